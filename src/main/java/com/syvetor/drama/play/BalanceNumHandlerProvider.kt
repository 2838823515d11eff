/*
 * Supplies a new Handler bound to the main looper on each call.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object BalanceNumHandlerProvider :  (() -> Handler) {
    override fun invoke(): Handler {
       return Handler(Looper.getMainLooper())
    }
}
