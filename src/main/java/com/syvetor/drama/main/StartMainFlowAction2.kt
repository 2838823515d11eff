/*
 * Only on a false flag, asks UserUtil whether the user is new and hands the answer to
 * StartMainFlowAction2Inner.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

/**
 * 开始主流程 - 回调
 */
internal class StartMainFlowAction2(
    private val presenter: DramaMainPresenter
) : Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        if (!flag) {
            UserUtil.isNewUser(StartMainFlowAction2Inner(presenter))
        }
    }
}
