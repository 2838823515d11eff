/*
 * Returns a new Handler bound to the main looper on each call.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper

object LoadingV2DialogHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
