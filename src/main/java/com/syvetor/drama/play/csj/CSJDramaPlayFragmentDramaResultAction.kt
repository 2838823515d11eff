/*
 * Handles the start of an episode's playback. It notifies the callback, reports a tracking event,
 * and posts DramaEvent(1) on the default EventBus. A locked episode is then sent to the ticket
 * check, and any other episode triggers a refresh. The two branches differ only in when the
 * widget's current index moves: the group path moves it for every episode, the other path only for
 * unlocked ones.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.util.UserGroupTestManager
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter

class CSJDramaPlayFragmentDramaResultAction(private val fragment: CSJDramaPlayFragment,private val dramaItem: DramaEpisodeInfo):
    Function1<DramaEpisodeInfo.Episode?, Unit> {
    override fun invoke(episode: DramaEpisodeInfo.Episode?) {
        fragment.dramaPlayCallBack?.onPlayStart()


        DramaTrackReporter.trackEvent57(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
        EventBus.getDefault().post(DramaEvent(1))


        if (UserGroupTestManager.manager.isInGroupCode()) {
            // A null episode skips the index update, the ticket check and the refresh.
            episode?.let {
                episode ->
                fragment.gzDPWidget?.setCurrentDramaIndex(episode.episodeIndex.toInt())
                if(episode.locked){
                    fragment.dramaPlayCallBack?.checkUseMovieTicket(episode)
                }else{
                    fragment.dramaPlayCallBack?.onRefresh()
                }
            }
        } else {
            episode?.let { episode ->
                if(episode.locked){
                    fragment.dramaPlayCallBack?.checkUseMovieTicket(episode)
                }else{
                    fragment.gzDPWidget?.setCurrentDramaIndex(episode.episodeIndex.toInt())
                    fragment.dramaPlayCallBack?.onRefresh()
                }
            }
        }
    }
}
