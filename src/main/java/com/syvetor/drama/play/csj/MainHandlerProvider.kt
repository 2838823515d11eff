/*
 * Each invoke returns a new Handler bound to the main looper.
 */
package com.syvetor.drama.play.csj

import android.os.Handler
import android.os.Looper

class MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
