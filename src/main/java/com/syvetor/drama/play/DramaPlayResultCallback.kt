/*
 * Turns an AdStateListener into a plain callback. Success passes the stored holder, error passes
 * null, and each runs only after the base handler.
 */
package com.syvetor.drama.play

import unnamed.AdHolder
import unnamed.AdStateListener

class DramaPlayResultCallback (
    private val callback: (AdHolder?) -> Unit,
    private val holder: AdHolder
) : AdStateListener() {
    override fun onSuccess() {
        super.onSuccess()
        callback(holder)
    }

    override fun onError(error: String?) {
        super.onError(error)
        callback(null)
    }
}
