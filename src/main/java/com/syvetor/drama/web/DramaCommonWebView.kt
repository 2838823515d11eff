/*
 * Wraps a FloatWindow2 in LazyFactory.create inside the companion object and hands it out as an
 * OverlayController; getFloatWindow2 only delegates to getFloatWindow, so both read the same
 * floatWindowLazy.value.
 */
package com.syvetor.drama.web

import com.syvetor.drama.windows.FloatWindow2
import unnamed.LazyFactory
import unnamed.OverlayController

class DramaCommonWebView {

    companion object {
        private val floatWindowLazy = LazyFactory.create { FloatWindow2() }

        fun getFloatWindow():OverlayController{
            return floatWindowLazy.value
        }

        fun getFloatWindow2():OverlayController{
            return getFloatWindow()
        }
    }

}
