/*
 * Sets freeGetTv's text, using one decoded string for value 1004 and another for every other
 * value; a null freeGetTv is skipped.
 */
package com.syvetor.drama.view

import unnamed.StringDecoder

internal class TipTextCallback(
    private val view: NewUserTipView
) : (Int) -> Unit {

    override fun invoke(i: Int) {
        if (i == 1004) {
            view.freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            view.freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
