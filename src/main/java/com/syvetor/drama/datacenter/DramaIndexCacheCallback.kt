/*
 * Discards the boolean it receives; no state is read or changed.
 */
package com.syvetor.drama.datacenter

internal object DramaIndexCacheCallback : (Boolean) -> Unit{
    override fun invoke(result: Boolean) {
        //no_op
    }
}
