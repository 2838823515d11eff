/*
 * Passes red-packet data to the presenter's ticket callback and prefers the progress red packet,
 * so the radar one is applied only when the progress one is null. Null data, both packets null, or
 * a missing ticket callback leave everything unchanged.
 */
package com.syvetor.drama.play

import unnamed.RedpackData

class QueryEarnProgressRedEnvelopeHandler(private val presenter: DramaPlayPresenter) :
    (RedpackData?) -> Unit {

    override fun invoke(data: RedpackData?) {
        if (data != null) {
            val progressRedpackBean = data.progressRedpack
            val radarRedpackBean = data.radarRedpack
            if (progressRedpackBean != null) {
                val ticketCallback = presenter.getTicketCallback()
                if (ticketCallback != null) {
                    ticketCallback.applyProgressRedpackBean(progressRedpackBean)
                }
            } else if (radarRedpackBean != null) {
                val ticketCallback = presenter.getTicketCallback()
                if (ticketCallback != null) {
                    ticketCallback.applyRadarRedpackBean(radarRedpackBean)
                }
            }
        }
    }
}
