package com.syvetor.drama.innerbuy

import unnamed.Function1

class DramaExpireTimeListener(private val fragment: DramaInnerBuyFragmentB) : Function1<String, Unit> {
    override fun invoke(changed: String) {
        fragment.dramaInnerPlayStayDialog?.setExpireTime(changed)
    }
}
