/*
 * Maps a numeric step code from the main start flow to a new-user red pocket check with a matching
 * handler. Codes 1001 to 1005 each pass UserUtil.needShowNewUserRedPocket a different handler
 * built from the presenter, and for some also the activity. Any other code falls back to the
 * presenter's new-user tip check.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecoder

/**
 * 开始主流程 - 内层回调
 */
internal class StartMainFlowAction1(
    private val presenter: DramaMainPresenter,

    private val activity: Activity
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        when (index) {
            1001 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The branches differ only in the handler passed; 1002 and 1003 give their
                // handlers the presenter alone, without the activity.
                UserUtil.needShowNewUserRedPocket(RedPocketNewUserHandler(presenter, activity))
            }
            1002 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(RedPocketResultHandler(presenter))
            }
            1003 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(StartMainFlowShowHandler(presenter))
            }
            1004 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(StartMainFlowLoadHandler(presenter, activity))
            }
            1005 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(
                    RedPocketLoadHandler(presenter, activity)
                )
            }
            else -> {
                // Any code outside 1001 to 1005, such as 0 or 1006, lands here and skips the red
                // pocket check.
                presenter.checkNewUserTip()
            }
        }
    }
}
