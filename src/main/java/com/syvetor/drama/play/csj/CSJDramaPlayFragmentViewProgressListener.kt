/*
 * Turns a playback progress value into a delayed watched report for one episode. Each call first
 * cancels the fragment's pending runnable and then posts a new one on the main thread, so only the
 * most recent update can fire. When it fires, it requests a purchase record for the episode and,
 * on success, marks the episode finished and reports the view time.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.ThreadUtils2

class CSJDramaPlayFragmentViewProgressListener(private val fragment: CSJDramaPlayFragment,private val videoDuration: Int,private val dramaItem: DramaEpisodeInfo,private val current: Int):
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        // For example, p1 0.5 with videoDuration 60 gives 30000 ms; subtracting
        // cumulativeViewsMiss then gives the delay.
        val time = (p1 * videoDuration * 1000L).toLong()
        fragment.currentViewFinishEpisode = time - fragment.cumulativeViewsMiss
        // viewSeconds is taken now, so the runnable reports the value from scheduling time; 25000
        // ms gives 25.
        val viewSeconds = fragment.currentViewFinishEpisode!! / 1000L
        if (fragment.viewDramaFinishRunnable!=null){
            ThreadUtils2.removeFromMainThread(fragment.viewDramaFinishRunnable!!)
        }
        // Report the episode as watched once the remaining view time has elapsed
        fragment.currentViewFinishEpisode?.let { delay ->
            fragment.viewDramaFinishRunnable= Runnable {
                dramaItem.gzdpDrama?.let { gzpddramaInfo ->
                    DataCenter.getInstance().requestDramaPurchase(dramaItem,gzpddramaInfo.dramaId, current,2, gzpddramaInfo.title ,"", 1,{
                        // episodes is indexed from current minus one, so current 3 marks
                        // episodes[2].
                        dramaItem.episodes[current-1].finished = true
                        DramaTrackReporter.trackViewTime(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords, viewSeconds)
                    },{})
                }
            }
            ThreadUtils2.postToMainThreadDelayed(fragment.viewDramaFinishRunnable!!, delay)
        }
    }
}
