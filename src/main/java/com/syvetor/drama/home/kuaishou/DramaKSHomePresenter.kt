/*
 * Asks DataCenter for balance info and forwards each result to the attached view until destroy
 * clears it.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BalanceInfoCallback
import unnamed.LifecycleCallback

class DramaKSHomePresenter : LifecycleCallback {
    var view: BalanceInfoCallback? = null

    override fun resume() {
    }

    override fun pause() {
    }

    /**
     * 获取余额信息
     */
    fun requestBalanceInfo() {
        DataCenter.instance.getBalanceInfo {
            view?.balanceInfoCallback(it)
        }
    }

    override fun destroy() {
        // After this, later balance callbacks reach no view.
        view = null
    }
}
