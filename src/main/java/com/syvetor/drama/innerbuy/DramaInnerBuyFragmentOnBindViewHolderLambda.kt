/*
 * Forwards each received string to the fragment's stayDialog as its expire time, and does nothing
 * when there is no dialog.
 */
package com.syvetor.drama.innerbuy

class DramaInnerBuyFragmentOnBindViewHolderLambda(private val fragment: DramaInnerBuyFragment) :
    Function1<String, Unit> {
    override fun invoke(invoke: String) {
        fragment.stayDialog?.setExpireTime(invoke)
    }
}
