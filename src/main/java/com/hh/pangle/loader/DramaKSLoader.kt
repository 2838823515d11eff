/*
 * Wraps the KsAdSDK drama tube APIs: it fetches drama series lists, opens a series in a content
 * page, and converts SDK objects into DramaEntryParams and DramaRecord. A KsTubePage built on
 * first use serves every list request, and a separate one built from the tubeParam and scene
 * fields backs createTubePage and createContentPage. The page, video and interact listeners live
 * in fields that each SDK callback reads when it fires, so the latest listeners given to
 * openContentPage or createContentPage serve every page already created, and clearListeners mutes
 * them all. createTubePage must run before createContentPage, since only it fills the scene and
 * tubeParam fields.
 */
package com.hh.pangle.loader

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import unnamed.DeviceIdHelper
import unnamed.DramaEntryParams
import unnamed.DramaRecord
import unnamed.StringDecoder

/**
 * Holds two kinds of state: cached SDK pages and settings, and the caller's listeners, which are
 * replaced on each open or create call.
 */
class DramaKSLoader {

    /**
     * Both are set once by createTubePage and then reused unchanged. Until then they are null, and
     * createContentPage passes them to loadTubePage as they are.
     */
    private var tubeParam: KSTubeParam? = null
    private var scene: KsScene? = null
    /**
     * Cached by obtainTubePage and never reset, so the posId and context of the first call decide
     * which page all later list requests and openContentPage use.
     */
    private var tubePage: KsTubePage? = null
    /**
     * Read when each SDK event arrives, not when a page is created, so a null here drops the event
     * without error.
     */
    private var pageListener: GZKsContentPage.PageListener? = null
    private var videoListener: GZKsContentPage.VideoListener? = null
    private var interactListener: GZKsContentPage.InteractListener? = null

    /**
     * Builds its scene in a local variable, so the scene and tubeParam fields stay as they were.
     * Episode counts are fixed at 0 here, unlike createTubePage, which takes them from its caller.
     * Returns null only if loadTubePage does.
     */
    private fun obtainTubePage(context: Context?, posId: Long): KsTubePage? {
        if (tubePage == null) {
            val posIdValue = posId
            val scene = KsScene.Builder(posIdValue).build()
            tubePage = KsAdSDK.getLoadManager().loadTubePage(scene, KSTubeParam.obtain()
                .setFreeEpisodeCount(0)
                .setUnlockEpisodeCount(0)
                .setShowTitleBar(false)
                .setUserId(DeviceIdHelper.getDeviceId(context))
                .setUserName("")
                .setDisableUnLockTipDialog(true)
                .setDisableAutoOpenPlayPage(true))
        }
        return tubePage
    }

    /**
     * Starts at page 1 with an empty accumulator. A fetch error ends the loop just as an empty
     * page does, so the callback gets whatever was gathered before the failure.
     */
    fun requestAllDramas(context: Context, posId: Long, callback: ((List<DramaEntryParams>) -> Unit)?) {
        requestAllPages(context, posId, 1, ArrayList(), callback)
    }

    // Keeps requesting the next page until an empty page arrives, then hands over everything collected.
    private fun requestAllPages(context: Context, posId: Long, page: Int, allDramas: MutableList<DramaEntryParams>, callback: ((List<DramaEntryParams>) -> Unit)?) {
        // Pages hold 30 items. Example: pages 1 and 2 return 30 and 12 series, page 3 returns
        // nothing, and the callback gets 42. Page 3 is still requested even though page 2 was
        // short. If no tube page is available, the callback never runs.
        requestTubes(context, posId, page, 30) { result ->
            if (result.isEmpty()) {
                val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + allDramas
                callback?.invoke(allDramas)
            } else {
                allDramas.addAll(result)
                requestAllPages(context, posId, page + 1, allDramas, callback)
            }
        }
    }

    /**
     * If obtainTubePage returns null, no request is made and the callback is never invoked.
     */
    fun requestTubes(context: Context, posId: Long, page: Int, pageSize: Int, callback: ((List<DramaEntryParams>) -> Unit)?) {
        val tubePage = obtainTubePage(context, posId)
        tubePage?.requestTube(page, pageSize, TubeListCallback(callback))
    }

    /**
     * Uses SilentTubeListener, which does not call back when a successful result has a null tube
     * list, so callers may never hear back in that case.
     */
    fun requestTubesByIds(context: Context, posId: Long, tubeIds: List<Long>, callback: ((List<DramaEntryParams>) -> Unit)?) {
        val tubePage = obtainTubePage(context, posId)
        tubePage?.requestTube(tubeIds, SilentTubeListener(callback))
    }

    /**
     * Yields the first matching series, or null if the lookup failed or found nothing.
     */
    fun requestDrama(context: Context, posId: Long, tubeId: Long, callback: ((DramaEntryParams?) -> Unit)?) {
        requestTubesByIds(context, posId, arrayListOf(tubeId)) { result ->
            if (result.isNotEmpty()) {
                callback?.invoke(result[0])
            } else {
                callback?.invoke(null)
            }
        }
    }

    /**
     * Replaces all three listener fields, including interactListener, which createTubePage's
     * interact callbacks also read. The cast throws ClassCastException if entry.channelData holds
     * a non-null object of another type. A null entry or channelData is passed on to
     * loadTubeContentPage as null.
     */
    fun openContentPage(context: Context, posId: Long, entry: DramaEntryParams?, pageListener: GZKsContentPage.PageListener?, videoListener: GZKsContentPage.VideoListener?, interactListener: GZKsContentPage.InteractListener?): GZKsContentPage.PageHolder {
        val page = obtainTubePage(context, posId)
        this.pageListener = pageListener
        this.videoListener = videoListener
        this.interactListener = interactListener
        val implPage = if (page != null) {
            page.loadTubeContentPage(entry?.channelData as KSTubeChannelData?)
        } else {
            null
        }
        if (implPage != null) {
            // Each callback converts the SDK item with toDramaItem, which may yield null, and
            // forwards it through the current field value.
            implPage.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageEnter(item)
                }

                override fun onPageLeave(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageLeave(item)
                }

                override fun onPagePause(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPagePause(item)
                }

                override fun onPageResume(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageResume(item)
                }
            })

            implPage.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayCompleted(item)
                }

                override fun onVideoPlayError(contentItem: KsContentPage.ContentItem?, errorCode: Int, extra: Int) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayError(item, errorCode, extra)
                }

                override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayPaused(item)
                }

                override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayResume(item)
                }

                override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayStart(item)
                }
            })
        }
        // Always returns a holder, even when no content page was made. In that case the holder
        // supplies a new empty Fragment on each access.
        return ContentPageWrapper(implPage)
    }

    /**
     * Does the same as openContentPage, but loads a fresh KsTubePage from the scene and tubeParam
     * fields instead of the cached one, so it depends on createTubePage having run first.
     */
    fun createContentPage(entry: DramaEntryParams?, pageListener: GZKsContentPage.PageListener?, videoListener: GZKsContentPage.VideoListener?, interactListener: GZKsContentPage.InteractListener?): GZKsContentPage.PageHolder {
        this.pageListener = pageListener
        this.videoListener = videoListener
        this.interactListener = interactListener
        // A null result from loadTubePage or loadTubeContentPage leaves implPage null, and no
        // listeners are attached.
        val implPage: KsContentPage? = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)?.loadTubeContentPage(entry?.channelData as KSTubeChannelData?)
        if (implPage != null) {
            implPage.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageEnter(item)
                }

                override fun onPageLeave(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageLeave(item)
                }

                override fun onPagePause(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPagePause(item)
                }

                override fun onPageResume(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.pageListener?.onPageResume(item)
                }
            })

            implPage.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayCompleted(item)
                }

                override fun onVideoPlayError(contentItem: KsContentPage.ContentItem?, errorCode: Int, extra: Int) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayError(item, errorCode, extra)
                }

                override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayPaused(item)
                }

                override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayResume(item)
                }

                override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem?) {
                    val item = DramaConverter.toDramaItem(contentItem)
                    this@DramaKSLoader.videoListener?.onVideoPlayStart(item)
                }
            })
        }
        return ContentPageHolder(implPage)
    }

    /**
     * Because every SDK callback reads these fields, this silences pages that are already showing
     * without detaching anything from the SDK.
     */
    fun clearListeners() {
        pageListener = null
        videoListener = null
        interactListener = null
    }

    /**
     * freeEpisodeCount, unlockEpisodeCount and posId apply only on the first call. Later calls
     * reuse the stored tubeParam and scene and ignore new values, but each call loads a new
     * KsTubePage.
     */
    fun createTubePage(context: Context?, posId: Long, freeEpisodeCount: Int, unlockEpisodeCount: Int, listener: GZKsContentPage.TubeChannelClickListener): GZKsContentPage.PageHolder {
        if (tubeParam == null) {
            tubeParam = KSTubeParam.obtain()
                .setFreeEpisodeCount(freeEpisodeCount)
                .setUnlockEpisodeCount(unlockEpisodeCount)
                .setShowTitleBar(false)
                .setUserId(DeviceIdHelper.getDeviceId(context))
                .setUserName("")
                .setDisableUnLockTipDialog(true)
                .setDisableAutoOpenPlayPage(true)
        }
        if (scene == null) {
            scene = KsScene.Builder(posId).build()
        }
        val implPage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        implPage?.setPageInteractListener(object : KsTubePage.InteractListener {
            // With no interact listener set, nothing is blocked.
            override fun isNeedBlock(contentItem: KsContentPage.ContentItem?): Boolean {
                val item = DramaConverter.toDramaItem(contentItem)
                return this@DramaKSLoader.interactListener?.isNeedBlock(item) ?: false
            }

            // Click events go straight to the listener given to this call, not to a field, so
            // clearListeners does not stop them.
            override fun onTubeChannelClick(ksTubeChannelData: KSTubeChannelData?) {
                val series = DramaConverter.toDramaSeries(ksTubeChannelData)
                listener.onTubeChannelClick(series)
            }

            // If no interact listener is set, the SDK's reward callback is never called.
            override fun showAdIfNeeded(activity: Activity?, contentItem: KsContentPage.ContentItem?, rewardCallback: KsTubePage.RewardCallback?) {
                val item = DramaConverter.toDramaItem(contentItem)
                this@DramaKSLoader.interactListener?.showAdIfNeeded(activity, item, RewardCallbackWrapper(rewardCallback))
            }
        })
        return TubePageWrapper(implPage)
    }

    /**
     * Acts on whichever player the SDK considers current, not on a page made by this class.
     */
    fun resumePlayer() {
        KsAdSDK.resumeCurrentPlayer()
    }

    fun pausePlayer() {
        KsAdSDK.pauseCurrentPlayer()
    }

    /**
     * This holder and the two below share the same fallback: with no page, back presses report
     * false and fragment gives a new empty Fragment each time.
     */
    private class TubePageWrapper(private val page: KsTubePage?) : GZKsContentPage.PageHolder {
        override val fragment: Fragment
            get() = page?.fragment ?: Fragment()

        override fun onBackPressed(): Boolean = page?.onBackPressed() ?: false
    }

    private class ContentPageHolder(private val page: KsContentPage?) : GZKsContentPage.PageHolder {
        override val fragment: Fragment
            get() = page?.fragment ?: Fragment()

        override fun onBackPressed(): Boolean = page?.onBackPressed() ?: false
    }

    private class ContentPageWrapper(private val page: KsContentPage?) : GZKsContentPage.PageHolder {
        override val fragment: Fragment
            get() = page?.fragment ?: Fragment()

        override fun onBackPressed(): Boolean = page?.onBackPressed() ?: false
    }

    /**
     * Every outcome reaches the callback. An error and a null tube list both give an empty list,
     * which requestAllPages takes as the last page.
     */
    private class TubeListCallback(private val callback: ((List<DramaEntryParams>) -> Unit)?) : KSTubeLoadListener {
        override fun onError(code: Int, msg: String) {
            val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val errorMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            callback?.invoke(ArrayList())
        }

        override fun onSuccess(result: KSTubeResult) {
            val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val resultMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
            val list = result.tubeList
            if (list != null) {
                // Null channels are dropped, so the list may be shorter than the SDK's result.
                val dramas = list.mapNotNull { DramaConverter.toDramaSeries(it) }
                callback?.invoke(dramas)
            } else {
                callback?.invoke(ArrayList())
            }
        }
    }

    /**
     * Same conversion as TubeListCallback, except that a successful result with a null tube list
     * produces no callback.
     */
    private class SilentTubeListener(private val callback: ((List<DramaEntryParams>) -> Unit)?) : KSTubeLoadListener {
        override fun onError(code: Int, msg: String) {
            val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val errorMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            callback?.invoke(ArrayList())
        }

        override fun onSuccess(result: KSTubeResult) {
            val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val resultMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
            val list = result.tubeList
            if (list != null) {
                val dramas = list.mapNotNull { DramaConverter.toDramaSeries(it) }
                callback?.invoke(dramas)
            }
        }
    }

    /**
     * Passes reward outcomes from the caller's listener back to the SDK. A null SDK callback makes
     * both calls do nothing.
     */
    private class RewardCallbackWrapper(private val callback: KsTubePage.RewardCallback?) : GZKsContentPage.InteractListener.RewardCallback {
        override fun onRewardArrived() {
            callback?.onRewardArrived()
        }

        override fun onRewardFail(nextStep: Int) {
            callback?.onRewardFail(nextStep)
        }
    }

    /**
     * A named companion object, so the nested classes and listeners call it as DramaConverter.
     */
    companion object DramaConverter {
        /**
         * Copies the series fields and keeps the raw channel in channelData. That stored object is
         * what openContentPage and createContentPage later cast back to KSTubeChannelData.
         */
        fun toDramaSeries(channel: KSTubeChannelData?): DramaEntryParams? {
            if (channel == null) {
                return null
            }
            val series = DramaEntryParams()
            series.authorId = channel.authorId
            series.authorName = channel.authorName
            series.tubeId = channel.tubeId
            series.tubeName = channel.tubeName
            series.totalEpisodeCount = channel.totalEpisodeCount
            series.playCount = channel.playCount
            series.coverUrl = channel.coverUrl
            series.isFinished = channel.isFinished
            series.freeEpisodeCount = channel.freeEpisodeCount
            series.unlockEpisodeCount = channel.unlockEpisodeCount
            series.channelData = channel
            return series
        }

        /**
         * Returns null when the item or its tubeData is null, so the listeners may receive null
         * for real SDK events.
         */
        fun toDramaItem(item: KsContentPage.ContentItem?): DramaRecord? {
            if (item == null) {
                return null
            }
            val data = item.tubeData
            if (data == null) {
                return null
            }
            val result = DramaRecord()
            result.id = item.id
            // The SDK position is stored in version and the video duration in timestamp. The raw
            // item is kept in ksDPDrama.
            result.version = item.position
            result.timestamp = item.videoDuration
            val info = DramaRecord.DramaInfo()
            info.authorId = data.authorId
            info.authorName = data.authorName
            info.tubeId = data.tubeId
            info.tubeName = data.tubeName
            info.episodeNumber = data.episodeNumber
            info.totalEpisodeCount = data.totalEpisodeCount
            info.playCount = data.playCount
            info.coverUrl = data.coverUrl
            info.finished = data.isFinished
            info.locked = data.isLocked
            info.freeEpisodeCount = data.freeEpisodeCount
            info.unlockEpisodeCount = data.unlockEpisodeCount
            result.info = info
            result.ksDPDrama = item
            return result
        }
    }
}
