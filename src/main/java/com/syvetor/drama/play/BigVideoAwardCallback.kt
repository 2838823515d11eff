package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import org.greenrobot.eventbus.EventBus
import unnamed.ShowLoadingEvent
import unnamed.StringDecoder

class BigVideoAwardCallback(
    private val showRadarRedPacketsDialogCloseFun: Function0<Unit>,
    private val radarView: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
) : Function1<String?, Unit> {
    override fun invoke(data: String?): Unit {
        data?.let { addBalance ->
            radarView.fanliSuccessDialog.setAwardNumber(addBalance)
            radarView.fanliSuccessDialog.setCloseRunnable { rewardIds ->
                radarView.onRedPacketResult?.invoke(validCache.cacheValue.toString(), active)
                showRadarRedPacketsDialogCloseFun.invoke()
                radarView.onDoubleItSuccessFrom(rewardIds, addBalance)
                Unit
            }
            radarView.fanliSuccessDialog.setGoRunnable { rewardIds ->
                radarView.onDoubleResult?.invoke(validCache.cacheValue.toString(), active)
                showRadarRedPacketsDialogCloseFun.invoke()
                radarView.onDoubleItSuccessFrom(rewardIds, addBalance)
                Unit
            }
            radarView.videoAdCallback?.invoke(validCache.cacheValue.toString(), active)
            radarView.pauseCirque();
            radarView.fanliSuccessDialog.show()
        } ?: run {
            EventBus.getDefault().post(ShowLoadingEvent().apply {
                code = -1
                message = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            })
            showRadarRedPacketsDialogCloseFun.invoke()
            radarView.resumeCirque()
        }
        return Unit
    }
}
