/*
 * Ignores the result of the index config request that DataCenterFactory starts.
 */
package com.syvetor.drama.datacenter

internal object DataCenterInitCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        //no_op
    }
}
