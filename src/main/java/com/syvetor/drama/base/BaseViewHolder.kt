/*
 * Reports a module-enter event once for each bound item, and only after its view is fully visible
 * in the list. onBind, onResume and onScrollStop all call trackModuleShow, which posts a check to
 * the view's message queue. The check first tests the item's position against the
 * LinearLayoutManager's visible range, then tests its on-screen rectangle. A shared flag is raised
 * when a different item is bound and lowered after a report. The owner must assign recyclerView,
 * or no report is ever made.
 */
package com.syvetor.drama.base

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Last item passed to onBind; while it is null, nothing is reported.
     */
    var dramaItem: DramaItem? = null
    var moduleName: String? = null
    var moduleOrder = 0
    var recyclerView: RecyclerView? = null
    /**
     * True while the current item has not yet been reported.
     */
    private var callOnBindTrackModuleShow = true
    open fun onBind(item: DramaItem, position: Int) {
        // Identity comparison, so rebinding the same object after its report does not report it
        // again.
        if (dramaItem !== item) callOnBindTrackModuleShow = true
        dramaItem = item
        trackModuleShow()
    }

    open fun onResume() {
        trackModuleShow()
    }

    fun onScrollStop() {
        trackModuleShow()
    }

    /**
     * The view counts as fully visible when its visible rect reaches its measured height, e.g.
     * height 300 with bottom 300 gives true, while bottom 180 (clipped) gives false.
     */
    fun checkViewFullVisible(): Boolean {
        if (!checkViewInListVisible()) {
            return false
        }
        val scrollViewBounds = Rect()
        val visible = itemView.getLocalVisibleRect(scrollViewBounds)
        // Diagnostic texts are built but not logged
        val visibleText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + visible
        if (visible) {
            scrollViewBounds.height()
            val bottomText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scrollViewBounds.bottom
            val measuredHeight = itemView.measuredHeight
            val heightText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight
            // A zero measured height, as before measurement, always yields false.
            if (measuredHeight > 0 && scrollViewBounds.bottom >= measuredHeight) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                return true
            }

        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        return false
    }

    /**
     * Returns false when there is no RecyclerView or its layout manager is not a
     * LinearLayoutManager.
     */
    fun checkViewInListVisible(): Boolean {
        if (recyclerView == null) {
            return false
        }
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
            val currentItemPosition: Int = layoutPosition
            val firstText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + firstVisibleItemPosition
            val lastText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastVisibleItemPosition
            val currentText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentItemPosition

            if (currentItemPosition == -1) {// item已经被回收掉或者正在被绘制
                //被回收后此item已不可见，所以不上报
                return false
            }
            // 当前离最下面item过远
            if (lastVisibleItemPosition > currentItemPosition) {
                return true
            }
            // 当前离最上面的item过远
            return if (currentItemPosition < firstVisibleItemPosition || currentItemPosition > lastVisibleItemPosition) {
                false
            } else true
        }
        return false
    }


    fun trackModuleShow() {
        // Runs later on the main thread, so the flag and visibility are read when the runnable
        // executes, not when it is posted.
        itemView.post(Runnable {
            if (!callOnBindTrackModuleShow) {
                return@Runnable
            }
            if (dramaItem == null) {
                return@Runnable
            }
            if (!checkViewFullVisible()) {
                return@Runnable
            }
            if (checkViewFullVisible()) {
                DramaTrackReporter.trackModuleEnter(dramaItem!!, moduleName, moduleOrder)
            }
            // Lowered only after the visibility checks pass, so an item that is not yet visible is
            // retried on later resume or scroll-stop calls.
            callOnBindTrackModuleShow = false
        })
    }


}
