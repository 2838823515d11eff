/*
 * Maps a click result code to an award request: only 1004 acts, and any other code is ignored.
 */
package com.syvetor.drama.main

import unnamed.StringDecoder

/**
 * 自动按钮点击回调。
 * 传入 code，当为 1004 时调用 presenter.receiveAward。
 */
internal class AutoBtnClickCallback(private val fragment: DramaMainFragment) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            1004 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Requires the fragment's presenter to be a DramaMainPresenter; otherwise this
                // cast throws ClassCastException.
                val tempPresenter = fragment.presenter as DramaMainPresenter
                tempPresenter.receiveAward(true)
            }
        }
    }
}
