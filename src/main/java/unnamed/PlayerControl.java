/*
 * Contract for driving an animation player. Callers play named animations at once, after a delay,
 * from a progress point or as a segment, and control pause, resume, reverse, progress and speed.
 * Assets, fonts and text substitution are set through Lottie's delegate types, and the
 * listener-taking variants let callers follow playback events.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.TextDelegate;

public interface PlayerControl {
    void setClickListener(View.OnClickListener onClickListener);

    void addAnimatorListener(Animator.AnimatorListener animatorListener);

    void pauseAnimation();

    void playFromProgress(String animationName, float startfrom, Animator.AnimatorListener animatorListener);

    void cancelAnimation();

    String getAnimationName();

    void playDelayed(String animationName, long delayTime);

    boolean isPaused();

    void playWithListener(String animationName, Animator.AnimatorListener animatorListener);

    void setVisibility(int visibility);

    void setAnimationUrl(String imaginaryPath);

    void setProgress(float progress);

    void releaseComposition();

    void reverseAnimation();

    void setImageAssetFolder(String assetPath);

    boolean isAnimating();

    void setSpeed(float f);

    /**
     * Supplies the FontAssetDelegate that Lottie uses to resolve fonts named in the animation.
     */
    void setFontDelegate(FontAssetDelegate whiteTypeface);

    void playThenNotify(String animationName, Animator.AnimatorListener animatorListener);

    void stopAnimation();

    void resetAnimation();

    void scheduleAnimation(String animationName, long delayTime);

    void playAnimation();

    void setDelegate(TextDelegate valueDelegate);

    void resumeAnimation();

    void playSegment(String resourceName, boolean endWithLoop);
}
