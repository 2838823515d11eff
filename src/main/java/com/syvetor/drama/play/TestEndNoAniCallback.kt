package com.syvetor.drama.play

import unnamed.Function0
import unnamed.Function1
import unnamed.Unit

class TestEndNoAniCallback(
    private val endNoAni: Function0<Unit>
) : Function1<IntArray?, Unit> {

    override fun invoke(rewardIds: IntArray?): Unit {
        endNoAni.invoke()
        return Unit
    }
}
