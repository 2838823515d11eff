/*
 * Supplies a new UnlockDramaDialog2 for the play activity on each call.
 */
package com.syvetor.drama.play

class DramaPlayActivityUnlockDramaDialog2Factory(
    private val activity: DramaPlayActivity,
) : () -> UnlockDramaDialog2 {
    override fun invoke(): UnlockDramaDialog2 {
        return UnlockDramaDialog2(activity)
    }
}
