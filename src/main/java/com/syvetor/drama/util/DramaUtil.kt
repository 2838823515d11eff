/*
 * Styles drama labels, fills gaps in drama lists and hands one pending drama/string pair to
 * waiting callbacks. The label and rank methods post every view change through
 * ThreadUtils2.runOnMainThreadSafe. The two fetch methods work out how many entries are missing,
 * then take the first group from DataCenter.requestAllDramaListByFirstHeatType and add entries
 * whose heat number is not among the hidden ids. They either append those entries or insert them
 * at the positions of unmatched ids. toDrama and toDramaList turn recommend config entries into
 * DramaEpisodeInfo, and setPendingPair releases the blocks queued by whenPairReady.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AppHelper
import unnamed.DramaEpisodeInfo
import unnamed.DramaRecord
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse
import unnamed.AdRequest

object DramaUtil {

    /**
     * Exposes the object to Java callers as a static field.
     */
    @JvmField
    val instance = this

    //for drama type label show
    fun setTypeLabel(tvTypeTip:TextView,showType:Int,type:String){
        // A showType of 0 shows the label; any other value hides it with GONE.
        if(showType == 0){
            tvTypeTip.text = type
            // The type text is compared against the decoded strings in order, and the first match
            // picks one of the four backgrounds and its text color. If nothing matches, the
            // default background is used. Every branch ends with the label visible.
            when(type){
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) -> {
                    ThreadUtils2.runOnMainThreadSafe {
                        tvTypeTip.background = AppCompatResources.getDrawable(
                            AppHelper.getApplication(),R.drawable.drama_type_tip_bg_1)
                        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                        tvTypeTip.visibility = View.VISIBLE
                    }
                }
                StringDecoder.decode(byteArrayOf(),byteArrayOf())-> {
                    ThreadUtils2.runOnMainThreadSafe {
                        tvTypeTip.background = AppCompatResources.getDrawable(
                            AppHelper.getApplication(),R.drawable.drama_type_tip_bg_2)
                        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                        tvTypeTip.visibility = View.VISIBLE
                    }
                }
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) -> {
                    ThreadUtils2.runOnMainThreadSafe {
                        tvTypeTip.background = AppCompatResources.getDrawable(
                            AppHelper.getApplication(),R.drawable.drama_type_tip_bg_3)
                        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                        tvTypeTip.visibility = View.VISIBLE
                    }
                }
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) -> {
                    ThreadUtils2.runOnMainThreadSafe {
                        tvTypeTip.background = AppCompatResources.getDrawable(
                            AppHelper.getApplication(),R.drawable.drama_type_tip_bg_4)
                        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                        tvTypeTip.visibility = View.VISIBLE
                    }
                }
                else -> {
                    ThreadUtils2.runOnMainThreadSafe {
                        tvTypeTip.background = AppCompatResources.getDrawable(
                            AppHelper.getApplication(),R.drawable.drama_type_tip_bg_default)
                        tvTypeTip.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(),byteArrayOf())))
                        tvTypeTip.visibility = View.VISIBLE
                    }
                }
            }
        }else{
            //hide label
            ThreadUtils2.runOnMainThreadSafe {
                tvTypeTip.visibility = View.GONE
            }
        }
    }
    //for drama rank label show
    fun applyRankBadge(viewRank:View, type:Int){
        // Types 0, 1 and 2 map to the no1, no2 and no3 backgrounds, so type 0 shows drama_no1_bg.
        // Any other value, negatives included, hides the view.
        when(type){
            0 ->{
                ThreadUtils2.runOnMainThreadSafe {
                    viewRank.visibility = View.VISIBLE
                    viewRank.background = AppCompatResources.getDrawable(
                        AppHelper.getApplication(),R.drawable.drama_no1_bg)
                }

            }
            1 ->{
                ThreadUtils2.runOnMainThreadSafe {
                    viewRank.visibility = View.VISIBLE
                    viewRank.background = AppCompatResources.getDrawable(
                        AppHelper.getApplication(),R.drawable.drama_no2_bg)
                }
            }
            2 ->{
                ThreadUtils2.runOnMainThreadSafe {
                    viewRank.visibility = View.VISIBLE
                    viewRank.background = AppCompatResources.getDrawable(
                        AppHelper.getApplication(),R.drawable.drama_no3_bg)
                }
            }
            else ->{
                //no badge shown
                ThreadUtils2.runOnMainThreadSafe {
                    viewRank.visibility = View.GONE
                }
            }
        }
    }

    var currentSource:String = ""

    fun fetchUpDpDramaAtTheEnd(
        newHiddenIds: List<String>,
        originalRemoteList: List<DramaEpisodeInfo>,
        type:Int = 3,
        onUpdated: ((List<DramaEpisodeInfo>) -> Unit)?
    ) {
        // This is the shortfall between hidden ids and remote entries: with 5 hidden ids and 3
        // remote items it is 2. When there are more remote items than hidden ids, coerceAtLeast
        // gives 0.
        val toFetch = (newHiddenIds.size - originalRemoteList.size).coerceAtLeast(0)
        if (toFetch <= 0){
            //no need to update
            StringDecoder.decode(byteArrayOf(),byteArrayOf())
            StringDecoder.decode(byteArrayOf(),byteArrayOf())
            // With no shortfall, the caller gets the same list instance back before this method
            // returns.
            onUpdated?.invoke(originalRemoteList)
            return
        }
        // All remaining work and the onUpdated call happen inside this callback.
        DataCenter.getInstance().requestAllDramaListByFirstHeatType{
            // Entries are added to a copy, so originalRemoteList itself is not changed.
            val list = originalRemoteList.toMutableList()
            // Only the items of the first group are used. An empty result or null items leaves the
            // copy unchanged.
            val allDrama = if (it.isNotEmpty()) {
                it[0].items ?: listOf()
            } else {
                listOf()
            }
            if(allDrama.isNotEmpty()){
                var added = 0
                // type decides which positions of allDrama qualify: 1 takes odd indices, 2 takes
                // even indices, 3 takes all, and any other value adds nothing. A candidate is
                // skipped when its heat number string is in newHiddenIds, and adding stops once
                // toFetch is reached or the catalog runs out.
                when(type){
                    1 -> {
                        // add single idx
                        for ((idx, info) in allDrama.withIndex()) {
                            // Example: toFetch is 2, the heat numbers are [10,11,12,13,14,15] and
                            // the hidden ids contain "13". Index 1 (11) is added, index 3 (13) is
                            // skipped, and index 5 (15) is added, which ends the loop.
                            if (idx % 2 != 0) {
                                // single idx，check isExist
                                if (!newHiddenIds.contains(info.getHeatNum().toString())){
                                    list.add(info)
                                    added++
                                }
                                // This limit check sits inside the odd-index branch, so it runs
                                // only after odd positions.
                                if (added >= toFetch) break
                            }
                        }
                    }
                    2 -> {
                        // add even idx
                        for ((idx, info) in allDrama.withIndex()) {
                            if (idx % 2 == 0) {
                                // even idx，check isExist
                                if (!newHiddenIds.contains(info.getHeatNum().toString())){
                                    list.add(info)
                                    added++
                                }
                                if (added >= toFetch) break
                            }
                        }
                    }
                    3 -> {
                        //just append to the end
                        for (info in allDrama) {
                            // In mode 3 the limit check runs after every element, whether or not
                            // it was added.
                            if (!newHiddenIds.contains(info.getHeatNum().toString())) {
                                list.add(info)
                                added++
                            }
                            if (added >= toFetch) break
                        }
                    }
                }

            }

            onUpdated?.invoke(list)
        }
    }

    fun fetchUpDpDramaByIndex(
        newHiddenIds: List<String>,
        originalRemoteList: List<DramaEpisodeInfo>,
        onUpdated: ((List<DramaEpisodeInfo>) -> Unit)?
    ) {
        // Same shortfall rule as fetchUpDpDramaAtTheEnd.
        var needCount = (newHiddenIds.size - originalRemoteList.size).coerceAtLeast(0)
        if (needCount <= 0) {
            //no need to update
            StringDecoder.decode(byteArrayOf(),byteArrayOf())
            StringDecoder.decode(byteArrayOf(),byteArrayOf())
            onUpdated?.invoke(originalRemoteList)
            return
        }
        val mergedList = originalRemoteList.toMutableList()
        //read all drama data
        DataCenter.getInstance().requestAllDramaListByFirstHeatType { result ->
            val hiddenIdxList = mutableListOf<Int>()
            //check and record idx
            for ((i, hiddenId) in newHiddenIds.withIndex()) {
                // Each hidden id is matched against the gzdpDrama id of the merged entries, with 0
                // used when gzdpDrama is null. The index i of each unmatched id becomes an insert
                // slot. Example: hidden ids ["7","9","4"] and merged ids [7,4] give the slots [1].
                val idx = mergedList.indexOfFirst { (it.gzdpDrama?.id ?: 0L).toString() == hiddenId }
                if (idx == -1) {
                    StringDecoder.decode(byteArrayOf(),byteArrayOf())
                    StringDecoder.decode(byteArrayOf(),byteArrayOf()) + i + StringDecoder.decode(byteArrayOf(),byteArrayOf())
                    hiddenIdxList.add(i)
                }else{
                    StringDecoder.decode(byteArrayOf(),byteArrayOf())
                    StringDecoder.decode(byteArrayOf(),byteArrayOf()) + i + StringDecoder.decode(byteArrayOf(),byteArrayOf())
                }
            }
            val allDrama = if (result.isNotEmpty()) {
                result[0].items ?: listOf()
            } else {
                listOf()
            }
            // Without catalog items or without slots, the callback receives an unchanged copy of
            // the original list.
            if (allDrama.isNotEmpty() && hiddenIdxList.size > 0) {
                var added = 0
                //insert drama to idx
                for (info in allDrama) {
                    if (!newHiddenIds.contains(info.getHeatNum().toString())) {
                        // The added counter indexes the slot list, so the k-th accepted drama goes
                        // to the k-th unmatched position. Slots ascend, so each insert shifts the
                        // later elements. Example: slot [1] with [A,B] gives [A,X,B].
                        mergedList.add(hiddenIdxList[added],info)
                        added++
                    }
                    // Stops when every slot is filled; if the catalog runs out first, some slots
                    // stay empty.
                    if (added>=hiddenIdxList.size) break
                }
            }
            onUpdated?.invoke(mergedList)
        }
    }

    /**
     * A dramaType of 1 builds an AdRequest stored in gzdpDrama with source type 1. Any other value
     * builds a DramaRecord.DramaInfo, wraps it in a DramaRecord stored in gzKsDrama and sets
     * source type 2.
     */
    fun toDrama(dramaType:Int,recommend: UserConfigResponse.ConfigInfo.RecommendDrama): DramaEpisodeInfo {
        val drama_tmp = DramaEpisodeInfo()
        if(dramaType == 1) {
            val ksDrama_tmp = AdRequest()
            try {
                // A null dramaId falls back to a decoded string. If toLong throws, the exception
                // is swallowed and id keeps the default value AdRequest gives it.
                ksDrama_tmp.id = (recommend.dramaId?:StringDecoder.decode(byteArrayOf(),byteArrayOf())).toLong()
            } catch (_: NumberFormatException) { }
            ksDrama_tmp.coverUrl = recommend.coverUrl
            ksDrama_tmp.dramaName = recommend.dramaName
            ksDrama_tmp.desc = recommend.recommendation

            drama_tmp.dramaSourceType = 1
            drama_tmp.gzdpDrama = ksDrama_tmp

            // A heat number of 0 is replaced by normalizeId of the name's hashCode, so entries
            // with the same name get the same value.
            drama_tmp.heatNum =
                if (recommend.heatNum == 0L) DramaEpisodeInfo.normalizeId(recommend.dramaName.hashCode()) else recommend.heatNum
        }else{
            val ksDrama_tmp = DramaRecord.DramaInfo()
            try {
                ksDrama_tmp.tubeId = (recommend.dramaId?:StringDecoder.decode(byteArrayOf(),byteArrayOf())).toLong()
            } catch (_: NumberFormatException) { }
            ksDrama_tmp.coverUrl = recommend.coverUrl
            ksDrama_tmp.tubeName = recommend.dramaName
            ksDrama_tmp.desc = recommend.recommendation

            val ksDramaRecord = DramaRecord()
            ksDramaRecord.info = ksDrama_tmp

            drama_tmp.dramaSourceType = 2
            drama_tmp.gzKsDrama = ksDramaRecord

            // Same fallback, hashed from tubeName, which was just copied from dramaName.
            drama_tmp.heatNum =
                if (recommend.heatNum == 0L) DramaEpisodeInfo.normalizeId(ksDrama_tmp.tubeName.hashCode()) else recommend.heatNum
        }
        return drama_tmp
    }

    /**
     * Converts entries one to one and keeps their order; an empty input gives an empty mutable
     * list.
     */
    fun toDramaList(dramaType:Int, recommendList: List<UserConfigResponse.ConfigInfo.RecommendDrama>): MutableList<DramaEpisodeInfo> {
        val list = mutableListOf<DramaEpisodeInfo>()
        recommendList.forEach {
            list.add(toDrama(dramaType,it))
        }
        return list
    }

    // 内部持有真正的数据和回调
    private var pendingPair: Pair<DramaEpisodeInfo, String>? = null
    /**
     * Holds the blocks registered before a pair exists; flushPendingCallbacks runs them and then
     * empties the list.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<(DramaEpisodeInfo, String) -> Unit>()

    // 用于同步
    private val lock = Any()

    fun getPendingPair(): Pair<DramaEpisodeInfo, String>? {
        return pendingPair
    }

    /**
     * A null argument is ignored, and so is any pair passed once one is already stored. The null
     * check happens before the lock is taken; storing and flushing happen together under it.
     */
    fun setPendingPair(pair: Pair<DramaEpisodeInfo, String>?) {
        pair?.let {
            if (pendingPair == null) {
                synchronized(lock) {
                    pendingPair = it
                    flushPendingCallbacks()
                }
            }

        }
    }

    /**
     * Under the lock, the block either runs at once on the caller's thread with the stored pair or
     * is queued. Any block queued here is later run by the flush inside setPendingPair.
     */
    fun whenPairReady(block: (DramaEpisodeInfo, String) -> Unit) {
        synchronized(lock) {
            val pair = pendingPair
            if (pair != null) {
                // 如果数据已经到达，立即执行
                block(pair.first, pair.second)
            } else {
                // 否则加入等待队列
                pendingCallbacks.add(block)
            }
        }
    }

    /**
     * Called only from setPendingPair, while the lock is held and right after pendingPair is
     * assigned, which is why the non-null assertions hold. The callbacks run on the setter's
     * thread while the lock is held.
     */
    private fun flushPendingCallbacks() {
        // 所有 waiting 的回调都触发一次
        if (pendingCallbacks.isNotEmpty()) {
            pendingCallbacks.forEach { callback ->
                callback(pendingPair!!.first, pendingPair!!.second)
            }
            pendingCallbacks.clear()
        }
    }
}
