/*
 * Builds news-feed fragments from the DPSdk factory and wraps the SDK's news and ad callbacks so
 * that content events are reported through StatTracker with the given ContentConfig. Each create
 * method fills a DPWidgetNewsParams with a ContentNewsListener and an ad listener, asks
 * DPSdk.factory() for the widget, reports one creation event and returns the widget's fragment.
 * ContentNewsListener reports some events and forwards callbacks to a delegate listener.
 * ContentAdListener forwards each ad callback to its delegate, and when an ad is shown it also
 * copies a string from the ad map into the config's sourceId before reporting. The config is one
 * shared object rather than a copy, so a sourceId written on ad show stays on it for every
 * listener and later call holding it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.talratra.guang.content.base.model.ContentConfig

/**
 * 穿山甲内容组件工厂，统一管理新闻Tab的创建逻辑
 */
class NewsTabFactory {
    /**
     * 创建完整的新闻多Tab列表
     * @param config 内容配置信息
     * @return 封装后的Fragment视图
     */
    fun createNewsTabs2(config: ContentConfig): Fragment {
        // In the multi-tab feed, news events go through ContentNewsListener with an empty default
        // delegate. Ads use PassThroughAdListener, whose overrides only call the base class, so
        // this feed reports no ad events.
        val newsParams = DPWidgetNewsParams.obtain()
            .listener(ContentNewsListener(config, DefaultNewsListener()))
            .adListener(PassThroughAdListener())

        // createNewsTabs builds the widget from the params, and only the widget's fragment is kept
        // and returned.
        val fragment = DPSdk.factory().createNewsTabs(newsParams).fragment
        // 上报基础事件
        StatTracker.newEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setContentConfig(config)
            .report()
        return fragment
    }

    /**
     * 创建单Tab新闻视图
     * @param channelId 频道唯一标识
     * @param config 内容配置信息
     * @return 封装后的Fragment视图
     */
    fun createSingleTab(channelId: String, config: ContentConfig): Fragment {
        // In the single-channel feed, channelCategory selects the channel by channelId and the
        // refresh animation is on. Unlike the multi-tab feed, both news and ad callbacks are
        // wrapped with config, so ad shows are reported too.
        val fragment = DPSdk.factory().createNewsOneTab(
            DPWidgetNewsParams.obtain()
                .channelCategory(channelId)
                .showRefreshAnim(true)
                .listener(ContentNewsListener(config, SingleTabNewsListener()))
                .adListener(ContentAdListener(config, DefaultAdListener()))
        ).fragment
        // This event is reported once per call, right after the widget is built, whether or not
        // the feed ever refreshes. The first refresh is reported separately by
        // ContentNewsListener.
        StatTracker.newEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setContentConfig(config)
            .report()
        return fragment
    }

    /**
     * 穿山甲广告监听器，处理广告生命周期与事件上报
     */
    class ContentAdListener(
        var config: ContentConfig,
        var delegate: IDPAdListener
    ) : IDPAdListener() {

        /**
         * The base and the delegate are called before reporting, so the delegate sees the ad map
         * untouched. The value under a decoded key is written to sourceId only when it is a
         * String. A null map, a missing key or a value of another type leaves sourceId as it was,
         * and the event is still reported.
         */
        override fun onDPAdShow(p0: MutableMap<String, Any>?) {
            super.onDPAdShow(p0)
            delegate.onDPAdShow(p0) // 委托调用
            StatTracker.newEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setContentConfig(config.also { cfg ->
                    // 用广告信息中的值更新config的sourceId
                    p0?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf())).let { value ->
                        if (value is String) {
                            // This changes the shared config in place, because also hands back the
                            // same object, so the change outlasts this event.
                            cfg.sourceId = value
                        }
                    }
                })
                .report()
        }



        /**
         * This forwards to the base and the delegate, and nothing is reported for a fill failure.
         */
        override fun onDPAdFillFail(p0: MutableMap<String, Any>?) {
            super.onDPAdFillFail(p0)
            delegate.onDPAdFillFail(p0)
            // 仅拼接信息，未输出
            p0?.also {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
            }
        }

        /**
         * Clicks are only forwarded, and the ad side reports no click event.
         */
        override fun onDPAdClicked(p0: MutableMap<String, Any>?) {
            super.onDPAdClicked(p0)
            delegate.onDPAdClicked(p0)
        }

        /**
         * Unlike the other callbacks here, the request start goes only to the base class and is
         * not passed to the delegate.
         */
        override fun onDPAdRequest(p0: MutableMap<String, Any>?) {
            super.onDPAdRequest(p0)
            p0?.also {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
            }
        }

        override fun onDPAdRequestSuccess(p0: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(p0)
            delegate.onDPAdRequestSuccess(p0)
            p0?.also {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
            }
        }

        /**
         * The error code p0 and message p1 are passed on unchanged, together with the ad map.
         */
        override fun onDPAdRequestFail(
            p0: Int,
            p1: String?,
            p2: MutableMap<String, Any>?
        ) {
            super.onDPAdRequestFail(p0, p1, p2)
            delegate.onDPAdRequestFail(p0, p1, p2)
            p2?.also {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p0 +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + p1
            }
        }

        /**
         * The play callbacks from here on only pass through to the base and the delegate.
         */
        override fun onDPAdPlayStart(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(p0)
            delegate.onDPAdPlayStart(p0)
        }

        override fun onDPAdPlayPause(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(p0)
            delegate.onDPAdPlayPause(p0)
        }

        override fun onDPAdPlayContinue(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(p0)
            delegate.onDPAdPlayContinue(p0)
        }

        override fun onDPAdPlayComplete(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(p0)
            delegate.onDPAdPlayComplete(p0)
        }

    }

    /**
     * 新闻功能监听器，处理用户交互与业务逻辑
     */
    class ContentNewsListener(
        var config: ContentConfig,
        var delegate: IDPNewsListener
    ) : IDPNewsListener() {
        /**
         * Each create call makes a new listener, so each created feed reports its first refresh
         * once.
         */
        private var firstRefresh = true

        override fun onDPNewsFavor(
            p0: MutableMap<String, Any>?,
            p1: IDPNativeData?
        ) {
            delegate.onDPNewsFavor(p0, p1)
        }

        override fun onDPNewsLike(
            p0: MutableMap<String, Any>?,
            p1: IDPNativeData?
        ) {
            delegate.onDPNewsLike(p0, p1)
        }

        /**
         * 刷新结束回调，首次刷新时上报事件
         */
        override fun onDPRefreshFinish() {
            // The flag is cleared before the event is sent, so every later refresh goes straight
            // to the delegate.
            if (firstRefresh) {
                firstRefresh = false
                StatTracker.newEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .setContentConfig(config)
                    .report()
            }
            // The delegate is told on every refresh, whether it is the first one or not.
            delegate.onDPRefreshFinish()
        }

        override fun onDPVideoPlay(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoPlay(p0)
        }

        override fun onDPVideoPause(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoPause(p0)
        }

        override fun onDPVideoOver(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoOver(p0)
        }

        override fun onDPVideoContinue(p0: MutableMap<String, Any>?) {
            delegate.onDPVideoContinue(p0)
        }

        override fun onDPNewsDetailEnter(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailEnter(p0)
        }

        override fun onDPNewsDetailExit(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExit(p0)
        }

        /**
         * The expression body returns whatever the delegate returns for the filter list.
         */
        override fun onDPNewsFilter(p0: MutableList<MutableMap<String, Any>>?) =
            delegate.onDPNewsFilter(p0)

        override fun onDPNewsScrollTop(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsScrollTop(p0)
        }

        /**
         * Sharing is handled here and the delegate is not called. It returns true on every path,
         * including a null map or a share that failed.
         */
        override fun onDPNewsClickShare(p0: MutableMap<String, Any>?): Boolean {
            if (p0 != null) {
                try {
                    // Two values are read under decoded keys and cast to String?. This first read
                    // becomes the second argument of shareText. A value that is not a String
                    // throws ClassCastException, and the empty catch swallows it, so the share is
                    // skipped.
                    val value = p0[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String?
                    AppHelper.shareText(
                        p0[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String?,
                        value
                    )
                } catch (e: Exception) {
                }
            }
            return true
        }

        override fun onDPNewsOtherA(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherA(p0)
        }

        override fun onDPNewsOtherB(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherB(p0)
        }

        override fun onDPNewsOtherC(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherC(p0)
        }

        override fun onDPNewsOtherD(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherD(p0)
        }

        override fun onDPNewsOtherE(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherE(p0)
        }

        /**
         * The order is: report the click, store config in ActivityDurationTracker, then forward to
         * the delegate.
         */
        override fun onDPNewsItemClick(p0: MutableMap<String, Any>?) {
            StatTracker.newEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setContentConfig(config)
                .report()
            ActivityDurationTracker.setContentConfig(config)
            delegate.onDPNewsItemClick(p0)
        }

        override fun onDPRelatedNewsClick(p0: MutableMap<String, Any>?) {
            delegate.onDPRelatedNewsClick(p0)
        }

        /**
         * The stick view comes only from the delegate. Both delegates used here are empty
         * subclasses, so IDPNewsListener's default result applies.
         */
        override fun onDPStickView(p0: Context, p1: ViewGroup?): View? = delegate.onDPStickView(p0, p1)

        override fun onDPNewsDetailLoad() {
            delegate.onDPNewsDetailLoad()
        }

        override fun onDPRefreshStart() {
            delegate.onDPRefreshStart()
        }

        override fun onDPNewsDetailExitOnce(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExitOnce(p0)
        }

        override fun onDPNewsVideoDetailOrientation(p0: MutableMap<String, Any>?) {
            delegate.onDPNewsVideoDetailOrientation(p0)
        }
    }

    /**
     * 空实现的广告监听器，用于默认场景
     */
    class DefaultAdListener : IDPAdListener()

    /**
     * 空实现的新闻监听器，用于默认场景
     */
    class DefaultNewsListener : IDPNewsListener()

    /**
     * Each overridden callback only calls the base implementation, so this listener behaves like a
     * plain IDPAdListener. It is the ad listener of the multi-tab feed.
     */
    class PassThroughAdListener : IDPAdListener() {
        override fun onDPAdShow(p0: MutableMap<String, Any>?) {
            super.onDPAdShow(p0)
        }

        override fun onDPAdRequestSuccess(p0: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(p0)
        }

        override fun onDPAdRequestFail(
            p0: Int,
            p1: String?,
            p2: MutableMap<String, Any>?
        ) {
            super.onDPAdRequestFail(p0, p1, p2)
        }

        override fun onDPAdRequest(p0: MutableMap<String, Any>?) {
            super.onDPAdRequest(p0)
        }

        override fun onDPAdPlayStart(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(p0)
        }

        override fun onDPAdPlayPause(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(p0)
        }

        override fun onDPAdPlayContinue(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(p0)
        }

        override fun onDPAdPlayComplete(p0: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(p0)
        }

        override fun onDPAdFillFail(p0: MutableMap<String, Any>?) {
            super.onDPAdFillFail(p0)
        }

        override fun onDPAdClicked(p0: MutableMap<String, Any>?) {
            super.onDPAdClicked(p0)
        }
    }

    /**
     * This empty subclass is the news delegate for single-channel feeds, so their forwarded
     * callbacks end in the base listener's defaults.
     */
    class SingleTabNewsListener : IDPNewsListener()
}
