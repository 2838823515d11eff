package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.StringDecoder
import unnamed.ThreadUtils2

class NeedConfigSuccessCallback(private val center: DataCenter) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        if (result) center.lastUpdateTime = SystemClock.elapsedRealtime()
        ThreadUtils2.runOnMainThread({
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            for (callback2 in center.listeners2) {
                callback2?.let {
                    ThreadUtils2.runOnMainThreadSafe { it.invoke(result) }
                }
            }
            center.listeners2.clear()
            center.loadingFlag.set(false)
        }, true)
    }

}
