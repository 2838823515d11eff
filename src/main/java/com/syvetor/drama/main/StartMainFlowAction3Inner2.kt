/*
 * Shows the red pocket dialog at once, then after a 200 ms delay on the main thread asks the
 * presenter to try showing the new-user red pocket.
 */
package com.syvetor.drama.main

import unnamed.ThreadUtils2

/**
 * 开始主流程 - 广告加载嵌套回调
 */
internal class StartMainFlowAction3Inner2(
    private val presenter: DramaMainPresenter
) : Function0<Unit> {

    override fun invoke() {
        presenter.getDialogView()?.showNewUserRedPocketDialog(true)
        ThreadUtils2.postToMainThreadDelayed({
            presenter.tryShowNewUserRedPocket()
        }, 200L)
    }
}
