/*
 * Handles a failed award claim. Outside quiet mode it reports failure with a null award to the
 * presenter's dialog view if one exists; in quiet mode nothing is shown.
 */
package com.syvetor.drama.main

import unnamed.StringDecoder

class ReceiveAwardFailureHandler internal constructor(var isQuiet: Boolean, var presenter: DramaMainPresenter):(String) -> Unit {
    override fun invoke(msg: String) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        if (!isQuiet) {
            val dialogView = presenter.getDialogView()
            if (dialogView != null) {
                dialogView.receiveAward(false, null)
            }
        }
    }
}
