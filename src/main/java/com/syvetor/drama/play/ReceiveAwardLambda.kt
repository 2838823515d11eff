/*
 * Takes a balance result and forwards the reward claim for this episode to
 * DataCenter.receiveAward, carrying the balance into the follow-up callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import kotlin.Function1 as Callback1
import unnamed.DramaEpisodeInfo as DramaItem
import kotlin.Unit as UnitValue
import unnamed.UserConfigResponse

class ReceiveAwardLambda(
    val dramaItem: DramaItem,
    val ecpm: Double?,
    val presenter: DramaPlayPresenter,
    val episodeIndex: Int
) : Lambda<UnitValue>(1), Callback1<UserConfigResponse.BalanceInfo, UnitValue> {

    override fun invoke(balanceInfo: UserConfigResponse.BalanceInfo): UnitValue {
        val balance: Double = balanceInfo.balance
        val instance = DataCenter.getInstance()
        val item = this.dramaItem
        // The balance read above goes to ReceiveAwardCallback with the presenter, item and episode
        // index, and ReceiveAwardLogger is passed as the last argument.
        instance.receiveAward(item, this.ecpm, ReceiveAwardCallback(this.presenter, balance, item, this.episodeIndex), ReceiveAwardLogger)
        return UnitValue
    }
}
