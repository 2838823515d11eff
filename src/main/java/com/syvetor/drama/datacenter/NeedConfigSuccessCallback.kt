/*
 * Finishes a drama list request: a true result records the request time, then on the main thread
 * each queued non-null callback receives the result. After that the queue is emptied and the
 * requesting flag is cleared so a new request can start.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.StringDecoder
import unnamed.ThreadUtils2

class NeedConfigSuccessCallback(private val center: DataCenter) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        if (result) center.dramaListRequestTime = SystemClock.elapsedRealtime()
        ThreadUtils2.runOnMainThread({
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            for (callback2 in center.dramaListCallbacks) {
                callback2?.let {
                    ThreadUtils2.runOnMainThreadSafe { it.invoke(result) }
                }
            }
            center.dramaListCallbacks.clear()
            center.dramaListRequesting.set(false)
        }, true)
    }

}
