package com.syvetor.drama.datacenter

/**
 * A Boolean callback whose invoke ignores the value it receives.
 */
internal object NoOpBooleanCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {

    }
}
