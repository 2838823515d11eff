/*
 * Reacts to the end of the movie-ticket view's show animation by scheduling the view to slide out
 * 2000 ms later and by resuming red-packet scanning. The pending hide runnable is stored on the
 * activity, so each run removes the previous one before posting its own.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HideTicketAnimatorListener(private val playActivity: DramaPlayActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // The listener stays on the view's animator, so without clearing it the later slide-out
        // would end here too and schedule itself again.
        playActivity.flUseMovieTicket.animate().setListener(null)
        playActivity.flUseMovieTicket.animate().cancel()
        if (playActivity.flUseMovieTicket.handler != null) { // 这个时候这个handler不为空
            playActivity.flUseMovieTicketHideRunnable?.let {
                playActivity.flUseMovieTicket.handler.removeCallbacks(
                    it
                )
            }
            playActivity.flUseMovieTicketHideRunnable = Runnable {
                hideMovieTicketView(playActivity)
            }

            playActivity.flUseMovieTicket.handler.postDelayed(
                playActivity.flUseMovieTicketHideRunnable!!,
                2000
            )
        }

        //动画结束后恢复扫描红包
        playActivity.resumeScanRedPacked()
    }


    /**
     * 隐藏使用电影票视图
     */
    private fun hideMovieTicketView(playActivity: DramaPlayActivity) {
        // translationY is set to the view's height over 300 ms, so a 120 px tall view ends 120 px
        // below its resting place.
        playActivity.flUseMovieTicket.animate()
            .translationY(playActivity.flUseMovieTicket.height.toFloat())
            .setDuration(300).start()
    }
}
