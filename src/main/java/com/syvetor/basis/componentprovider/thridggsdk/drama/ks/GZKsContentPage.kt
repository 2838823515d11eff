package com.syvetor.basis.componentprovider.thridggsdk.drama.ks

import android.app.Activity
import androidx.fragment.app.Fragment
import unnamed.DramaEntryParams
import unnamed.DramaRecord

/**
 * The Kuaishou drama (tube) pages that the SDK adapter hands out, and the callbacks they report through.
 */
interface GZKsContentPage {

    /** A page of the SDK, shown as a Fragment. */
    interface PageHolder {
        val fragment: Fragment

        fun onBackPressed(): Boolean
    }

    /** A drama's play page entering, resuming, pausing and leaving an episode. */
    interface PageListener {
        /**
         * The drama may be null in every callback of these listeners, so each implementation must
         * check it before use.
         */
        fun onPageEnter(drama: DramaRecord?)

        fun onPageResume(drama: DramaRecord?)

        fun onPagePause(drama: DramaRecord?)

        fun onPageLeave(drama: DramaRecord?)
    }

    /** The play page's video of an episode. */
    interface VideoListener {
        /**
         * As with the page callbacks, the drama may be null here.
         */
        fun onVideoPlayStart(drama: DramaRecord?)

        fun onVideoPlayPaused(drama: DramaRecord?)

        fun onVideoPlayResume(drama: DramaRecord?)

        fun onVideoPlayCompleted(drama: DramaRecord?)

        fun onVideoPlayError(drama: DramaRecord?, what: Int, extra: Int)
    }

    /** Whether an episode is locked, and the ad that unlocks it. */
    interface InteractListener {
        fun isNeedBlock(drama: DramaRecord?): Boolean

        /**
         * The activity and the callback may both be null; an implementation must check them before
         * showing an ad or reporting a result.
         */
        fun showAdIfNeeded(activity: Activity?, drama: DramaRecord?, callback: RewardCallback?)

        interface RewardCallback {
            fun onRewardArrived()

            fun onRewardFail(nextStep: Int)
        }
    }

    /** A drama chosen on the tube (drama list) page. */
    fun interface TubeChannelClickListener {
        /**
         * The chosen drama's params may be null.
         */
        fun onTubeChannelClick(drama: DramaEntryParams?)
    }
}
