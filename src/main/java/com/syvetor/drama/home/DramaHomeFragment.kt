/*
 * Builds the drama home screen: a pull-to-refresh page with a search entry, the user's avatar,
 * level and balance, a horizontal recent-watch list, and a tab strip whose pages come from a
 * ViewPager2 with one DramaHomeDetailFragment per heat-type category. onViewCreated registers with
 * EventBus, wires the views and asks DramaHomePresenter for the user mode and the category list,
 * while onResume asks again for balance, watch history, bind info and level. The presenter answers
 * through the callback methods, and several of them first close a pending pull-to-refresh through
 * checkRefresh. recentWatchList and dramaListByHeatList are the data the adapters read, so they
 * are changed in place and the adapters are notified.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RefreshBalanceEvent as BalanceRefreshEvent
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.LoadingView as DramaHomeView
import unnamed.DramaTrackReporter
import unnamed.EnvironmentDetector
import unnamed.EventReporter
import unnamed.GlideManagerProvider
import unnamed.ItemInfo
import unnamed.MediaLoader
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.DramaListCallback as UserInfoView

/**
 * Acts as the presenter's view through both the loading-view and list-callback interfaces, so each
 * presenter result lands in one of the overrides below.
 */
class DramaHomeFragment : BasePresenterFragment<DramaHomePresenter>(), DramaHomeView, UserInfoView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Each view accessor looks the view up again on every read, so it is null before the view
     * exists and after it is destroyed; that is why every use goes through a safe call.
     */
    private val refreshLayout get() = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)// 刷新container
    private val searchLl get() = view?.findViewById<LinearLayout>(R.id.search_ll)// 搜索button
    private val searchTv get() = view?.findViewById<TextView>(R.id.search_tv)
    private val amountTv get() = view?.findViewById<TextView>(R.id.amount_tv)// 金额number
    private val recentWatchTitleTv get() = view?.findViewById<TextView>(R.id.recent_watch_title_tv)
    private val recentWatchRecyclerView get() = view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view)// 最近观看list
    private val dramaViewPager get() = view?.findViewById<ViewPager2>(R.id.drama_view_pager)// 类型list vp
    private val tabLayout get() = view?.findViewById<TabLayout>(R.id.drama_tab_layout)// 标签栏
    private val withdrawTv get() = view?.findViewById<TextView>(R.id.withdraw_tv)// 提现button
    private val pageLoadingView get() = view?.findViewById<View>(R.id.page_loading)// 页面loading

    private val userLevelCl get() = view?.findViewById<ViewGroup>(R.id.user_level_cl)// 用户等级整体
    private val userHeadIv get() = view?.findViewById<ImageView>(R.id.user_head_iv)// 用户头像
    private val userLevelNumTv get() = view?.findViewById<TextView>(R.id.user_level_num_tv)// 用户等级
    private val userLevelTextTv get() = view?.findViewById<TextView>(R.id.user_level_text_tv)// 用户等级text
    private val myPocketTextTv get() = view?.findViewById<TextView>(R.id.my_pocket_text_tv)// 我的口袋text
    private val amountUnitTv get() = view?.findViewById<TextView>(R.id.amount_unit_tv)// 钱的单位

    /**
     * Backs the recent-watch adapter; any change must be followed by the matching notify call on
     * recentWatchAdapter or the list and the adapter disagree.
     */
    private val recentWatchList = mutableListOf<DramaEpisodeInfo>()
    /**
     * One entry per category: tab count, page count, tab titles and the search hint all read from
     * it, and every detail fragment receives this same list.
     */
    private val dramaListByHeatList = mutableListOf<ItemInfo>()
    /**
     * Looked up by page position in getCacheFragment.
     */
    private var fragments: HashMap<Int, DramaHomeDetailFragment> = HashMap()// 类型fragment缓存
    /**
     * Set when the user pulls to refresh; the next callback that runs checkRefresh closes the
     * header and clears it.
     */
    private var isRefresh = false// 下拉刷新标记
    /**
     * Tab widths: the first tab uses dp80, the last uses dp49 and every middle tab uses dp69.
     */
    private val dp80 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_80)
    private val dp69 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_69)
    private val dp49 = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_49)

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_fragment
    }

    /**
     * Links both directions, the fragment's presenter field and the presenter's view, so presenter
     * results can call back into this fragment.
     */
    override fun newBasePresenter(): DramaHomePresenter {
        val presenter = DramaHomePresenter()
        this.presenter = presenter
        presenter.view = this
        return presenter
    }

    /**
     * 检测是否下拉刷新，完成后收起
     */
    private fun checkRefresh() {
        // Only the first callback after a pull closes the header; later callbacks see false and
        // leave the layout alone.
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Returns the stored fragment for the position, otherwise creates one named after the category
     * at that position and gives it the whole category list; a position outside
     * dramaListByHeatList throws.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var fragment = fragments[position]
        if (fragment == null) {
            val name = dramaListByHeatList[position].name
            fragment = DramaHomeDetailFragment.newInstance(name)
            fragment.dramaList = dramaListByHeatList
        }
        return fragment
    }

    /**
     * 最近观看初始化
     */
    private fun initRecentWatchRecyclerView() {
        // Horizontal list of recently watched episodes, each bound by RecentWatchHolder.
        recentWatchRecyclerView?.apply {
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = linearLayoutManager
            val adapter = object : RecyclerView.Adapter<RecentWatchHolder>() {
                override fun getItemCount() = recentWatchList.size
                override fun onBindViewHolder(holder: RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // 先移除再添加，避免 pageItemViewHolder 中重复添加同一个holder
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentWatchHolder {
                    val view =  LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_recent_watch, parent, false)
                    val holder = RecentWatchHolder(view)
                    pageItemViewHolder.add(holder)
                    holder.recyclerView = this@apply
                    return holder
                }
                // A recycled holder no longer shows an item, so it stops receiving scroll and
                // resume calls until it is bound again.
                override fun onViewRecycled(holder: RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    // 回收的holder会被复用，从列表中移除避免重复
                    pageItemViewHolder.remove(holder)
                }
            }
            recentWatchAdapter = adapter
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only on the change into idle; for DRAGGING, SETTLING, IDLE the holders
                    // get onScrollStop once, and a repeated IDLE report does nothing because the
                    // last state is already idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (item in pageItemViewHolder) {
                            item.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            this.adapter = adapter
            // The list's own size does not depend on how many items it holds, so item inserts and
            // removals need no relayout of the list itself.
            setHasFixedSize(true)
            val rightSpace = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8)
            val middleSpace = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12)
            // Spacing of 8dp on the outer sides and 12dp between items, built from the dimen
            // resources.
            addItemDecoration(SpaceItemDecoration(rightSpace, middleSpace, rightSpace))
        }
    }

    private fun initTabLayout() {
        tabLayout?.apply {
            // Adds one tab per category before the mediator configures them.
            for (item in 0 until dramaListByHeatList.size) {
                val tab: TabLayout.Tab = newTab()
                // Returning true consumes the long press, so the tab view's default long-press
                // handling does not run.
                tab.view.setOnLongClickListener {
                    true
                }
                tab.view.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                addTab(tab)
            }
        }
        dramaViewPager?.apply {
            // Keeps one page on each side of the current page alive in the pager.
            offscreenPageLimit = 1
            // Page count follows dramaListByHeatList, and each page fragment is supplied by
            // getCacheFragment.
            adapter = object : FragmentStateAdapter(this@DramaHomeFragment) {
                override fun getItemCount() = dramaListByHeatList.size
                override fun createFragment(position: Int) = getCacheFragment(position)
            }
        }
        if (tabLayout != null && dramaViewPager != null) {
            // The mediator links tab and page selection and runs this strategy for each position
            // to build the tab's custom view.
            TabLayoutMediator(tabLayout!!, dramaViewPager!!, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.text = dramaListByHeatList[position].name
                tab.setCustomView(R.layout.gz_drama_home_tab)
                tab.customView?.apply {
                    val tabContent: RelativeLayout = findViewById(R.id.tab_content)
                    val lineView: View = findViewById(R.id.line)
                    // First tab is left-aligned with its divider, last is right-aligned with no
                    // divider, others are centred; with three categories the widths are 80, 69 and
                    // 49dp, and with one category it takes the first-tab layout.
                    if (position == 0) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        layoutParams.width = dp80
                        lineView.visibility = View.VISIBLE
                    } else if (position == dramaListByHeatList.size - 1) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        layoutParams.width = dp49
                        lineView.visibility = View.INVISIBLE
                    } else {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        layoutParams.width = dp69
                        lineView.visibility = View.VISIBLE
                    }
                    // Needed so the changed gravity and width take effect on the already created
                    // custom view.
                    this.requestLayout()
                }
                // Only position 0 starts with the selected style, matching the pager's first page.
                updateTabTextView(tab, position == 0)
            }).attach()

            // 添加TabLayout的选项卡选择监听器
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, true) }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, false) }
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * Sets the fixed texts, the refresh header, the click handlers and the recent-watch list; it
     * runs before any data is requested.
     */
    private fun initView() {
        userLevelTextTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        myPocketTextTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        amountUnitTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        amountTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        withdrawTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        recentWatchTitleTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())


        refreshLayout?.apply {
            setRefreshHeader(ClassicsHeader(this@DramaHomeFragment.context))
            // A pull reloads user mode and categories; balance and history are reloaded only in
            // onResume.
            setOnRefreshListener {
                requestData()
                isRefresh = true
            }
        }
        searchLl?.setOnClickListener {
            // Reports the page view, then opens search only while the fragment is attached to an
            // activity.
            EventReporter.reportPageView()
            activity?.let {
                DramaSearchActivity.startActivity(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        userLevelCl?.setOnClickListener {
            // 先判定是否可以绑定
            var isNeedToBind = true
            activity?.run {
                val channel = ComponentManager.get().getCommonProvider().getAppInfo().getChannel()
                if (EnvironmentDetector.isBrandMarker(this) && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    isNeedToBind = false
                }
            }

            if (isNeedToBind) {
                presenter.requestBind()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        withdrawTv?.setOnClickListener {
            // The choice waits for DataCenter's user mode: a mode containing the marker opens the
            // floating web window, any other mode routes to the withdraw page.
            DataCenter.getInstance().fetchUserMode {
                if (DataCenter.getInstance().containsMarker(it)) {
                    activity?.let { DramaCommonWebView.getFloatWindow().show(it) }
                } else {
                    DramaRouterPath.jumpToWithdraw(activity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initRecentWatchRecyclerView()
    }

    /**
     * Loads the user mode and the category list; the loading view stays until the category
     * callback hides it.
     */
    private fun requestData() {
        presenter.requestUserMode()
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * 设置头部搜索框显示的数据
     */
    private fun setNumOneDramaName(dramaTypeList: List<ItemInfo>) {
        // The title of the first drama in the first category becomes the search hint and
        // DramaUtil.currentSource; an empty list, empty items or empty title leaves both
        // unchanged.
        if (!dramaTypeList.isEmpty()) {
            if (!dramaTypeList[0]!!.items.isNullOrEmpty()) {
                val numOneSource = dramaTypeList[0]!!.items[0].gzdpDrama.title
                if (!numOneSource.isNullOrEmpty()) {
                    DramaUtil.currentSource = numOneSource
                    searchTv?.text = numOneSource
                }
            }
        }
    }

    // 更新tab选项卡的TextView样式
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // Does nothing for a tab without a custom view; otherwise the selected style shows the
        // underline with bold text and the unselected style hides it with normal text.
        val tabCustomView = tab.customView
        if (tabCustomView != null) {
            if (isSelect) {
                val textView = tabCustomView.findViewById<TextView>(android.R.id.text1)
                val underLine = tabCustomView.findViewById<View>(R.id.under_line)
                underLine.visibility = View.VISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } else {
                val textView = tabCustomView.findViewById<TextView>(android.R.id.text1)
                val underLine = tabCustomView.findViewById<View>(R.id.under_line)
                underLine.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    /**
     * Shows the server's showBalance text unchanged.
     */
    override fun balanceInfoCallback(balanceInfo: UserConfigResponse.BalanceInfo) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        amountTv?.text = balanceInfo.showBalance
    }

    /**
     * Compares only the first entry as id_episode; if the new and old head are both 12_3 the list
     * is left as it is and the rest of the new data is ignored.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        if (dramaList.isNotEmpty()) {
            val headDramaMark = "${dramaList[0]!!.gzdpDrama.id}_${dramaList[0]!!.gzdpDrama.episodeNo}"
            if (recentWatchList.size > 0) {
                val previousHeadDramaMark = "${recentWatchList[0]!!.gzdpDrama.id}_${recentWatchList[0]!!.gzdpDrama.episodeNo}"
                if (headDramaMark == previousHeadDramaMark) {
                    // 当前观看记录和原来一致不刷新列表
                    return
                }
            }
        }
        // Clears with a range removal and then inserts the new range, so 5 old items and 3 new
        // ones give remove 0..5 then insert 0..3.
        if (recentWatchList.isNotEmpty()) {
            val oldSize = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, oldSize)
        }
        val size = dramaList.size
        if (size != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, size)
        }
        // 刷新view显示
        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the refresh layout's top to the title's top, each relative to its own parent, and
     * counts a missing view as 0.
     */
    override fun getDramaDataTop(): Int {
        return  (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

    /**
     * Replaces the categories, builds tabs and pages again, ends the page loading state and
     * updates the search hint.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<ItemInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()
        hideLoading()
        setNumOneDramaName(dramaTypeList)
    }

    /**
     * Balance, history, bind info and level are reloaded each time the page returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        presenter.requestBalanceInfo()
        presenter.requestDramaListHistory()
        presenter.loadBindInfo(true)
        presenter.checkAndRefreshUserLevel()
        // Passes the resume on to every holder currently bound in the recent-watch list.
        for (item in pageItemViewHolder) {
            item.onResume()
        }
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    /**
     * 观察金额变化自动更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: BalanceRefreshEvent) {
        presenter?.requestBalanceInfo()
    }

    /**
     * A null or empty URL shows the default avatar; otherwise the image is loaded through Glide
     * with a circle crop.
     */
    override fun userBindInfoCallback(userIconUrl: String?) {
        if (userIconUrl.isNullOrEmpty()) {
            userHeadIv?.setImageResource(R.drawable.drama_user_head_default_icon)
        } else {
            userHeadIv?.let {
                val context = it.context
                GlideManagerProvider.getGlideManager(context)
                    .load(userIconUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(it)
            }
        }
    }

    /**
     * The level block is shown only when the user mode contains DataCenter's marker.
     */
    override fun userModeCallback(userMode: String?) {
        if (DataCenter.getInstance().containsMarker(userMode)) {
            userLevelCl?.visibility = View.VISIBLE
        } else {
            userLevelCl?.visibility = View.GONE
        }
    }

    override fun userLevelCallback(userLevel: Int) {
        userLevelNumTv?.text = "$userLevel"
    }

    /**
     * Registers for events, wires views, shows the loading view, then requests data, so the
     * handlers and list exist before any result arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        requestData()
    }

    /**
     * Pairs with the registration in onViewCreated, so no event reaches the fragment after its
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * -1 is not a RecyclerView scroll state, so the first IDLE report counts as a change into
     * idle.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1
    /**
     * Holders currently bound in the recent-watch list, kept free of duplicates by the adapter.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    // 最近观看holder
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        // Each lookup runs once per holder, since a holder keeps the same itemView for its whole
        // life.
        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }// 剧名
        val watchedNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.watched_no_tv) }
        val totalNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(dramaEpisodeInfo: DramaEpisodeInfo, position: Int) {
            super.onBind(dramaEpisodeInfo, position)
            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // Module order is 1-based: position 0 is reported as 1.
            moduleOrder = position + 1
            MediaLoader.loadImageDefault(itemView.context, coverRiv, dramaEpisodeInfo.gzdpDrama.coverUrl)
            titleTv?.text = dramaEpisodeInfo.gzdpDrama.title
            // The watched text is built from lastViewNo and the total text from the drama's
            // totalNo.
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${dramaEpisodeInfo.lastViewNo}" + ""
            totalNoTv?.text = "" + "${dramaEpisodeInfo.gzdpDrama.totalNo}" + ""
            // The tag holds the adapter position captured at bind time.
            itemView.tag = position
            // Reports the module exit, then opens playback with the drama id as a string and the
            // same 1-based position used for moduleOrder.
            itemView.setOnClickListener {
                DramaTrackReporter.trackModuleExit(dramaEpisodeInfo, StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                it?.also {
                    val drama_id_key = "".toString() + dramaEpisodeInfo.gzdpDrama.id.toString() + ""
                    val watch_page_key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DramaPlayActivity.startDramaPlay(drama_id_key,
                        watch_page_key, position + 1, "", itemView.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Set in initRecentWatchRecyclerView; while it is null the notify calls in
     * dramaListHistoryCallback are skipped.
     */
    private var recentWatchAdapter: RecyclerView.Adapter<RecentWatchHolder>? = null
}
