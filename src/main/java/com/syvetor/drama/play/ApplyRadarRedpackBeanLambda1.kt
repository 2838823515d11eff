package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

class ApplyRadarRedpackBeanLambda1(
    private val activity: DramaPlayActivity
) : Lambda<Unit>(1), Function1<Function1<String, Unit>, Unit> {
    // Hands the presenter's current key to the given callback
    override fun invoke(p1: Function1<String, Unit>) {
        p1.invoke((activity.mPresenter as DramaPlayPresenter?)!!.currentKey)
    }
}
