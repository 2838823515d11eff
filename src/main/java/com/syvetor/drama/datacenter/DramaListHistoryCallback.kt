/*
 * Merges the center's viewing history into freshly fetched drama records off the main thread, then
 * delivers at most eight merged records to callback on the main thread. Records follow the order
 * of center.dramaList; history entries with no matching record are skipped, and a null dramaList
 * yields an empty list.
 */
package com.syvetor.drama.datacenter

import unnamed.DramaEpisodeInfo
import unnamed.TaskExecutor
import unnamed.ThreadUtils2

class DramaListHistoryCallback(private val center: DataCenter, private val callback: (List<DramaEpisodeInfo>) -> Unit) :
    Function1<List<DramaEpisodeInfo>, Unit> {

    override fun invoke(list: List<DramaEpisodeInfo>) {
        TaskExecutor.getInstance().execute{
            val cntList = ArrayList<DramaEpisodeInfo>()
            center.dramaList?.let {
                for (data in it) {
                    val dramaId = data.dramaId
                    val ill = center.findDramaById(dramaId, list)
                    if (ill != null) {
                        ill.gzdpDrama.lastViewNo = data.lastViewNo
                        ill.lastViewNo = data.lastViewNo
                        ill.lastViewTime = data.lastViewTime
                        ill.unlockEpisodes = data.unLockEpisodes
                        ill.finishEpisodes = data.finishEpisodes
                        ill.viewOrder = data.viewOrder
                        cntList.add(ill)
                    }
                    // at most 8 history entries
                    if (cntList.size >= 8) {
                        break
                    }
                }
            }
            ThreadUtils2.runOnMainThreadSafe { callback(cntList) }
        }
    }
}
