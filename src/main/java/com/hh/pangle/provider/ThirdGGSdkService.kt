/*
 * Exposes short-drama, news-feed and draw-video content through a provider registered under a
 * routing path, implementing the base service and four nested service interfaces. The class keeps
 * no state of its own: nearly every method forwards its arguments to the PangleContentADHelper
 * singleton, which holds whatever caches and widgets exist. initComponent registers the component
 * id, and initSdk sets up the helper and the ad SDK only when app settings allow it and a context
 * is given. The two tab-opening methods share one path: adjust the item's tags, turn the item into
 * a ContentConfig, send a stat event with that config, then ask the helper to build the fragment.
 */
package com.hh.pangle.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPUpdate
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.hh.pangle.center.PangleContentADHelper
import com.talratra.guang.content.base.model.ContentConfig
import unnamed.AdRequest
import unnamed.AdSdkInitializer
import unnamed.AdViewResult
import unnamed.AppConstants4
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.ConfigBuilder2
import unnamed.ContentType2
import unnamed.DramaEntryParams
import unnamed.DramaEventAdapter
import unnamed.FeatureFlags
import unnamed.KeyValueItem
import unnamed.SpaceDecorationManager
import unnamed.StatTracker
import unnamed.StringDecoder

/**
 * ARouter resolves this class by this path, so the path must match the one callers use to look the
 * service up.
 */
@Route(path = "/thridAd/provider/thridAdSdk")
class ThirdGGSdkService : IThirdGGSdkService,
    IThirdGGSdkService.NewsService,
    IThirdGGSdkService.DramaService,
    IThirdGGSdkService.DrawService, IThirdGGSdkService.DramaKSService {


    companion object {
        /**
         * Sent as the second argument of ComponentManager.register in initComponent, paired with
         * the manager's own componentId.
         */
        private const val COMPONENT_ID = 1000006
    }

    /**
     * Copies key to contentPosId, value to contentPosName, tags to channelIds and label to
     * sessionId, and always sets prdId from AppConstants4. With a null item the four item fields
     * stay null but prdId is still filled in. Callers rewrite the item's tags first, so channelIds
     * reflects what the caller set, not the item as it arrived.
     */
    private fun buildContentConfig(item: KeyValueItem?): ContentConfig {
        val config = ContentConfig()
        config.contentPosId = item?.key
        config.contentPosName = item?.value
        config.prdId = AppConstants4.settingName33
        config.channelIds = item?.tags
        config.sessionId = item?.label
        return config
    }

    override fun getVersionCode(): Int {
        return 3010001
    }

    override fun init(context: Context?) {
    }

    override fun initComponent() {
        ComponentManager.getInstance().register(
            ComponentManager.getInstance().componentId,
            COMPONENT_ID
        )
    }

    /**
     * Nothing is initialized if settings disallow it or the context is null. The helper is set up
     * before AdSdkInitializer. AdSdkInitializer receives the application from AppHelper, not the
     * passed context, and reads the night-mode flag at the moment of the call.
     */
    override fun initSdk(context: Context?) {
        if (!AppSettings.getInstance()
                .isEnabledAndAllowed() || context == null
        ) return
        PangleContentADHelper.getInstance().initPangleContent(context)
        AdSdkInitializer.initialize(
            AppHelper.getApplication(),
            ConfigBuilder2.builder().setNightMode(FeatureFlags.isNightMode()).build()
        )
    }

    /**
     * The name comes from StringDecoder on each call rather than being kept as a literal.
     */
    override fun getSdkName(): String {
        return StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
    }

    override fun preloadAd(context: Context?, adId: Long) {
    }

    /**
     * The callback is passed by name straight to requestAllDramas, which decides when and on which
     * thread it runs.
     */
    override fun loadNewsList(context: Context, callback: (List<AdRequest>) -> Unit) {
        PangleContentADHelper.getInstance().requestAllDramas(
            context,
            callback = callback
        )
    }

    override fun loadDrawList(context: Context, page: Long, callback: (AdRequest) -> Unit) {
        PangleContentADHelper.getInstance().requestDramaById(
            context,
            page = page,
            callback = callback
        )
    }

    override fun openSingleContent(
        context: Context?,
        tab: String?,
        item: KeyValueItem?,
        onReadyCallback: ((Fragment?) -> Unit)?
    ) {
        // The item may be null, but the context, tab and callback are all required; without any of
        // them the call does nothing and sends no stat event.
        if (context == null || tab == null || onReadyCallback == null) return
        // apply changes the caller's own item, replacing its tags with a one-element list. For tab
        // "t" the config gets channelIds ["t"]. If the item is null, apply is skipped and
        // channelIds stays null.
        val config = buildContentConfig(item?.apply { tags = arrayListOf(tab) })

        // The stat event is sent before the widget is built and carries the same config, so it is
        // recorded even if the widget never becomes ready.
        StatTracker.newEvent(
            StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
            .setConfig(config)
            .send()

        PangleContentADHelper.getInstance().buildNewsOneTabWidget(
            activity = context,
            tab = tab,
            contentConfig = config,
            onReadyCallback = onReadyCallback,
        )
    }

    override fun openDramaFragment(
        context: Context?,
        item: KeyValueItem?,
        onReadyCallback: ((Fragment?) -> Unit)?
    ) {
        if (context == null || onReadyCallback == null) return
        // Tags are cleared to an empty list, not a tab list, so the multi-tab widget gets empty
        // channelIds. This also changes the caller's item.
        val config = buildContentConfig(item?.apply { tags = arrayListOf() })

        StatTracker.newEvent(
            StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
            .setConfig(config)
            .send()

        PangleContentADHelper.getInstance().buildNewsTabsWidget(
            activity = context,
            contentConfig = config,
            onReadyCallback = onReadyCallback,
        )
    }

    override fun showContentFragment(
        activity: Context?,
        isFull: Boolean,
        radius: Int,
        pageController: ContentType2,
        readyCallback: ((Fragment?, ContentType2.PageController) -> Unit)?
    ) {
        // pageController is passed on unchecked; only the context and the callback are required.
        if (activity == null || readyCallback == null) return
        PangleContentADHelper.getInstance().buildDrawWidget(activity, isFull, radius, pageController, readyCallback)
    }

    override fun refreshContent() {
        PangleContentADHelper.getInstance().refreshDramaCache()
    }

    /**
     * Clears the helper's drama cache, so content loaded after this call comes fresh through the
     * helper.
     */
    override fun pauseContent() {
        PangleContentADHelper.getInstance().clearDramaCache()
    }

    override fun releaseResources() {
        PangleContentADHelper.getInstance().releaseDramaResources()
    }

    override fun loadContentPage(
        context: Context,
        page: Int,
        pageSize: Int,
        callback: (List<AdRequest>) -> Unit
    ) {
        PangleContentADHelper.getInstance().requestDramaPageList(
            context,
            page,
            pageSize,
            callback
        )
    }

    override fun loadDramaPage(
        context: Context,
        adId: Long,
        page: Int,
        pageSize: Int,
        callback: (List<DramaEntryParams>?) -> Unit
    ) {
        PangleContentADHelper.getInstance().requestDramaPage(
            context,
            adId,
            page,
            pageSize,
            callback
        )
    }

    /**
     * dramaId and episodeNumber go to requestDramaRange in the same order; the callback may be
     * null.
     */
    override fun loadDramaDetail(
        context: Context,
        dramaId: Long,
        episodeNumber: Long,
        callback: ((DramaEntryParams?) -> Unit)?
    ) {
        PangleContentADHelper.getInstance().requestDramaRange(
            context,
            dramaId,
            episodeNumber,
            callback
        )
    }

    override fun loadDramaList(
        context: Context,
        adId: Long,
        callback: ((List<DramaEntryParams>?) -> Unit)?
    ) {
        PangleContentADHelper.getInstance().requestDramaFeed(
            context,
            adId,
            callback
        )
    }

    override fun loadDramaByIds(
        context: Context,
        adId: Long,
        ids: List<Long>,
        callback: ((List<DramaEntryParams>?) -> Unit)?
    ) {
        PangleContentADHelper.getInstance().requestDramaListForIds(
            context,
            adId,
            ids,
            callback
        )
    }

    /**
     * Every argument, including the optional click listener, is passed unchanged to
     * createDramaDetail.
     */
    override fun bindAdView(
        context: Context,
        request: AdRequest,
        screenWidth: Int,
        screenHeight: Int,
        clickListener: View.OnClickListener?,
        listener: DramaEventAdapter,
        callback: (AdViewResult) -> Unit
    ) {
        PangleContentADHelper.getInstance().createDramaDetail(
            context, request, screenWidth, screenHeight, clickListener, listener, callback
        )
    }

    override fun loadDrawItems(
        context: Context,
        ids: List<Long>,
        callback: (List<AdRequest>) -> Unit
    ) {
        PangleContentADHelper.getInstance().requestDramaByIds(
            context,
            ids,
            callback
        )
    }

    /**
     * The decoration manager is created and onRelease is called on it at once; no reference to it
     * is kept.
     */
    override fun attachFragment(f: Fragment, isFull: Boolean, radius: Int) {
        SpaceDecorationManager.create(f, isFull, radius).onRelease()
    }

    /**
     * Reads the personal-recommendation flag from DPUpdate; setPersonalRec below writes the same
     * flag.
     */
    override fun getPersonRec(): Boolean {
        return DPUpdate.getPersonRec()
    }

    override fun setPersonalRec(personalRec: Boolean) {
        DPUpdate.setPersonalRec(personalRec)
    }

    /**
     * Like getSdkName, the id is decoded by StringDecoder on each call.
     */
    override fun getSdkId(): String {
        return StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )
    }

    override fun createKsContentPage(
        activity: Context?,
        pageId: Long,
        page: Int,
        pageSize: Int,
        callback: GZKsContentPage.TubeChannelClickListener
    ):GZKsContentPage.PageHolder {
        // Returns the helper's PageHolder directly, so a null activity is handled, or not, by the
        // helper.
        return PangleContentADHelper.getInstance().createKsContentPage(activity, pageId, page,pageSize, callback)
    }

    /**
     * Although named keyValueItem, this parameter is a PageListener and is passed to createKsFeed
     * as its third argument.
     */
    override fun createDramaKsPage(
        activity: Context?,
        reqInfo: DramaEntryParams?,
        keyValueItem: GZKsContentPage.PageListener?,
        callback: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ):GZKsContentPage.PageHolder {
        return PangleContentADHelper.getInstance().createKsFeed(activity, reqInfo, keyValueItem, callback,interactListener)
    }

}
