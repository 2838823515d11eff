/*
 * Builds reusable view animations and runs a few of them directly on views. The create methods
 * return a fresh AnimationSet, which the caller must start on a view. animateHeight, animateSpin
 * and shake start their animators themselves. makeTransitionBundle packs an optional
 * shared-element pair into activity options. The three static interpolators are created once and
 * shared by every animateSpin call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnimationFactory {

	/**
	 * Created once per class load; the factory methods that need a bounce create their own
	 * instances instead of using this one.
	 */
	private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
	private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	/**
	 * A tension of 4 gives a stronger overshoot than the default used in createZoomOutAnimation
	 * and shake.
	 */
	private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
	/**
	 * Throws on every call, so the class can be used only through its static methods.
	 */
	public AnimationFactory() {
		throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
	/**
	 * Fades in over 100 ms while growing from 80% to full size about the view's centre over 150
	 * ms; the bounce interpolator is set on the whole set.
	 */
	public static AnimationSet createZoomInAnimation(Context context)
	{
		AnimationSet animationSet = new AnimationSet(context,null);
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		alpha.setDuration(100);
		scale.setDuration(150);
		animationSet.addAnimation(alpha);
		animationSet.addAnimation(scale);
		animationSet.setInterpolator(new BounceInterpolator());
		return animationSet;
	}
	
	/**
	 * Y is relative to the view's own height, so the view starts one full height below its place
	 * and moves up to it in 250 ms.
	 */
	public static AnimationSet createSlideUpAnimation(Context context){
		AnimationSet animationSet = new AnimationSet(context,null);
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0f);
		slide.setDuration(250);
		animationSet.addAnimation(slide);
		return animationSet;
	}
	
	/**
	 * Mirror of createZoomInAnimation: fades out and shrinks from full size to 80% about the
	 * centre, with an overshoot interpolator on the set.
	 */
	public static AnimationSet createZoomOutAnimation(Context context)
	{
		AnimationSet animationSet = new AnimationSet(context,null);
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		alpha.setDuration(100);
		scale.setDuration(150);
		animationSet.addAnimation(alpha);
		animationSet.addAnimation(scale);
		animationSet.setInterpolator(new OvershootInterpolator());
		return animationSet;
	}
	
	/**
	 * Scales from half to full size over 3 seconds and keeps the final scale afterwards because
	 * fillAfter is set.
	 */
	public static AnimationSet createFillScaleAnimation(Context context){
		AnimationSet animationSet = new AnimationSet(context,null);
		new AlphaAnimation(0f,1f);
		ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(3000L);
		scale.setFillAfter(true);
		scale.setFillBefore(false);
		scale.setInterpolator(new BounceInterpolator());
		animationSet.addAnimation(scale);
		return animationSet;
	}
	
	  /**
	   * Animates the view's layout height from its current height to targetHeight by rewriting its
	   * LayoutParams on every frame, so the view must already have layout params.
	   */
	  public static void animateHeight(final View view, final int targetHeight, long duration,
		      final Animator.AnimatorListener listener) {
		    // Read once at call time; a view that has not been laid out yet reports 0 here.
		    final int startHeight = view.getHeight();
		    // The animated value runs from 1 to 100 and is only used as a percentage, so the first
		    // frame is at 1% rather than exactly at startHeight.
		    ValueAnimator heightAnimator = ValueAnimator.ofInt(1, 100);

		    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      @Override public void onAnimationUpdate(ValueAnimator animation) {
		        // For example, a value of 50 gives 0.5, and with startHeight 200 and targetHeight
		        // 400 the evaluator yields 200 + 0.5 × 200 = 300.
		        float animatedFraction = (int) animation.getAnimatedValue() / 100f;
		        IntEvaluator evaluator = new IntEvaluator();
		        view.getLayoutParams().height = evaluator.evaluate(animatedFraction, startHeight, targetHeight);
		        // Changing LayoutParams alone does not resize the view; requestLayout makes the
		        // new height take effect.
		        view.requestLayout();
		      }
		    });
		    // The listener is optional; with null the animation still runs.
		    if (listener != null) {
		      heightAnimator.addListener(listener);
		    }
		    heightAnimator.setDuration(duration).start();
		  }
	/**
	 * Reverse of createSlideUpAnimation: moves the view from its place down by one full view
	 * height in 250 ms.
	 */
	public static AnimationSet createSlideDownAnimation(Context context){
		AnimationSet animationSet = new AnimationSet(context,null);
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF ,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1f);
		slide.setDuration(250);
		animationSet.addAnimation(slide);
		return animationSet;
	}
	/**
	 * With a null view the pair list is empty, so the options carry no shared element and only the
	 * scene transition itself.
	 */
	public static Bundle makeTransitionBundle(Activity act, View view, String transitionName){
		List<Pair<View, String>> elements = new ArrayList<>();
		if(view != null)
			elements.add(Pair.create(view,transitionName));
		Pair<View, String>[] pairs = elements.toArray(new Pair[elements.size()]);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act,pairs);
		return options.toBundle();
	}
	
	/**
	 * Runs in two phases of 250 ms each: leadAnimator first, then pairedAnimator and
	 * listenedAnimator together, about 500 ms in total.
	 */
	public static void animateSpin(TextView view, AnimatorListenerAdapter lis){
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(view,StringDecoder.decode(new byte[]{}, new byte[]{}),new float[]{0f,360f});
		leadAnimator.setDuration(250);
		leadAnimator.setInterpolator(accelerateInterpolator);
		
		ObjectAnimator pairedAnimator = ObjectAnimator.ofFloat(view,StringDecoder.decode(new byte[]{}, new byte[]{}),new float[]{0.2f,1f});
		pairedAnimator.setDuration(250);
		pairedAnimator.setInterpolator(overshootInterpolator);
		ObjectAnimator listenedAnimator = ObjectAnimator.ofFloat(view,StringDecoder.decode(new byte[]{}, new byte[]{}),new float[]{0.2f,1f});
		listenedAnimator.setDuration(250);
		listenedAnimator.setInterpolator(overshootInterpolator);
		// The listener is attached only to an animator in the second phase, so its end callback
		// fires after the whole sequence.
		listenedAnimator.addListener(lis);
		
		set.play(pairedAnimator).with(listenedAnimator).after(leadAnimator);
		set.start();
	}
	public static void shake(View view){
		// Moves the view 5 pixels left from its own position, with no vertical movement.
		TranslateAnimation shake = new TranslateAnimation(0, -5.0f, 0, 0.0f);
		shake.setInterpolator(new OvershootInterpolator());
		shake.setDuration(100);
		// Three repeats in REVERSE mode give four 100 ms passes (left, back, left, back), so the
		// view ends where it started.
		shake.setRepeatCount(3);
		shake.setRepeatMode(Animation.REVERSE);
		view.startAnimation(shake);
	}
}
