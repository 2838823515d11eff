/*
 * Decides whether the dialog view opens the inner buy page, passing the new-user flag on. When
 * parseGroupConfig returns true, only a true flag opens it; otherwise either value does.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserGroupTestManager

/**
 * 开始主流程 - 嵌套回调
 */
internal class StartMainFlowAction2Inner(
    private val presenter: DramaMainPresenter
) : Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        if (UserGroupTestManager.getManager().parseGroupConfig()) {
            if (flag) {
                presenter.getDialogView()?.goToInnerBuyPage(flag)
            }
        } else {
            presenter.getDialogView()?.goToInnerBuyPage(flag)
        }
    }
}
