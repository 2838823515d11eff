/*
 * Supplies a Handler on the main looper, so posted work runs on the UI thread.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object BalanceNumHandlerInitializer: () -> Handler {

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
