/*
 * Turns a button result code into an award claim on the fragment's presenter; any code but 1004
 * does nothing.
 */
package com.syvetor.drama.main

import unnamed.StringDecoder

/**
 * 按钮点击回调。
 * 根据 code 决定是否领取奖励。
 */
internal class BtnClickCallback(private val fragment: DramaMainFragment) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            1004 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The presenter must be a DramaMainPresenter, or this cast throws.
                val tempPresenter = fragment.presenter as DramaMainPresenter
                tempPresenter.receiveAward(true)
            }
        }
    }
}
