/*
 * Runs the view's hide callback if one is set, then passes the view, pocket position and amount to
 * the same completion helper.
 */
package com.syvetor.drama.play

class StartWatchVideoHideCallback(
    private val view: DoubleItRedEnvelopeView,
    private val addBalance: String
) : (IntArray?) -> Unit {

    override fun invoke(redPocketPosition: IntArray?) {
        view.hideCallback?.invoke()
        StartWatchVideoHelper.invokeDoubleItSuccessRedEnvelopeViewDone(view, redPocketPosition, addBalance)
    }
}
