/*
 * Tells a caller, through a Boolean callback, that the drama list for an id is ready. When
 * DataCenter reports a valid cache, it answers true at once on the main thread. Otherwise it
 * either starts a single shared drama-list request, guarded by the atomic dramaListRequesting
 * flag, or adds the callback to those already waiting in dramaListCallbacks. Every notification
 * that this file makes itself reports true.
 */
package com.syvetor.drama.datacenter

import unnamed.ApiResponse
import unnamed.StringDecoder
import unnamed.ThreadUtils2

class RequestIndexNeedConfigCallback(private val id: Long, private val center: DataCenter, private val callback: (Boolean) -> Unit) {

    fun onSuccess(response: ApiResponse?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // A valid cache for this id needs no request, so the callback gets true on the main
        // thread.
        if (center.isCacheValid(id)) {
            ThreadUtils2.runOnMainThreadSafe {
                notifySuccess(callback)
            }
        } else if (center.dramaListRequesting.compareAndSet(false, true)) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The starting caller's callback joins the same list used by later callers, ahead of
            // the requestDramaList call.
            callback?.let { center.dramaListCallbacks.add(it) }
            center.requestDramaList(true, NeedConfigSuccessCallback(center))
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Another caller holds the flag, so queueIndexRequest is posted to the main thread and
            // rechecks the flag there, since the running request may have finished in between.
            ThreadUtils2.runOnMainThread({
                queueIndexRequest(center, callback)
            }, true)
        }
    }

    fun onError(message: String?) {
    }

    companion object {
        // Answers true at once when no request is running and the config is valid, otherwise waits for the running request
        @JvmStatic
        private fun queueIndexRequest(center: DataCenter, callback: (Boolean) -> Unit) {
            // The flag is read again because time has passed since the failed compareAndSet; if it
            // has cleared and the cache check passes, nothing needs to wait.
            if (!center.dramaListRequesting.get() && center.isCacheValid(Long.MAX_VALUE)) {
                ThreadUtils2.runOnMainThreadSafe {
                    notifySuccessLater(callback)
                }
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                callback?.let { center.dramaListCallbacks.add(it)  }
            }
        }

        /**
         * Both notify helpers pass only true; no path in this file reports false.
         */
        private fun notifySuccess(callback: (Boolean) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback.invoke(true)
        }

        private fun notifySuccessLater(callback: (Boolean) -> Unit) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            callback.invoke(true)
        }
    }

}
