/*
 * A shared callback whose invoke does nothing and holds no state.
 */
package com.syvetor.drama.play

object TestCallback : () -> Unit {
    override fun invoke() {
    }
}
