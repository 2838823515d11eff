/*
 * Same branching as AdResultCallback: true calls showDramaA on NewUserTipView, false calls
 * goToWatch.
 */
package com.syvetor.drama.view

internal class PagerAdResultCallback(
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
