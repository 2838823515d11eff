/*
 * Ends a drama: claims the finish award through the activity's presenter, or shows the drama-over
 * dialog.
 */
package com.syvetor.drama.play

import unnamed.DramaEpisodeInfo

/**
 * 看完一部剧：看完可得观影券且这部剧还没领过时，按最后一集领取；否则展示看完弹窗
 */
class DramaOverCallback(
    private val item: DramaEpisodeInfo,
    private val activity: DramaPlayActivity
) : (Int) -> Unit {

    override fun invoke(awardTicket: Int) {
        // A zero or negative awardTicket, or a receiveFinishAwardNo of 1, leads to the dialog
        // instead of the claim.
        if (awardTicket > 0 && item.receiveFinishAwardNo != 1) {
            // The episode passed is internalId, or episodeCount when internalId is null.
            activity.presenter.addMovieTicketByOver(
                item, item.dramaId.toLong(), item.internalId ?: item.episodeCount, item.dramaCode, "", 1
            )
        } else {
            DramaPlayCallBack.showDramaOverDialog(activity)
        }
    }
}
