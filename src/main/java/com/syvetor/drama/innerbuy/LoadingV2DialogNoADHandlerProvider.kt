/*
 * Creates a new Handler bound to the main looper on every call.
 */
package com.syvetor.drama.innerbuy

import android.os.Handler
import android.os.Looper

object LoadingV2DialogNoADHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
