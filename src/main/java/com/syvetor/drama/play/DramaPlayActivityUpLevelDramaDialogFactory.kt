/*
 * Supplies a new UpLevelDramaDialog for the play activity on each call.
 */
package com.syvetor.drama.play

class DramaPlayActivityUpLevelDramaDialogFactory(
    private val activity: DramaPlayActivity,
) : () -> UpLevelDramaDialog {
    override fun invoke(): UpLevelDramaDialog {
        return UpLevelDramaDialog(activity)
    }
}
