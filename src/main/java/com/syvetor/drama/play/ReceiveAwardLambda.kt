package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import unnamed.Callback1
import unnamed.DramaItem
import unnamed.UnitValue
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
        instance.receiveAward(item, this.ecpm, ReceiveAwardCallbackLambda(this.presenter, balance, item, this.episodeIndex), ReceiveAwardErrorCallback.INSTANCE)
        return UnitValue.INSTANCE
    }
}
