/*
 * Supplies a new UnlockDramaDialog for the play activity on each call.
 */
package com.syvetor.drama.play

class DramaPlayActivityUnlockDramaDialogFactory(
    private val activity: DramaPlayActivity,
) : () -> UnlockDramaDialog {
    override fun invoke(): UnlockDramaDialog {
        return UnlockDramaDialog(activity)
    }
}
