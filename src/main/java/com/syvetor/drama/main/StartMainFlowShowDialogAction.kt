/*
 * Shows the new-user red pocket dialog when the presenter has a dialog view; otherwise nothing
 * happens.
 */
package com.syvetor.drama.main

class StartMainFlowShowDialogAction internal constructor(private var presenter: DramaMainPresenter):() -> Unit {
    override fun invoke() {
        val dialogView = presenter.getDialogView()
        dialogView?.showNewUserRedPocketDialog(true)
    }
}
