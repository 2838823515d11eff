/*
 * Routes a Boolean result to NewUserTipView: true calls showDramaA on it, false calls goToWatch
 * instead.
 */
package com.syvetor.drama.view

internal class AdResultCallback(
    private val view: NewUserTipView
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            view.showDramaA()
        } else {
            view.goToWatch()
        }
    }
}
