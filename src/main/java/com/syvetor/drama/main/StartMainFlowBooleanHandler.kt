/*
 * Result callback for the inner ad in the start flow. It dismisses the loading view on both
 * outcomes and, on failure, also opens the new-user red pocket dialog.
 */
package com.syvetor.drama.main

class StartMainFlowBooleanHandler internal constructor(var presenter: DramaMainPresenter):(Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val dialogView = presenter.getDialogView()
            if (dialogView != null) {
                dialogView.dismissNewUserRedPocketLoadingView()
            }
        } else {
            val dialogView = presenter.getDialogView()
            if (dialogView != null) {
                dialogView.dismissNewUserRedPocketLoadingView()
            }
            // The dialog view is fetched again here, so a null view simply skips the dialog.
            presenter.getDialogView()?.showNewUserRedPocketDialog(true)
        }
    }
}
