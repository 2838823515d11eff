/*
 * Builds the full episode list for each requested drama id on a background task, then hands the
 * results to successCallback on the main thread. For each id found in the fetched list with a
 * gzdpDrama, it creates one entry per episode number. It then swaps in unlocked entries from the
 * unlockEpisodes segments and the indexUnlock prefix, and flags watched ones from finishEpisodes.
 * The matched DramaEpisodeInfo objects are changed in place, passed to center.resolveEpisodeIndex,
 * and returned in dramaId order; ids with no usable match are dropped.
 */
package com.syvetor.drama.datacenter

import unnamed.DramaEpisodeInfo
import unnamed.TaskExecutor
import unnamed.ThreadUtils2

class DramaDetailSuccessCallback(
    private val dramaId: List<String>,
    private val center: DataCenter,
    private val successCallback: ((List<DramaEpisodeInfo>) -> Unit)
) : Function1<List<DramaEpisodeInfo>, Unit> {

    override fun invoke(list: List<DramaEpisodeInfo>) {
        TaskExecutor.getInstance().execute{
            val result = ArrayList<DramaEpisodeInfo>()
            for (id in dramaId) {
                val ill = center.findDramaById(id, list)
                if (ill != null && ill.gzdpDrama != null) {
                    //所有剧集
                    val allList = sortedSetOf<DramaEpisodeInfo.Episode>()
                    // Episode numbers run from 1 to episodeCount inclusive; a count of zero or
                    // less leaves the set empty.
                    for (no in 1..ill.gzdpDrama!!.episodeCount) {
                        allList.add(DramaEpisodeInfo.Episode.create(no, true))
                    }
                    //已解锁
                    val unlockList = sortedSetOf<DramaEpisodeInfo.Episode>()
                    if (ill.unlockEpisodes != null) {
                        for (segment in ill.unlockEpisodes!!) {
                            // A segment gives either two parts, read as an inclusive range so that
                            // start 3 and end 5 unlock 3, 4 and 5, or a single number; a part that
                            // is not an integer throws and the rest of that segment is skipped.
                            val split = segment.split(*arrayOf<String>())
                            if (split.isNotEmpty()) {
                                try {
                                    if (split.size > 1) {
                                        val start = split[0].toInt()
                                        val end = split[1].toInt()
                                        for (no in start..end) {
                                            unlockList.add(DramaEpisodeInfo.Episode.create(no, false))
                                        }
                                    } else {
                                        unlockList.add(DramaEpisodeInfo.Episode.create(split[0].toInt(), false))
                                    }
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                    // Episodes 1 through indexUnlock also count as unlocked; zero or less adds
                    // none.
                    for (no in 1..ill.indexUnlock) {
                        unlockList.add(DramaEpisodeInfo.Episode.create(no, false))
                    }
                    // Removing first and then adding swaps each entry that compares equal to an
                    // unlocked one for its unlocked version, because adding to a sorted set keeps
                    // the element already there.
                    allList.removeAll(unlockList)
                    allList.addAll(unlockList)
                    ill.episodes = ArrayList()
                    ill.episodes.addAll(allList)
                    //已观看
                    if (ill.finishEpisodes != null) {
                        for (segment in ill.finishEpisodes!!) {
                            val split = segment.split(*arrayOf<String>())
                            if (split.isNotEmpty()) {
                                try {
                                    if (split.size > 1) {
                                        val start = split[0].toInt()
                                        val end = split[1].toInt()
                                        for (no in start..end) {
                                            // Marks by list position, so episode no sits at index
                                            // no - 1; an index past the end throws, and earlier
                                            // marks from the same segment stay set.
                                            ill.episodes[no - 1].finished = true
                                        }
                                    } else {
                                        ill.episodes[split[0].toInt() - 1].finished = true
                                    }
                                } catch (ignore: Exception) {
                                }
                            }
                        }
                    }
                    center.resolveEpisodeIndex(ill)
                    result.add(ill)
                }
            }
            ThreadUtils2.runOnMainThreadSafe { successCallback.invoke(result) }
        }
    }

}
