/*
 * On a successful result, shows the new-user red pocket dialog through the main service's task
 * runner, if a dialog view exists when the task runs. A false result shows nothing.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager

class StartMainFlowShowHandler internal constructor(var presenter: DramaMainPresenter):(Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, index: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runTask {
                val dialogView = presenter.getDialogView()
                dialogView?.showNewUserRedPocketDialog(true)
            }
        }
    }
}
