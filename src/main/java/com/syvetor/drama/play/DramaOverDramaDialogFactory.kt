/*
 * Builds a new dialog bound to the given activity each time it is invoked.
 */
package com.syvetor.drama.play

internal class DramaOverDramaDialogFactory(private val activity: DramaPlayActivity) : Function0<DramaOverDramaDialog> {

    override fun invoke(): DramaOverDramaDialog {
        return DramaOverDramaDialog(activity)
    }
}
