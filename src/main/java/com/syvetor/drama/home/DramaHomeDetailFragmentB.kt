/*
 * Shows one category of dramas as a two-column grid. Each card can open the player, shows a reward
 * estimate, and can run a highlight animation. onViewCreated reads the category name and order
 * from the arguments, builds the RecyclerView, then fills the list either from a preset dramaList
 * or through the presenter. The callback puts the matching category's items into the inherited
 * mDramaList and refreshes the adapter. Bound holders are tracked in pageItemViewHolder so
 * scroll-stop and resume events reach every on-screen card, and the EventBus registration from
 * onAttach to onDetach lets NewUserAnimatorEvent stop the first card's animation.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.view.LightAnimatorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.ItemInfo
import unnamed.MediaLoader
import unnamed.NewUserAnimatorEvent
import unnamed.RoundedViewTarget
import unnamed.StringDecoder

class DramaHomeDetailFragmentB : BaseDramaHomeDetailFragment() {

    /**
     * Stores the new presenter in the inherited presenter field and binds this fragment as its
     * view, so requestData can call presenter.requestAllDramaListByHeatType later.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        presenter = DramaHomeDetailPresenter()
        return presenter.apply {
            setView(this@DramaHomeDetailFragmentB)
        }
    }

    /**
     * When this is set before the view is created, requestData uses it directly and never asks the
     * presenter; when it is null, the presenter is asked instead.
     */
    var dramaList: List<ItemInfo>? = null

    /**
     * Only the ItemInfo whose name equals this value is shown. It also prefixes the tracking
     * module name and stays empty when the argument is missing.
     */
    private var mTypeName: String = ""
    /**
     * Order 0 marks the first category. Only there does card 0 set the pending pair and the
     * new-user animation ever start.
     */
    private var mTypeOrder = 0
    /**
     * Looked up again on every access from the current view, so it is null before the view exists
     * and after it is destroyed.
     */
    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById<RecyclerView>(R.id.recycler_view)
    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null
    /**
     * Holders that are created or bound and not yet recycled; scroll-stop and resume are forwarded
     * to each of them.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Starts at -1 so that the first IDLE report counts as a change into idle.
     */
    var recyclerViewOnScrollStateChangedLastState = -1
    /**
     * Running sum of every dy since the list was built. A data reload does not reset it.
     */
    private var recyclerViewScrollY = 0
    private val gradientHeight = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_584)
    /**
     * loading 加载中对话框
     */
    private val loadingV2Dialog: LoadingV2Dialog by lazy {
        LoadingV2Dialog(
            activity!!,
            ContextCompat.getColor(activity!!, R.color.color_ffffff)

        ).apply {
            setCancelable(false)
        }
    }

    private val loadingV2DialogHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Waits 300 ms before showing, so a hideLoading within that time cancels the post and a fast
     * load never flashes the dialog. Calling it again restarts the delay.
     */
    private fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(
                    hint
                )
                loadingV2Dialog.show()
            },
                300
            )
        } catch (e: Exception) {
        }
    }

    private fun hideLoading() {
        try {
            // Clears any pending delayed show first, so a show posted earlier cannot pop up after
            // this dismiss.
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun layoutResID() = R.layout.gz_drama_home_detail_fragment

    private fun initRecyclerView() {
        mRecyclerView?.apply {

            layoutManager = getGridLayoutManager(2)
            val spanCount = 2
            // Spacing values go to GridSpaceItemDecoration together with the span count of 2,
            // which must match the grid layout manager above.
            val spacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_10)
            val topSpacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4)
            val leftSpacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12)
            val rightSpacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12)

            addItemDecoration(
                GridSpaceItemDecoration(
                    spanCount,
                    spacing,
                    topSpacing,
                    leftSpacing,
                    rightSpacing
                )
            )

            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {

                override fun getItemCount(): Int {
                    // Backed by the inherited mDramaList, which allDramaListByHeatTypeCallback
                    // replaces in place.
                    return mDramaList.size
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // Drops the holder so recycled cards no longer get onScrollStop or onResume.
                    pageItemViewHolder.remove(holder)
                }

                override fun getItemViewType(position: Int): Int {
                    // The inherited logic decides per position whether a case-number holder or a
                    // DramaHolderB is used.
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // DramaHolderB needs the category name for its module name and tracking. Other
                    // holders get the base two-argument bind.
                    if (holder is DramaHolderB) {
                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position], position)
                    }
                    // Remove-then-add keeps one entry per holder, even though onCreateViewHolder
                    // has already added it.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    // The case-number view type gets the inherited holder; every other type
                    // inflates the detail card layout.
                    val dramaViewHolder = if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolderB(
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.gz_drama_holder_home_detail_b, parent, false)
                        )
                    }
                    pageItemViewHolder.add(dramaViewHolder)
                    // The click handler later uses this reference to find the holder at adapter
                    // position 0.
                    dramaViewHolder.recyclerView = this@apply
                    return dramaViewHolder
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    // Background alpha grows linearly with scroll distance and is clamped at 255.
                    // For example, with gradientHeight 1000 px and scrollY 250, the result is
                    // 255*250/1000 = 63. Multiplying before dividing keeps the integer result from
                    // truncating to 0.
                    val alpha = if (recyclerViewScrollY > gradientHeight) {
                        255
                    } else {
                        255 * recyclerViewScrollY / gradientHeight
                    }
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gradientHeight +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha
                    // Does nothing when the RecyclerView has no background drawable.
                    this@apply.background?.alpha = alpha
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only on a change into idle, so repeated idle reports do not call
                    // onScrollStop twice.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (m in pageItemViewHolder) {
                            m.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }

            })
            // The background starts fully transparent, matching scrollY 0, before the adapter is
            // attached.
            mRecyclerView?.background?.alpha = 0
            adapter = mAdapter
        }
    }

    private fun requestData() {
        // The preset list goes through the same callback as presenter results, so the name
        // filtering is identical for both paths.
        dramaList?.let {
            allDramaListByHeatTypeCallback(it)
        } ?: let {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTypeName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            presenter.requestAllDramaListByHeatType()
        }


    }

    /**
     * Takes items only from entries whose name equals mTypeName. A null or empty items list leaves
     * the current list untouched, and if several entries match, the last non-empty one wins.
     * checkCaseNumberItemAdd runs after the replacement and before the notify, so the adapter sees
     * the final list.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<ItemInfo>) {
        dramaList.forEach {
            if (it.name == mTypeName) {
                it.items?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    mDramaList.clear()
                    mDramaList.addAll(it)
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is paired with the unregister in onDetach, so the subscriber receives
        // events only while attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Forwards resume to every tracked holder so the first card can restart its animation.
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before initRecyclerView and requestData because both depend on
        // mTypeName and mTypeOrder. A missing name becomes "" and a missing order becomes 0.
        arguments?.let {
            mTypeName = it.getString(TYPE_NAME) ?: ""
            mTypeOrder = it.getInt(TYPE_ORDER)
        }
        initRecyclerView()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNewUserAnimator(event: NewUserAnimatorEvent) {
        // Only the first category animates, and only the holder currently at adapter position 0.
        // If that holder is not laid out, nothing happens.
        if (mTypeOrder == 0) {
            // 获取指定位置的 ViewHolder
            val viewHolder = mRecyclerView?.findViewHolderForAdapterPosition(0)
            // 检查 ViewHolder 是否不为空并且是你期望的类型
            if (viewHolder is DramaHolderB) {
                viewHolder.stopNewUserAnimator()
            }
        }
    }

    companion object {

        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val TYPE_ORDER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        fun newInstance(
            typeName: String,
            typeOrder: Int,
        ): DramaHomeDetailFragmentB {
            // Puts the name and order into the arguments bundle, so they survive fragment
            // re-creation.
            val fragment = DramaHomeDetailFragmentB()
            val bundle = Bundle()
            bundle.putString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), typeName
            )
            bundle.putInt(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), typeOrder
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One drama card. Its fields are looked up lazily and cached after the first access.
     */
    inner class DramaHolderB(itemView: View) : BaseViewHolder(itemView) {
        /**drama cover */
        val coverRiv: ImageView? by lazy {
            itemView.findViewById<ImageView>(R.id.cover_riv)
        }

        /**排名标记 */
        val noV: View? by lazy {
            itemView.findViewById<View>(R.id.no_v)
        }

        /**赚到多少钱 */
        val getMoneyDescTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.get_money_desc_tv)
        }

        /**Drama type label */
        val tipTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.tip_tv)
        }

        /**Drama name */
        val titleTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.title_tv)
        }

        /**Drama desc */
        val descTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.desc_tv)
        }

        /**
         * Created on the first startNewUserAnimator call and reused afterwards.
         */
        var lightAnimatorView: LightAnimatorView? = null

        @SuppressLint("")
        fun onBind(item: DramaEpisodeInfo, name: String, position: Int) {
            super.onBind(item, position)
            // Only the first card of the first category is handed to DramaUtil as the pending item
            // with its category name.
            if (mTypeOrder == 0 && position == 0) {
                DramaUtil.setPendingPair(Pair(item, name))
            }
            moduleName = name + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // 1-based order, also sent by the click tracker as position + 1.
            moduleOrder = position + 1

            if (position < 3) {
                //获取noV的背景
                noV?.background
            }
            // 排名标签
            noV?.let {
                // The badge style depends on the 0-based position.
                DramaUtil.applyRankBadge(it, position)
            }
            tipTv?.let {
                DramaUtil.setTypeLabel(
                    it,
                    item.gzType, item.gzdpDrama.type,
                )
            }

            MediaLoader.loadImageDefault(
                itemView.context,
                coverRiv,
                item.gzdpDrama.cover
            )
            titleTv?.text = item.gzdpDrama.title
            val desc = item.gzdpDrama.desc
            // If the description contains a fixed marker string, the title is shown in its place.
            descTv?.text =
                if (desc.contains(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                ) {
                    item.gzdpDrama.title
                } else {
                    desc
                }
            // On click, the handler reports module exit, opens the player with the 1-based
            // position, sends mode-dependent click analytics, and then stops the first card's
            // animation.
            itemView.setOnClickListener { view ->
                // 埋点
                DramaTrackReporter.trackModuleExit(
                    item,
                    mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position + 1,
                )

                if (view != null) {
                    DramaPlayActivity.startDramaPlay(
                        item.gzdpDrama.id.toString(),
                        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context
                    )

                    // Click analytics go out in big-cashback mode every time, and in lottery mode
                    // only when the async group check returns true.
                    if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
                        AnalyticsTracker.trackDramaClick(item)
                    } else if (OperateModeUtil.getInstance().isLotteryAndLevelWithdrawMode()) {
                        UserUtil.isWithdrawGuideTestGroup {
                            if (it) {
                                AnalyticsTracker.trackDramaClick(item)
                            }
                        }
                    }
                }
                //点击后 停止第一个的动画
                if (mTypeOrder == 0) {
                    val viewHolder = recyclerView?.findViewHolderForAdapterPosition(0)
                    // 检查 ViewHolder 是否不为空并且是你期望的类型
                    if (viewHolder is DramaHolderB) {
                        viewHolder.stopNewUserAnimator()
                    }
                }
            }

            // The reward text is total times awardCount, truncated by toInt. For example, total 80
            // with awardCount 12.5 gives 1000.
            DataCenter.getInstance().getEpisodeBalanceAward { awardCount ->
                // 设置赚多少
                getMoneyDescTv?.let {
                    it.text =
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + (item.gzdpDrama.total * awardCount).toInt() + ""
                }
            }
            checkNewUserAnimator(position)
        }

        /**
         * Only position 0 of order 0 may animate, and only when the guide check says so. Every
         * other bind stops the overlay, so a recycled holder never keeps an old animation.
         */
        private fun checkNewUserAnimator(position: Int) {
            if (mTypeOrder == 0) {
                if (position == 0) {
                    //第一个 是否播放动画
                    //新人
                    UserUtil.needShowNewUserGuide { show, guideType ->
                        if (show) {
                            //显示动画
                            startNewUserAnimator()
                            // Guide type 2 also posts this card with an 8dp corner radius as a
                            // RoundedViewTarget for other subscribers.
                            if (guideType == 2) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                EventBus.getDefault().post(
                                    RoundedViewTarget(
                                        itemView,
                                        DimenUtils.getDimen(R.dimen.gz_dp_8).toInt()
                                    )
                                )
                            }
                        } else {
                            stopNewUserAnimator()
                        }
                    }
                } else {
                    stopNewUserAnimator()
                }
            } else {
                stopNewUserAnimator()
            }
        }

        override fun onResume() {
            super.onResume()
            // Restarts only when the overlay is still visible; stopNewUserAnimator sets it to
            // GONE, which blocks the restart.
            if (mTypeOrder == 0) {
                //只有第一个 才播放动画  且 原来是播放动画的  动画要继续
                if (lightAnimatorView?.visibility == View.VISIBLE) {
                    //新人
                    UserUtil.needShowNewUserGuide { show, _ ->
                        if (show) {
                            //显示动画
                            startNewUserAnimator()
                        } else {
                            stopNewUserAnimator()
                        }
                    }
                }
            }
        }

        fun startNewUserAnimator() {
            if (lightAnimatorView == null) {
                // itemView must be a ViewGroup for the overlay to be added over the whole card. It
                // is added only once per holder.
                lightAnimatorView = LightAnimatorView(itemView.context)
                (itemView as ViewGroup).addView(
                    lightAnimatorView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            lightAnimatorView?.let {
                it.visibility = View.VISIBLE
                it.playLightAnimation()
            }
        }

        fun stopNewUserAnimator() {
            lightAnimatorView?.let {
                it.stopAnimation()
                it.visibility = View.GONE
            }
        }
    }
}
