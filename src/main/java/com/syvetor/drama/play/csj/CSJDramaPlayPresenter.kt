/*
 * Links a drama-detail screen to the data center and the drama component service.
 * requestDramaDetail fetches detail data and hands it to the callback. createDramaWidget first
 * fetches the lottery and withdraw-version state, picks a width from it, then has the drama
 * service build the widget. Results go only through the nullable callback, so any that arrive
 * after it is set to null are dropped.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DimenUtils
import unnamed.DramaDetailCallback
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.LifecycleCallback
import unnamed.SceneLog
import unnamed.StringDecoder

class CSJDramaPlayPresenter(
    var callback: DramaDetailCallback?,
) : LifecycleCallback {
    /**
     * Each dimension resource is converted once with SizeUtils.px2dp when the presenter is built,
     * and every widget request reuses these dp values.
     */
    private val gzDp10Px = SizeUtils.px2dp(DimenUtils.getDimen(R.dimen.gz_dp_10).toFloat())
    private val gzDp20Px = SizeUtils.px2dp(DimenUtils.getDimen(R.dimen.gz_dp_20).toFloat())
    private val gzDp62Px = SizeUtils.px2dp(DimenUtils.getDimen(R.dimen.gz_dp_62).toFloat())

    fun requestDramaDetail(dramaId: String) {
        DataCenter.getInstance().requestDramaDetail(dramaId) {
            SceneLog.logInfoWithTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Appends whether the callback is null, because in that case the result below is
            // discarded without notice.
            SceneLog.logInfoWithTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (callback == null))
            callback?.requestDramaDetailResult(it)
        }
    }

    fun createDramaDetail(
        context: Context,
        dramaItem: DramaItem,
    ) {
        DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion({ isOpenLottery: Boolean, versionType: Int ->
            // the wider margin applies only when the lottery is open in version type 2
            val width = if (isOpenLottery && versionType == 2) {
                gzDp62Px
            } else {
                gzDp20Px
            }
            ComponentManager
                .getInstance()
                .getDramaService()
                .createDramaWidget(
                    context,
                    dramaItem.gzdpDrama,
                    gzDp10Px,
                    width,
                    null,
                    callback?.requestDramaDetailOnIGZDPDramaListener(dramaItem)
                ) {
                    // The callback is read when the widget arrives, not when the request began.
                    callback?.requestDramaDetailResultDpWidget(it)
                }
        })
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
    }

}
