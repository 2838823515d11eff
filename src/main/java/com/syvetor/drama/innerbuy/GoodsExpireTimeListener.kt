/*
 * Passes each changed expire time to the fragment's stayDialog, if present.
 */
package com.syvetor.drama.innerbuy


class GoodsExpireTimeListener(private val fragment: DramaInnerBuyFragmentB) : Function1<String, Unit> {
    override fun invoke(changed: String) {
        fragment.stayDialog?.setExpireTime(changed)
    }
}
