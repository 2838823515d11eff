/*
 * Shows the new-user red pocket dialog once the main service is ready, but only when the result
 * reports success; code is never read.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager

/**
 * 默认触发回调
 *
 */
internal class RedPocketResultHandler(
    private val presenter: DramaMainPresenter
) : (Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.getDialogView()?.showNewUserRedPocketDialog(true)
            }
        }
    }
}
