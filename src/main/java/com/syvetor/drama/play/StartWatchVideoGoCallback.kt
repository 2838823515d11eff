/*
 * Runs the view's go callback if one is set, then passes the view, pocket position and amount to
 * the shared completion helper.
 */
package com.syvetor.drama.play

class StartWatchVideoGoCallback(
    private val view: DoubleItRedEnvelopeView,
    private val addBalance: String
) : (IntArray?) -> Unit {
    override fun invoke(redPocketPosition: IntArray?) {
        view.goCallback?.invoke()
        StartWatchVideoHelper.invokeDoubleItSuccessRedEnvelopeViewDone(view, redPocketPosition, addBalance)
    }
}
