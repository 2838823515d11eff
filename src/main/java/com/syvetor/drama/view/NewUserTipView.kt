/*
 * Shows a full-screen overlay with a horizontally paged carousel of recommended dramas and a claim
 * button, then sends the user either through a rewarded ad or straight into playback. Setting an
 * action listener starts the flow: requestData fetches recommendations and turns them into
 * DramaEpisodeInfo entries in dramas, and onDataLoaded builds the pager, adjusts the layout and
 * reports the popup. currentPosition is updated by the pager callback and is the shared index that
 * every click, tracking call and goToWatch reads. The withdraw-guide style value chooses the
 * styling, the video icon, whether an ad plays and whether a countdown auto-triggers the claim.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmOverloads
import unnamed.AdHolder
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.IAdCallback
import unnamed.MediaLoader
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.ViewState

/**
 * 新用户推荐短剧引导弹层
 */
class NewUserTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Assigned in init before any lazy lookup below runs. Each lazy getter resolves its view once
     * and yields null if the layout lacks that id, so every use goes through ?.
     */
    private lateinit var contentView: View
    private val tipRootCl: ViewGroup? by lazy {
        contentView.findViewById(R.id.tip_root_cl)
    }
    private val viewPager: ViewPager2? by lazy {
        contentView.findViewById(R.id.view_pager)
    }
    private val freeGetBtnCl: View? by lazy {
        contentView.findViewById(R.id.free_get_btn_cl)
    }
    val freeGetTv: TextView? by lazy {
        contentView.findViewById(R.id.free_get_tv)
    }
    private val dramaNewUserTipTitleCl1: TextView? by lazy {
        contentView.findViewById(R.id.drama_new_user_tip_title_cl1)
    }
    private val videoIconIv: ImageView? by lazy {
        contentView.findViewById(R.id.video_icon_iv)
    }
    private val titleCl: ViewGroup? by lazy {
        contentView.findViewById(R.id.drama_new_user_tip_title_cl)
    }
    private val timeOutTv: TextView? by lazy {
        contentView.findViewById(R.id.free_get_btn_time_out_tv)
    }
    /**
     * Set from withdraw-guide style 1004 in init. checkBtnTimeOut reads it when the popup is
     * reported, and only when it is true is a countdown considered.
     */
    private var altStyle = false

    //倒数结束需要跳转下一剧
    private var countdownDisposable: Disposable? = null
    /**
     * Host callbacks. Setting the listener is what triggers the data load, and every route through
     * goToWatch ends in onResult on it.
     */
    private var actionListener: TipActionListener? = null

    /**
     * Holds the pending 500 ms timer from scheduleLoadingDialog. Disposing it before it fires
     * means the loading dialog never appears.
     */
    private var loadingDisposable: Disposable? = null
    private var loadingDialog: CoverPageLoadingDialog? = null

    private var dramaAd: AdHolder? = null
    /**
     * Shared index into both dramaItems and dramas. It stays 0 until onPageSelected updates it.
     * Tracking calls report it 1-based, so page 0 is sent as 1.
     */
    private var currentPosition = 0
    private var pagerAdapter: RecyclerView.Adapter<NewUserTipHolder>? = null
    private var pagerRecyclerView: RecyclerView? = null

    /**
     * Recommendation entries from config. Their count sets the pager's item count.
     */
    val dramaItems: MutableList<UserConfigResponse.ConfigInfo.RecommendDrama> = mutableListOf()
    /**
     * Resolved episode info. It can hold fewer entries than dramaItems, or none, so every read is
     * guarded by a size check.
     */
    val dramas: MutableList<DramaEpisodeInfo?> = mutableListOf()
    /**
     * Defaults to 1 and is overwritten by the last entry whose center is 1. For example, centers
     * [1,0,1] give 2, and centers [0,0] keep 1.
     */
    private var initialPosition = 1
    /**
     * compareAndSet in showDramaA lets only one ad load start until resetAdState clears this flag,
     * so repeated taps while an ad is pending are ignored.
     */
    private val adTriggered = AtomicBoolean(false)
    /**
     * The first page selection, which comes from the initial positioning, is not reported as a
     * click; later selections are.
     */
    private var firstPageFlag = true

    /**
     * Uses a direct cast when the context is an Activity, otherwise looks the Activity up through
     * ActivityUtils. The result can be null.
     */
    val activity: Activity?
        get() = context as? Activity ?: ActivityUtils.getActivityByContext(context)

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Inflates the layout attached to this view and sets default texts. The asynchronous
     * DataCenter callbacks below may later overwrite those texts and styling.
     */
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip, this, true)
        freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaNewUserTipTitleCl1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 消费点击事件，避免穿透到下层
        tipRootCl?.setOnClickListener { }

        // For source type 1 the button text depends on whether the withdraw-guide style is 1004;
        // every other source type gets one fixed text.
        DataCenter.getInstance().getDramaSourceType {
            if (it == 1) {
                DataCenter.getInstance().getWithdrawGuide { style ->
                    freeGetTv?.text = if (style == 1004) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            } else {
                freeGetTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        // Style 1004 selects the alternate flag and the second title background; any other value
        // selects the normal ones.
        DataCenter.getInstance().getWithdrawGuide {
            if (it == 1004) {
                setAltStyle(true)
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg2)
            } else {
                setAltStyle(false)
                titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg)
            }
        }

        // The video icon shows whenever needAd reports true, that is, for any non-zero style.
        needAd {
            if (it) {
                videoIconIv?.visibility = View.VISIBLE
            } else {
                videoIconIv?.visibility = View.GONE
            }
        }

        // Cancels the countdown first so the automatic claim cannot fire as well. It then notifies
        // the host, reports the current drama and routes through needAd.
        freeGetBtnCl?.setOnClickListener {
            cancelCountdown()
            actionListener?.onFreeGet()
            // The guard is needed because dramas can be shorter than the page list.
            val drama = if (currentPosition < dramas.size) dramas[currentPosition] else null
            DramaTrackReporter.trackPopupClick(drama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), drama)
            needAd { need ->
                if (need) {
                    showDramaA()
                } else {
                    //需要跳转播放
                    goToWatch()
                }
            }
        }

        // The navigation bar is turned black while the overlay is up; goToWatch turns it back to
        // white.
        if (context is Activity) BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_000000))
    }

    /**
     * Decides whether any description text will appear under the covers and moves the claim button
     * up when none will. Example: with source type 2 and every recommendation empty, the margin is
     * 0, because descriptions are checked only for source type 1. This matches
     * NewUserTipHolder.onBind, which falls back only to the gzdpDrama description.
     */
    private fun updateTopMargin(sourceType: Int, dramas: List<UserConfigResponse.ConfigInfo.RecommendDrama>) {
        var isEmptyRecommendation = true
        for (bean in dramas) {
            if (!TextUtils.isEmpty(bean.recommendation)) {
                isEmptyRecommendation = false
                break
            }
        }

        if (sourceType == 1 && isEmptyRecommendation) {
            // Iterates the field this.dramas, not the parameter of the same name that shadows it.
            for (drama in this.dramas) {
                //任意一条就行
                val lDrama = drama?.gzdpDrama
                if (!TextUtils.isEmpty(lDrama?.desc)) {
                    isEmptyRecommendation = false
                    break
                }
            }
        }
        freeGetBtnCl?.let { layout ->
            val params = layout.layoutParams as ViewGroup.MarginLayoutParams
            if (isEmptyRecommendation) {
                //剧目没有任何文案，将免费领取按钮上移
                params.topMargin = 0
            } else {
                params.topMargin = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_20)
            }
            // Reassigning layoutParams requests a new layout so the changed margin takes effect.
            layout.layoutParams = params
        }
    }

    /**
     * 获取新播推荐
     */
    private fun requestData() {
        // An empty list ends the flow at once with onResult(false); the pager is never built.
        DataCenter.getInstance().getNewUserRecommend {
            if (it.isEmpty()) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                actionListener?.onResult(this@NewUserTipView, false)
            } else {
                dramaItems.clear()
                dramaItems.addAll(it)
                val dramaIds: MutableList<String> = mutableListOf()
                // Collects ids in list order while finding the page marked center.
                it.forEachIndexed { index, data ->
                    dramaIds.add(data.dramaId)
                    if (data.center == 1) {
                        initialPosition = index
                    }
                }
                // Source type 1 fetches base info for every id and wraps each result starting at
                // episode 1. Other types fetch the episode list of the first id only and wrap each
                // episode with its own number.
                DataCenter.getInstance().getDramaSourceType { sourceType ->
                    if (sourceType == 1) {
                        DataCenter.getInstance().getDramaBaseInfo(dramaIds) { data ->
                            dramas.clear()
                            // Entries follow the order of the returned data. Null data leaves
                            // dramas empty, yet onDataLoaded still runs, so pages bind without
                            // covers.
                            data?.forEach { gzdpDrama ->
                                dramas.add(DramaEpisodeInfo().apply {
                                    lastViewNo = 1
                                    dramaSourceType = 1
                                    this.gzdpDrama = gzdpDrama
                                })
                            }
                            onDataLoaded(1, dramaItems)
                        }
                    } else {
                        DataCenter.getInstance().getKsDramaEpisodeList(1, dramaIds[0]) { data ->
                            dramas.clear()
                            data?.forEach { ksDrama ->
                                dramas.add(DramaEpisodeInfo().apply {
                                    // A missing episode number falls back to episode 1.
                                    lastViewNo = ksDrama.info?.episodeNumber?.toInt() ?: 1
                                    dramaSourceType = 2
                                    gzKsDrama = ksDrama
                                })
                            }
                            onDataLoaded(2, dramaItems)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the pager first, then sets the margin, then tells the host the view is ready.
     * Exposure tracking and the countdown check are posted to run afterwards.
     */
    fun onDataLoaded(sourceType: Int, list: List<UserConfigResponse.ConfigInfo.RecommendDrama>) {
        setUpViewPager()
        updateTopMargin(sourceType, list)
        actionListener?.onLoaded(this)
        var drama: DramaEpisodeInfo? = null
        if (currentPosition < dramas.size) {
            drama = dramas[currentPosition]
        }
        // The drama is captured now, but currentPosition inside the task is read when the task
        // runs.
        ComponentManager.getInstance().getMainService().postTask {
            DramaTrackReporter.trackPopup(drama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), drama)
            checkBtnTimeOut()
        }
    }

    /**
     * offscreenPageLimit 1 keeps the neighbouring pages laid out. The internal RecyclerView gets
     * 70 dp of side padding with clipToPadding off, so neighbours peek in at both edges and are
     * shrunk by ViewPagerTransformer.
     */
    private fun setUpViewPager() {
        val pager = viewPager
        if (pager != null) {
            pager.offscreenPageLimit = 1
            val recyclerView = pager.getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_70)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
            pagerRecyclerView = recyclerView
            pager.setPageTransformer(ViewPagerTransformer())
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Hides the cover background on the previously selected holder right away. Showing
                // it on the new holder is deferred with post, so the lookup runs after the pending
                // layout.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val lastPosition = currentPosition
                    currentPosition = position
                    pagerRecyclerView?.let { rv ->
                        val lastHolder = rv.findViewHolderForAdapterPosition(lastPosition)
                        if (lastHolder is NewUserTipHolder) {
                            lastHolder.hideCoverBg()
                        }
                        rv.post {
                            val holder = rv.findViewHolderForAdapterPosition(currentPosition)
                            if (holder is NewUserTipHolder) {
                                holder.showCoverBg()
                            }
                        }
                    }
                    var drama: DramaEpisodeInfo? = null
                    if (currentPosition < dramas.size) {
                        drama = dramas[currentPosition]
                    }
                    // Any selection after the first counts as a user interaction and is reported
                    // as a popup click.
                    if (!firstPageFlag) {
                        DramaTrackReporter.trackPopupClick(drama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), drama)
                    } else {
                        firstPageFlag = false
                    }
                    // Module entry is reported for every selection, including the first.
                    ComponentManager.getInstance().getMainService().postTask {
                        DramaTrackReporter.trackModuleEnter(drama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1)
                    }
                }
            })
            // The item count comes from dramaItems. When dramas is shorter, onBindViewHolder
            // passes a null drama for the extra pages.
            pagerAdapter = object : RecyclerView.Adapter<NewUserTipHolder>() {
                override fun getItemCount(): Int {
                    return dramaItems.size
                }

                override fun onBindViewHolder(holder: NewUserTipHolder, position: Int) {
                    val drama = if (position < dramas.size) dramas[position] else null
                    // Tapping a page claims it just like the button, but reports module exit
                    // instead of a popup click. The drama is re-read at click time; the position
                    // is the one captured at bind.
                    holder.itemView.setOnClickListener {
                        cancelCountdown()
                        getActionListener()?.onFreeGet()
                        val clickedDrama = if (position < dramas.size) dramas[position] else null
                        DramaTrackReporter.trackModuleExit(clickedDrama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1)
                        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), clickedDrama)
                        needAd { need ->
                            if (need) {
                                showDramaA()
                            } else {
                                goToWatch()
                            }
                        }
                    }
                    holder.onBind(dramaItems[position], drama)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserTipHolder {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_new_user_tip_holder, parent, false)
                    return NewUserTipHolder(view)
                }
            }
            pager.adapter = pagerAdapter
            // Jumps without animation. ViewPager2 clamps the index into the item range, so a
            // single item with the default initialPosition of 1 lands on page 0.
            pager.setCurrentItem(initialPosition, false)
        }
    }

    /**
     * Allows a new ad attempt and cancels any pending loading dialog. The ad's close and error
     * callbacks call this before going to watch.
     */
    fun resetAdState() {
        adTriggered.set(false)
        cancelLoading()
    }

    /**
     * 是否需要展示广告
     */
    private fun needAd(callback: (Boolean) -> Unit) {
        DataCenter.getInstance().getWithdrawGuide { style ->
            callback(style != 0)
        }
    }

    /**
     * Disposes the timer before dismissing, so a dialog about to be shown is not shown afterwards.
     * The dialog instance is kept for reuse.
     */
    private fun cancelLoading() {
        loadingDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    /**
     * The interval first emits after one second, with tick indexes 0, 1, 2 and so on.
     */
    private fun startCountdown(){
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + autoRetryDramaIntervalSec + ""
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                    // remaining = interval - 1 - tick, truncated by toInt. With 5.0 the label
                    // shows 4, 3, 2, 1, 0, and the auto-claim fires at 0, about 5 s in. With 3.5
                    // it shows 2, 1, 0 and fires after 3 s.
                    val time = autoRetryDramaIntervalSec - 1 - it
                    val tTime = time.toInt()
                    timeOutTv?.text = "" + tTime + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    if(tTime <= 0) {
                        cancelCountdown()
                        autoBtnClick()
                    }
                }
        )
    }

    /**
     * Does the same as a manual claim, except that the host gets onPrepareNext instead of
     * onFreeGet.
     */
    private fun autoBtnClick() {
        actionListener?.onPrepareNext()
        val drama = if (currentPosition < dramas.size) dramas[currentPosition] else null
        DramaTrackReporter.trackPopupClick(drama, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPosition + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        AnalyticsTracker.trackPopupClick(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), drama)
        needAd {
            if (it) {
                showDramaA()
            } else {
                goToWatch()
            }
        }
    }

    private fun cancelCountdown() {
        countdownDisposable?.let {
            it.dispose()
        }
    }

    /**
     * 显示loading弹窗
     */
    private fun scheduleLoadingDialog() {
        loadingDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (loadingDialog == null) {
                    loadingDialog =
                        CoverPageLoadingDialog(activity!!, StringDecoder.decode(byteArrayOf(), byteArrayOf()), true,false)
                }
                loadingDialog?.let { dialog -> dialog.show() }
            }
    }

    /**
     * Runs only for the alternate style. It refreshes the interval from the fast-ad config; a null
     * config keeps the previous value, which starts at 0 and hides the label. A positive interval
     * shows the whole seconds and starts the countdown; a null label view skips the countdown
     * entirely.
     */
    private fun checkBtnTimeOut() {
        if (altStyle) {
            DataCenter.getInstance().getFastAdConfig { data ->
                if (data != null) {
                    autoRetryDramaIntervalSec = data.autoRetryDramaIntervalSec //时间间隔
                }
                if (autoRetryDramaIntervalSec > 0) {//是否需要倒计时
                    timeOutTv?.let {
                        it.visibility = View.VISIBLE
                        it.text = "" + autoRetryDramaIntervalSec.toInt() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        startCountdown()
                    }
                } else {
                    timeOutTv?.visibility = View.GONE
                }
            }
        } else {
            timeOutTv?.visibility = View.GONE
        }
    }

    /**
     * Called when the ad video completes. It shows the configured toast text only when that text
     * is non-empty.
     */
    fun checkShowToast() {
        DataCenter.getInstance().getFastAdConfig { data ->
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data?.secondAdToast
            data?.secondAdToast?.let{
                if(it.isNotEmpty()){
                    DramaToastDialogView(context).show(it, 1000L, 1000L)
                }
            }
        }
    }
    /**
     * Countdown length in seconds. Written by checkBtnTimeOut and by the 1002/1004 branch of
     * showDramaA, and read by startCountdown.
     */
    private var autoRetryDramaIntervalSec = 0.0
    /**
     * Stores the selected drama first, whenever the position is in range. Styles other than 1002
     * and 1004 play an ad; both its close and its error callbacks reset the state and then go to
     * watch. Styles 1002 and 1004 refresh the interval and go straight to watch.
     */
    fun showDramaA() {
        if (dramas.size > currentPosition) {
            val drama = dramas[currentPosition]
            DataCenter.getInstance().setSelectedDrama(drama)
        }
        DataCenter.getInstance().getWithdrawGuide { style ->
            if (style != 1002 && style != 1004) {
                val config: ViewState = ViewState()
                config.context = activity
                config.title = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                dramaAd = AdHolder(config)
                if (adTriggered.compareAndSet(false, true)) {
                    scheduleLoadingDialog()
                    val ad = dramaAd!!
                    ad.load(object : IAdCallback {
                        override fun onVideoComplete() {
                            checkShowToast()
                        }

                        override fun onClose() {
                            resetAdState()
                            goToWatch()
                        }

                        override fun onError(code: Int, message: String?) {
                            resetAdState()
                            goToWatch()
                        }
                    })
                    // show is called right after load is started, using the same possibly null
                    // activity.
                    ad.show(activity)
                }
            } else {
                DataCenter.getInstance().getFastAdConfig { data ->
                    if (data != null) {
                        autoRetryDramaIntervalSec = data.autoRetryDramaIntervalSec
                    }
                    goToWatch()
                }
            }
        }
    }

    /**
     * 设置样式
     */
    fun setAltStyle(alt: Boolean) {
        altStyle = alt
    }

    /**
     * 进入观剧页
     */
    fun goToWatch() {
        DataCenter.getInstance().getDramaSourceType { sourceType ->
            val start = if (sourceType == 1) {
                if (currentPosition < dramas.size) {
                    val drama = dramas[currentPosition]
                    val id = drama?.gzdpDrama?.id ?: 0L
                    DramaPlayActivity.startDramaPlay(
                        id.toString(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        currentPosition + 1,
                        "",context
                    )
                    true
                } else {
                    false
                }
            } else {
                getActionListener()?.onClose()
                false
            }
            if (context is Activity) BarUtils.setNavBarColor(context as Activity, ContextCompat.getColor(context, R.color.color_ffffff))
            notifyListener(start)
        }
    }

    /**
     * 通知结果
     */
    fun notifyListener(start: Boolean) {
        actionListener?.onResult(this, start)
    }

    /**
     * The first call with no items loaded starts the request. If items are already loaded, it
     * reports onResult(false) at once instead of loading again.
     */
    fun setActionListener(listener: TipActionListener?) {
        actionListener = listener
        if (dramaItems.isEmpty()) {
            requestData()
        } else {
            notifyListener(false)
        }
    }

    fun getActionListener(): TipActionListener? {
        return actionListener
    }

    /**
     * Stops the countdown and the pending loading timer so neither fires into a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
        cancelLoading()
    }

    /**
     * onLoaded follows pager setup. onFreeGet comes from manual claims, onPrepareNext from the
     * automatic one, and onClose from goToWatch for sources other than type 1. onResult carries
     * true only after playback has been launched.
     */
    interface TipActionListener {
        fun onPrepareNext()
        fun onLoaded(view: View)
        fun onResult(view: View, start: Boolean)
        fun onFreeGet()
        fun onClose()
    }

    /**
     * One carousel page. Its cover background is toggled so that only the selected page shows it.
     */
    class NewUserTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descTv: TextView? by lazy { itemView.findViewById(R.id.drama_item_desc_tv) }
        private val coverRiv: RoundImageView? by lazy { itemView.findViewById(R.id.drama_item_cover_iv) }
        private val coverBgV: View? by lazy { itemView.findViewById(R.id.drama_item_cover_bg_v) }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        /**
         * The cover comes from the source-specific URL, or an empty string when it is missing. The
         * text uses the recommendation first, then the type 1 description, and is hidden when
         * neither exists.
         */
        fun onBind(bean: UserConfigResponse.ConfigInfo.RecommendDrama, drama: DramaEpisodeInfo?) {
            drama?.let {
                if (it.dramaSourceType == 1) {
                    MediaLoader.loadImageDefault(itemView.context, coverRiv, it.gzdpDrama?.coverUrl ?: "")
                } else {
                    MediaLoader.loadImageDefault(itemView.context, coverRiv, it.gzKsDrama?.info?.coverUrl ?: "")
                }
            }
            var recommend = ""
            if (!TextUtils.isEmpty(bean.recommendation)) {
                recommend = bean.recommendation
            } else if (drama != null && drama.dramaSourceType == 1 && !TextUtils.isEmpty(drama.gzdpDrama?.desc)) {
                recommend = drama.gzdpDrama?.desc!!
            }
            descTv?.let {
                if (!TextUtils.isEmpty(recommend)) {
                    it.text = recommend
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Scales pages linearly from 1.0 at the centre to 0.7 one page away. Each page pivots on its
     * edge nearest the centre, so shrunken neighbours stay next to it. Example: at position -0.5
     * the scale is 0.7 + 0.3 × 0.5 = 0.85 about the right edge; at 0.25 it is 0.925 about the left
     * edge.
     */
    class ViewPagerTransformer : ViewPager2.PageTransformer {
        private val mMinScale = 0.7f
        private val mDefaultScale = 1.0f
        override fun transformPage(view: View, position: Float) {
            val mPageWidth = view.width
            // Vertical scaling is always centred, so shrunk pages stay vertically aligned with the
            // middle one.
            view.pivotY = (view.height / 2).toFloat()
            view.pivotX = (mPageWidth / 2).toFloat()
            if (position < -1.0f) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.scaleX = mMinScale
                view.scaleY = mMinScale
                view.pivotX = mPageWidth.toFloat()
            } else if (position <= 1.0f) { // [-1,1]
                if (position < 0.0f) {
                // 从中间页到左滑页的transformation
                val scaleFactor = mMinScale + (1.0f - mMinScale) * (1.0f + position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = mPageWidth.toFloat()
                } else {
                // 从中间页到右滑页的transformation
                val scaleFactor = mMinScale + (1.0f - mMinScale) * (1.0f - position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = 0F
                }
            } else {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                view.pivotX = 0F
                view.scaleX = mMinScale
                view.scaleY = mMinScale
            }
        }
    }
}
