/*
 * Sets the top margin of the arrow and top-episode views: both get dp16, or dp62 when the flag is
 * true and the int is 2.
 */
package com.syvetor.drama.play.csj

import android.widget.FrameLayout

class CSJDramaPlayFragmentOnViewCreatedCallback(private val fragment: CSJDramaPlayFragment) : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        var marginTop = fragment.dp16
        if(p1&&p2==2){
            marginTop = fragment.dp62
        }
        fragment.ivArrow?.let { ivArrow ->
            ivArrow.post {
                val layoutParams = ivArrow.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = marginTop
                ivArrow.requestLayout()
            }
        }

        fragment.topDramaEpisode?.let { topDramaEpisode ->
            topDramaEpisode.post {
                val layoutParams = topDramaEpisode.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = marginTop
                topDramaEpisode.requestLayout()
            }
        }
    }
}
