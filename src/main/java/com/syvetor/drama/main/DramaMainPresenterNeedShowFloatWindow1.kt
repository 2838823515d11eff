/*
 * Turns an integer code into a float window decision: only 4 passes true to the callback.
 */
package com.syvetor.drama.main

class DramaMainPresenterNeedShowFloatWindow1(private val callback: Function1<Boolean, Unit>) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 4) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }
}
