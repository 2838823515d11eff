/*
 * Decides on the float window. A true flag with code 2 shows nothing. Every other combination asks
 * the presenter's dialog view, when there is one, to show the float window.
 */
package com.syvetor.drama.main

import unnamed.StringDecoder

class DramaMainPresenterCheckShowFloatWindow1_1(val presenter: DramaMainPresenter, ) : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        if (p1 && p2 == 2) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            //显示浮窗
            presenter.getDialogView()?.showFloatWindow()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
