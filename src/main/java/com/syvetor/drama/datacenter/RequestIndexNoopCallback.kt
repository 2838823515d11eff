/*
 * Accepts an index value and discards it without doing anything.
 */
package com.syvetor.drama.datacenter

object RequestIndexNoopCallback : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
