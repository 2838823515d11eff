/*
 * Pushes each changed expire-time string into the fragment's dramaInnerPlayStayDialog, doing
 * nothing when that dialog is null.
 */
package com.syvetor.drama.innerbuy


class DramaExpireTimeListener(private val fragment: DramaInnerBuyFragmentB) : Function1<String, Unit> {
    override fun invoke(changed: String) {
        fragment.dramaInnerPlayStayDialog?.expireTime = changed
    }
}
