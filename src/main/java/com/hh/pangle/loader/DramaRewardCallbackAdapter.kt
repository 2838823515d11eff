/*
 * Passes the reward-arrived event on to the SDK's callback, doing nothing when that callback is
 * null.
 */
package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPDramaListener
import unnamed.DramaEventAdapter

/**
 * 奖励回调适配器
 */
class DramaRewardCallbackAdapter(
    private val callback: IDPDramaListener.Callback?
) : DramaEventAdapter.DramaRewardListener {

    override fun onDramaRewardArrived() {
        callback?.onDramaRewardArrived()
    }
}
