package com.hh.pangle.center

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.hh.pangle.loader.DramaKSLoader
import com.hh.pangle.loader.DramaLoader
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.talratra.guang.content.base.model.ContentConfig
import unnamed.AdRequest
import unnamed.AdViewResult
import unnamed.ContentType2
import unnamed.DramaEntryParams
import unnamed.DramaEventAdapter
import unnamed.DrawWidgetFactory
import unnamed.NewsTabFactory

/**
 * The one entry of the adapter into the content SDKs: the CSJ dramas and player through DramaLoader, the Kuaishou
 * dramas and pages through DramaKSLoader (one of each, so that a tube page and the play pages it opens share their
 * settings and listeners), the news and video-feed widgets through their factories.
 */
class PangleContentADHelper private constructor() {

    /**
     * Both loaders live as long as the helper, a single process-wide instance. Whatever settings
     * and listeners they hold therefore carry over from one call to the next.
     */
    private val dramaLoader = DramaLoader()
    private val ksLoader = DramaKSLoader()

    companion object {
        // Built on first use. Kotlin's lazy is synchronized by default, so concurrent first calls
        // still get the same helper.
        private val helper by lazy { PangleContentADHelper() }

        @JvmStatic
        fun getInstance(): PangleContentADHelper = helper
    }

    /** The CSJ content SDK's set-up; the SDK as built here needs none before its first request. */
    fun initPangleContent(context: Context) {
    }

    /** The whole drama catalogue, page after page. */
    fun requestAllDramas(context: Context, callback: (List<AdRequest>) -> Unit) {
        dramaLoader.requestFirstDramaPage(callback)
    }

    /** One drama by its id; nothing is answered when the SDK has none. */
    fun requestDramaById(context: Context, page: Long, callback: (AdRequest) -> Unit) {
        // A missing drama only skips the callback. Nothing tells the caller, so a caller that
        // waits on this callback alone may wait forever.
        dramaLoader.requestDrama2(page) { drama -> if (drama != null) callback(drama) }
    }

    fun requestDramaByIds(context: Context, ids: List<Long>, callback: (List<AdRequest>) -> Unit) {
        dramaLoader.requestDramasByIds(ids, callback)
    }

    fun requestDramaPageList(context: Context, page: Int, pageSize: Int, callback: (List<AdRequest>) -> Unit) {
        dramaLoader.requestAllDrama2(page, pageSize, callback)
    }

    fun requestDramaPage(context: Context, posId: Long, page: Int, pageSize: Int, callback: (List<DramaEntryParams>?) -> Unit) {
        ksLoader.requestTubes(context, posId, page, pageSize, callback)
    }

    /** A Kuaishou drama by its id, on the loader's tube page (no placement of its own: 0); the episode is the caller's. */
    fun requestDramaRange(context: Context, dramaId: Long, episodeNumber: Long, callback: ((DramaEntryParams?) -> Unit)?) {
        ksLoader.requestDrama(context, 0L, dramaId, callback)
    }

    fun requestDramaFeed(context: Context, posId: Long, callback: ((List<DramaEntryParams>?) -> Unit)?) {
        ksLoader.requestAllDramas(context, posId, callback)
    }

    fun requestDramaListForIds(context: Context, posId: Long, ids: List<Long>, callback: ((List<DramaEntryParams>?) -> Unit)?) {
        ksLoader.requestTubesByIds(context, posId, ids, callback)
    }

    /** The CSJ player of a drama, from its episode. */
    fun createDramaDetail(
        context: Context,
        drama: AdRequest,
        bottomOffset: Int,
        scriptTipsTopMargin: Int,
        clickListener: View.OnClickListener?,
        listener: DramaEventAdapter,
        callback: (AdViewResult) -> Unit
    ) {
        // The player is built synchronously, so the callback runs on the caller's thread before
        // this method returns.
        callback(dramaLoader.createDramaDetail(drama, bottomOffset, scriptTipsTopMargin, clickListener, listener))
    }

    fun buildNewsOneTabWidget(activity: Context, tab: String, contentConfig: ContentConfig, onReadyCallback: (Fragment?) -> Unit) {
        // A new factory is made on each call. The fragment it gives, possibly null, is handed on
        // at once.
        onReadyCallback(NewsTabFactory().createSingleTab(tab, contentConfig))
    }

    fun buildNewsTabsWidget(activity: Context, contentConfig: ContentConfig, onReadyCallback: (Fragment?) -> Unit) {
        onReadyCallback(NewsTabFactory().createNewsTabs2(contentConfig))
    }

    /** The video feed; the flag and the number are its pull-to-refresh and its progress bar's style. */
    fun buildDrawWidget(
        activity: Context,
        isFull: Boolean,
        radius: Int,
        pageController: ContentType2,
        readyCallback: (Fragment?, ContentType2.PageController) -> Unit
    ) {
        // The holder plays two parts: it carries the fragment, and it is itself the page
        // controller handed back.
        val holder = DrawWidgetFactory().createDrawWidget(isFull, radius, pageController)
        readyCallback(holder.fragment, holder)
    }

    /** Resumes the Kuaishou player. */
    fun refreshDramaCache() {
        ksLoader.resumePlayer()
    }

    /** Pauses the Kuaishou player. */
    fun clearDramaCache() {
        ksLoader.pausePlayer()
    }

    /** Drops the Kuaishou play page's listeners. */
    fun releaseDramaResources() {
        ksLoader.clearListeners()
    }

    /** The Kuaishou tube page: the first episodes free, the next ones unlocked a few at a time. */
    fun createKsContentPage(
        activity: Context?,
        posId: Long,
        freeEpisodeCount: Int,
        unlockEpisodeCount: Int,
        callback: GZKsContentPage.TubeChannelClickListener
    ): GZKsContentPage.PageHolder {
        // The caller gets the holder as it is; the activity may be null here.
        return ksLoader.createTubePage(activity, posId, freeEpisodeCount, unlockEpisodeCount, callback)
    }

    /** A Kuaishou drama's play page, on the tube page's settings. */
    fun createKsFeed(
        activity: Context?,
        entry: DramaEntryParams?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder {
        // The activity is not passed on. The page is built from the entry and the loader's own
        // state, and the entry may be null.
        return ksLoader.createContentPage(entry, pageListener, videoListener, interactListener)
    }
}
