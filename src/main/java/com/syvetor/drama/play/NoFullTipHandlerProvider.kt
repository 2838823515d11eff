/*
 * Returns a new main-looper Handler on each call; no instance is shared.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object NoFullTipHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
