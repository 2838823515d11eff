/*
 * Asks the activity's presenter to query the earn-progress red envelope each time it is invoked.
 */
package com.syvetor.drama.play

class RadarRedpackPresenterCallback(private val owner: DramaPlayActivity) :
    Function0<Unit> {
    override fun invoke() {
        (owner.presenter as DramaPlayPresenter).queryEarnProgressRedEnvelope()
    }
}
