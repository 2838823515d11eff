/*
 * Passes the heat-type drama list from DataCenter to the attached view; destroy detaches the view
 * so that later results are dropped.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaHomeDetailView
import unnamed.LifecycleCallback

class DramaHomeDetailPresenter : LifecycleCallback {

    private var view: DramaHomeDetailView? = null

    /**
     * 按热度类型请求全部剧集数据
     */
    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().getAllDramaListByHeatType {
            // If destroy ran before the data arrives, view is null and the result is discarded.
            view?.allDramaListByHeatTypeCallback(it)
        }
    }



    fun getView(): DramaHomeDetailView? {
        return view
    }

    fun setView(view: DramaHomeDetailView?) {
        this.view = view
    }

    override fun resume() {


    }

    override fun pause() {

    }

    override fun destroy() {
        view = null
    }
}
