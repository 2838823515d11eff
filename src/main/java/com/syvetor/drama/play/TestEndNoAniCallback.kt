/*
 * Lets endNoAni serve as a reward-ids callback; the ids are ignored.
 */
package com.syvetor.drama.play


class TestEndNoAniCallback(
    private val endNoAni: Function0<Unit>
) : Function1<IntArray?, Unit> {

    override fun invoke(rewardIds: IntArray?): Unit {
        endNoAni.invoke()
        return Unit
    }
}
