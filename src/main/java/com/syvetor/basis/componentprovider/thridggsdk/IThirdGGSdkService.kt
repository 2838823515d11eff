/*
 * Declares the content SDK's provider for ARouter lookup, with abstract members an implementation
 * supplies and default members that only forward to one of them. The forwarding defaults keep no
 * state and pass their arguments through, at times converted, so overriding the target member
 * changes the alias too. createDramaWidget and loadDrawWidget also filter, going on only when a
 * nullable argument or result is present. The nested interfaces are separate types that the outer
 * interface neither extends nor returns.
 */
package com.syvetor.basis.componentprovider.thridggsdk

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import unnamed.AdRequest
import unnamed.AdViewResult
import unnamed.ContentType2
import unnamed.DramaEntryParams
import unnamed.DramaEventAdapter
import unnamed.KeyValueItem

/**
 * The drama/content SDK adapter's provider (ThirdGGSdkService, "/thridAd/provider/thridAdSdk"): the SDK's set-up and
 * the Kuaishou play page; the news, drama, video-feed and Kuaishou drama services it also offers are the nested
 * interfaces. Where the modules call a service under another name, that name is declared here and calls the service.
 */
interface IThirdGGSdkService : IProvider {

    fun getVersionCode(): Int

    fun getSdkName(): String

    fun getSdkId(): String

    fun initComponent()

    fun initSdk(context: Context?)

    fun preloadAd(context: Context?, adId: Long)

    /**
     * Getter and setter of one flag; the interface has no field, so the implementation has to
     * store it.
     */
    fun getPersonRec(): Boolean

    fun setPersonalRec(personalRec: Boolean)

    fun refreshContent()

    fun pauseContent()

    fun releaseResources()

    fun createDramaKsPage(
        activity: Context?,
        reqInfo: DramaEntryParams?,
        keyValueItem: GZKsContentPage.PageListener?,
        callback: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder

    /**
     * Passes null as createDramaKsPage's activity, so that method must accept a null Context when
     * reached this way.
     */
    fun createContentPage(
        entry: DramaEntryParams?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder = createDramaKsPage(null, entry, pageListener, videoListener, interactListener)

    /**
     * resumeDrama, pauseDrama and releaseDrama are one-line aliases of refreshContent,
     * pauseContent and releaseResources; overriding only the target still changes what the alias
     * does.
     */
    fun resumeDrama() = refreshContent()

    fun pauseDrama() = pauseContent()

    fun releaseDrama() = releaseResources()

    /** News feeds of the content SDK. */
    interface NewsService {
        fun openSingleContent(context: Context?, tab: String?, item: KeyValueItem?, onReadyCallback: ((Fragment?) -> Unit)?)

        fun openDramaFragment(context: Context?, item: KeyValueItem?, onReadyCallback: ((Fragment?) -> Unit)?)
    }

    /** The CSJ dramas: the catalogue, dramas by id, and the player widget. */
    interface DramaService {
        fun loadNewsList(context: Context, callback: (List<AdRequest>) -> Unit)

        fun loadDrawList(context: Context, page: Long, callback: (AdRequest) -> Unit)

        fun loadContentPage(context: Context, page: Int, pageSize: Int, callback: (List<AdRequest>) -> Unit)

        fun loadDrawItems(context: Context, ids: List<Long>, callback: (List<AdRequest>) -> Unit)

        fun bindAdView(
            context: Context,
            request: AdRequest,
            screenWidth: Int,
            screenHeight: Int,
            clickListener: View.OnClickListener?,
            listener: DramaEventAdapter,
            callback: (AdViewResult) -> Unit
        )

        fun dramas(context: Context, callback: (List<AdRequest>) -> Unit) = loadNewsList(context, callback)

        fun fetchDramaList(context: Context, callback: (@JvmSuppressWildcards List<AdRequest>) -> Unit) = loadNewsList(context, callback)

        fun requestDramaDetail(context: Context, ids: List<Long>, callback: (List<AdRequest>) -> Unit) =
            loadDrawItems(context, ids, callback)

        fun createDramaWidget(
            context: Context,
            request: AdRequest,
            bottomOffset: Int,
            topMargin: Int,
            clickListener: View.OnClickListener?,
            listener: DramaEventAdapter?,
            callback: (AdViewResult) -> Unit
        ) {
            // With a null listener nothing is bound and callback is never invoked, so a caller
            // waiting on it gets no answer.
            if (listener != null) bindAdView(context, request, bottomOffset, topMargin, clickListener, listener, callback)
        }
    }

    /** The CSJ video feed. */
    interface DrawService {
        fun showContentFragment(
            activity: Context?,
            isFull: Boolean,
            radius: Int,
            pageController: ContentType2,
            readyCallback: ((Fragment?, ContentType2.PageController) -> Unit)?
        )

        fun attachFragment(f: Fragment, isFull: Boolean, radius: Int)

        /**
         * Wraps builder so it runs only for a non-null fragment, which lets it take Fragment
         * rather than Fragment?; when showContentFragment delivers null, builder is not called at
         * all.
         */
        fun loadDrawWidget(
            context: Context?,
            isFull: Boolean,
            radius: Int,
            contentType: ContentType2,
            builder: (Fragment, ContentType2.PageController) -> Unit
        ) = showContentFragment(context, isFull, radius, contentType) { fragment, controller ->
            if (fragment != null) builder(fragment, controller)
        }
    }

    /** The Kuaishou dramas (tubes): pages of them, by id, and the tube page. */
    interface DramaKSService {
        fun loadDramaPage(context: Context, adId: Long, page: Int, pageSize: Int, callback: (List<DramaEntryParams>?) -> Unit)

        /**
         * The callback itself is nullable here, unlike loadDramaPage's, so an implementation has
         * to allow a call with no listener.
         */
        fun loadDramaDetail(context: Context, dramaId: Long, episodeNumber: Long, callback: ((DramaEntryParams?) -> Unit)?)

        fun loadDramaList(context: Context, adId: Long, callback: ((List<DramaEntryParams>?) -> Unit)?)

        fun loadDramaByIds(context: Context, adId: Long, ids: List<Long>, callback: ((List<DramaEntryParams>?) -> Unit)?)

        /**
         * The string-id createContentPage below turns userId into pageId with toLongOrNull: "42"
         * becomes 42, while null or a non-numeric value such as "4x2" becomes 0.
         */
        fun createKsContentPage(
            activity: Context?,
            pageId: Long,
            page: Int,
            pageSize: Int,
            callback: GZKsContentPage.TubeChannelClickListener
        ): GZKsContentPage.PageHolder

        /** The tube page of the user (the account's id, a number kept as a string). */
        fun createContentPage(
            context: Context?,
            userId: String?,
            page: Int,
            pageSize: Int,
            callback: GZKsContentPage.TubeChannelClickListener
        ): GZKsContentPage.PageHolder = createKsContentPage(context, userId?.toLongOrNull() ?: 0L, page, pageSize, callback)
    }
}
