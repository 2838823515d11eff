/*
 * Lets endAni serve as a reward-ids callback; the ids are ignored.
 */
package com.syvetor.drama.play


class TestEndAniCallback(
    private val endAni: Function0<Unit>
) : Function1<IntArray?, Unit> {
    override fun invoke(rewardIds: IntArray?): Unit {
        endAni.invoke()
        return Unit
    }
}
