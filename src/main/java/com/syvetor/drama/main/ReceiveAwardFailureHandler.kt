package com.syvetor.drama.main

import unnamed.i1ilill

class ReceiveAwardFailureHandler internal constructor(var isQuiet: Boolean, var presenter: DramaMainPresenter):(String) -> Unit {
    override fun invoke(msg: String) {
        i1ilill.li1llI1ll(byteArrayOf(), byteArrayOf())

        if (!isQuiet) {
            val dialogView = presenter.getDialogView()
            if (dialogView != null) {
                dialogView.receiveAward(false, null)
            }
        }
    }
}
