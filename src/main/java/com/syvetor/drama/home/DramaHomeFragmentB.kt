/*
 * Builds a home screen with a pull-to-refresh, a search entry, a horizontal list of recently
 * watched episodes and a tab bar that switches a ViewPager2 of per-category detail fragments. When
 * the view is created, the fragment shows the loading view and asks the presenter for the category
 * list. allDramaListByHeatTypeCallback stores that list, may run extra steps depending on the
 * operate mode, then builds the tabs and pages and hides the loading view. Each onResume asks for
 * watch history, and dramaListHistoryCallback refills the recent list. dramaListByHeatList feeds
 * the tabs, the pager and the detail pages, while pageItemViewHolder tracks bound recent holders
 * so resume and scroll-stop events reach them.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaBalanceView
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.LoadingView as DramaHomeView
import unnamed.DramaTrackReporter
import unnamed.EventReporter
import unnamed.ImmersiveBarHelper
import unnamed.ItemInfo
import unnamed.MediaLoader
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.DramaListCallback as UserInfoCallback

/**
 *  首页B Fragment
 */
class DramaHomeFragmentB : BasePresenterFragment<DramaHomePresenter>(), DramaHomeView, UserInfoCallback {
    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Views are looked up again on every access, so these getters return null before the view
     * exists or after it is destroyed; callers must use safe calls.
     */
    private val refreshLayout get() = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    private val searchIconV get() = view?.findViewById<View>(R.id.search_icon_v)
    private val recentWatchTitleTv get() = view?.findViewById<TextView>(R.id.recent_watch_title_tv)
    private val recentWatchRecyclerView get() = view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view)

    private val dramaViewPager get() = view?.findViewById<ViewPager2>(R.id.drama_view_pager)
    private val tabLayout get() = view?.findViewById<TabLayout>(R.id.drama_tab_layout)
    private val pageLoadingView get() = view?.findViewById<View>(R.id.page_loading)
    /**
     * Set when the user pulls to refresh; checkRefresh reads it to stop the refresh header once a
     * presenter callback arrives.
     */
    private var isRefresh = false
    private val dramaBalanceView get() = view?.findViewById<DramaBalanceView>(R.id.drama_balance_view)

    /** 最近观看 **/
    private val recentWatchList: MutableList<DramaEpisodeInfo> = mutableListOf()
    /**
     * Created in initRecentWatchRecyclerView; it stays null until then, so notify calls on it use
     * safe calls.
     */
    private var recentWatchAdapter: RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>? = null

    /** 热门短剧列表（按当前选中tab查询后的列表 **/
    private val dramaListByHeatList: MutableList<ItemInfo> = mutableListOf()

    /**
     * Read by getCacheFragment before a new detail fragment is built; keyed by page position.
     */
    private var fragments = HashMap<Int, DramaHomeDetailFragmentB>()

    /**
     * Fixed tab widths used when tabs cannot be spread evenly: dp73 for the first tab and dp56 for
     * every other tab.
     */
    private val dp73 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_73)
    private val dp56 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_56)

    private val dp49 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_49)

    /** 当前页面（RecyclerView）Item ViewHolder合集 **/
    private val pageItemViewHolder: MutableList<BaseViewHolder> = arrayListOf()
    /**
     * Starts at -1, which counts as not idle, so the first transition into the idle state also
     * triggers onScrollStop.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1

    override fun layoutResID(): Int =R.layout.gz_drama_home_fragment_b

    /**
     * Called from both presenter callbacks, so whichever answers first after a pull ends the
     * refresh animation; the flag makes later calls do nothing.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Returns the fragment stored at this position, or else a new detail fragment for that
     * category's name and position. The position must be a valid index into dramaListByHeatList.
     */
    private fun getCacheFragment(position: Int): Fragment {
        return fragments[position] ?: let {
            DramaHomeDetailFragmentB.newInstance(dramaListByHeatList[position].name,
                    position).apply {
                dramaList = dramaListByHeatList
            }
        }
    }

    /**
     * Sets up the recent-watch list as a horizontal row and keeps pageItemViewHolder in step with
     * which holders are bound.
     */
    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recentWatchAdapter = object : RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>() {
                override fun getItemCount(): Int {
                    return recentWatchList.size
                }

                override fun onBindViewHolder(holder: DramaHomeFragment.RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // onCreateViewHolder already added this holder; removing it before adding it
                    // back keeps one entry per holder even when a holder is bound many times.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaHomeFragment.RecentWatchHolder {

                    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_recent_watch, parent, false)

                    return DramaHomeFragment.RecentWatchHolder(itemView).apply {
                        // Registered at creation so the holder receives resume and scroll-stop
                        // events before its first bind.
                        pageItemViewHolder.add(this)

                        recyclerView = this@run
                    }
                }

                // Recycled holders are dropped so that onResume and onScrollStop reach only
                // holders currently on screen.
                override fun onViewRecycled(holder: DramaHomeFragment.RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Fires once for each transition into the idle state. For example, the
                    // sequence dragging, settling, idle calls onScrollStop a single time, on the
                    // change to idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach { holder -> holder.onScrollStop() }
                    }

                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })

            adapter = recentWatchAdapter

            // The row's size does not depend on its contents, so adapter changes do not force the
            // RecyclerView itself to be measured again.
            setHasFixedSize(true)

            addItemDecoration(SpaceItemDecoration(DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8)))
        }
    }

    /**
     * Builds the tab bar and pager from dramaListByHeatList; it must run after that list is
     * filled, because tab and page counts come from it.
     */
    fun initTabLayout() {

        tabLayout?.run {
            repeat(dramaListByHeatList.size) {
                newTab().let {
                    // Returning true consumes the long press, so holding a tab does nothing.
                    it.view.setOnLongClickListener { true }  // 禁用长按点击事件
                    it.view.setOnClickListener { v-> SensorsDataAutoTrackHelper.trackViewOnClick(v) }
                    addTab(it)
                }
            }
        }

        dramaViewPager?.run {
            // Keeps one page on each side of the visible one alive.
            offscreenPageLimit = 1
            // Ties the page fragments to this fragment's lifecycle rather than to the activity.
            adapter = object : FragmentStateAdapter(this@DramaHomeFragmentB) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }

        // Both views are required for TabLayoutMediator; if either is missing, no tabs are
        // configured and no listener is added.
        if (tabLayout != null && dramaViewPager != null) {

            val itemSize = dramaListByHeatList.size
            var itemWidth = 0
            var dp15TextTotal = 0f
            tabLayout?.run {
                // Uses the TabLayout's current width; if it is not laid out yet this is 0,
                // itemWidth comes out zero or negative, and the fixed-width branch below is taken.
                val width = this.width
                val paint = TextPaint()
                paint.textSize = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_15).toFloat()
                // With five tabs or fewer, the space left after the 15dp text widths is split
                // evenly. For example, width 1080 and four names measuring 200 px in total give
                // itemWidth = (1080 - 200) / 4 = 220.
                if (itemSize <= 5) {  // 如果tab个数<=5，需要抹平
                    dramaListByHeatList.forEach {
                        dp15TextTotal += paint.measureText(it.name)
                    }
                    if (itemSize > 0) {
                        itemWidth = ((width - dp15TextTotal) / itemSize).toInt()
                    }
                }
            }

            TabLayoutMediator(tabLayout!!, dramaViewPager!!, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = dramaListByHeatList[position].name
                    tab.setCustomView(R.layout.gz_drama_home_tab)

                    tab.customView?.run {
                        val content = this.findViewById<RelativeLayout>(R.id.tab_content)
                        val line = this.findViewById<View>(R.id.line)
                        line.visibility = View.GONE
                        // Even spacing: each tab wraps its text, and every tab after the first is
                        // pushed right by itemWidth. In the example above, tabs 1 to 3 each get a
                        // 220 px left margin.
                        if (itemSize <= 5 && itemWidth > 0 && dp15TextTotal > 0) {
                            if (position == 0) {
                                (content.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            } else {
                                (content.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                                (content.layoutParams as FrameLayout.LayoutParams).leftMargin = itemWidth
                            }
                        } else {
                            // Fallback when there are more than five tabs or the measurement
                            // failed: the first tab is left-aligned in dp73 and the rest are
                            // centred in dp56.
                            if (position == 0) {
                                (content.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                this.layoutParams.width = dp73
                            } else {
                                (content.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                                this.layoutParams.width = dp56
                            }
                        }

                        // The layout params were changed in place, so a new layout pass is needed
                        // for them to take effect.
                        requestLayout()
                    }

                    // The selection listener is added only after attach, so the first tab gets its
                    // selected style here and the others get the unselected style.
                    updateTabTextView(tab, position == 0)
                }
            }).attach()

            // Restyles tabs as the selection moves between them; reselecting the current tab
            // changes nothing.
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, true)
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    /**
     * One-time view setup, called from onViewCreated before the first data request.
     */
    private fun initView() {
        recentWatchTitleTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // The pull to refresh requests the category list again; the resulting callback clears the
        // refresh state through checkRefresh.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }

        searchIconV?.setOnClickListener {
            EventReporter.reportPageView()
            activity?.let { activity ->
                DramaSearchActivity.startActivity(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initRecentWatchRecyclerView()

        // Pushes the balance view down by the status bar height so it sits below the status bar.
        dramaBalanceView?.run {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = ImmersiveBarHelper.getStatusBarHeight(activity)
            requestLayout()
        }
    }

    private fun requestData() {
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * The selected tab is bold with its underline visible. An unselected tab is normal weight, and
     * its underline is INVISIBLE rather than GONE, so it still takes up space and the tab height
     * does not change.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        tab.customView?.apply {
            if (isSelect) {
                val textView = findViewById<TextView>(android.R.id.text1)
                val underLine = findViewById<View>(R.id.under_line)
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                val textView = findViewById<TextView>(android.R.id.text1)
                val underLine = findViewById<View>(R.id.under_line)
                underLine.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    /**
     * The loading view stays visible until allDramaListByHeatTypeCallback finishes building the
     * tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showLoading()
        requestData()
    }

    /**
     * Each return to this screen reloads watch history, forwards onResume to the bound recent
     * holders and refreshes the balance.
     */
    override fun onResume() {
        super.onResume()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        presenter.requestDramaListHistory()
        pageItemViewHolder.forEach { it.onResume() }

        dramaBalanceView?.refresh()
    }

    /**
     * Sets this fragment as the presenter's view so that presenter results come back to the
     * callbacks below.
     */
    override fun newBasePresenter(): DramaHomePresenter {
        return DramaHomePresenter().apply {
            presenter = this
            view = this@DramaHomeFragmentB
        }
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    /**
     * Replaces the category list in place, so the same list object is kept for the tabs and pages,
     * and then chooses how to finish based on the operate mode.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<ItemInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        this.dramaListByHeatList.clear()
        this.dramaListByHeatList.addAll(dramaTypeList)

        // The tabs are built and the loading view is hidden only inside the asynchronous callback,
        // so the page keeps loading until that callback runs.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            when (operateMode) {
                // Mode 4 waits for the test-group check. Only members of the group get the extra
                // dialog step, but the tabs are built in either case.
                4 -> {
                    UserUtil.isWithdrawGuideTestGroup { isWithdrawGuideTestGroup ->
                        if (isWithdrawGuideTestGroup) {
                            ComponentManager.getInstance()
                                    .withdrawCom
                                    .mockWxDialogShowByH5LoginTest {
                                        AnalyticsTracker.trackAppResume()
                                    }
                        }
                        initTabLayout()
                        hideLoading()
                    }
                }
                // Mode 5 waits for the award ticket load, then always runs the dialog step before
                // building the tabs.
                5 -> {
                    DataCenter.getInstance().loadAwardTicket {
                        ComponentManager.getInstance()
                                .withdrawCom
                                .mockWxDialogShowByH5LoginTest {
                                    AnalyticsTracker.trackAppResume()
                                }

                        initTabLayout()
                        hideLoading()
                    }
                }
                else -> {
                    // Any other mode builds the tabs at once.
                    initTabLayout()
                    hideLoading()
                }
            }
        }
    }

    /**
     * Refreshes the recent-watch row from the presenter's history list.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        // The history is treated as unchanged when its first entry has the same dramaId and
        // episodeNo as the current first entry, and nothing is redrawn. An empty new list always
        // continues so the row can be cleared.
        if (dramaList.isNotEmpty() && recentWatchList.size > 0
                && recentWatchList[0].gzdpDrama.dramaId == dramaList[0].gzdpDrama.dramaId
                && recentWatchList[0].gzdpDrama.episodeNo == dramaList[0].gzdpDrama.episodeNo){
            return
        }

        // Items are removed and then inserted so the adapter counts always match. For example,
        // three old items and five new ones give removed(0, 3) followed by inserted(0, 5).
        if (recentWatchList.isNotEmpty()) {
            val beforeSize = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, beforeSize)
        }
        val size = dramaList.size
        if (0 != size) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, size)
        }

        // The title and the row are hidden together when there is no history.
        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Balance, level, mode and bind-info callbacks are accepted but do nothing in this screen.
     */
    override fun balanceInfoCallback(info: UserConfigResponse.BalanceInfo) {
    }

    override fun userLevelCallback(userLevel: Int) {
    }

    override fun userModeCallback(userMode: String?) {
    }

    override fun userBindInfoCallback(userIconUrl: String?) {

    }

    /**
     * Adds the refresh layout's top to the recent-title's top, counting a missing view as 0. For
     * example, 100 and 40 give 140.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }


    /** 最近观看 **/
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each child view is looked up once, on first access, and then reused.
         */
        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val watchedNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.watched_no_tv) }
        val totalNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(info: DramaEpisodeInfo, position: Int) {
            super.onBind(info, position)
            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // moduleOrder is 1-based, so the first item reports 1; the click tracking and the play
            // start below use the same position + 1.
            moduleOrder = position + 1
            MediaLoader.loadImageDefault(itemView.context, coverRiv, info.gzdpDrama.coverUrl)
            titleTv?.text = info.gzdpDrama.title
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info.lastViewNo + ""
            totalNoTv?.text = "${info.gzdpDrama.totalEpisodes}"
            // The adapter position is stored on the item view as its tag.
            itemView.tag = position
            // A click first reports the module exit, then opens the play screen for this drama,
            // passing the 1-based order.
            itemView.setOnClickListener {
                DramaTrackReporter.trackModuleExit(info, StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                if (it != null) {
                    DramaPlayActivity.startDramaPlay(info.gzdpDrama.dramaId.toString(),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            position + 1, "", itemView.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
