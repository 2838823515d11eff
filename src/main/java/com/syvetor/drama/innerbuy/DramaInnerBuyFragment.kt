/*
 * Drives an in-app purchase screen that pairs an auto-scrolling drama cover carousel with a grid
 * of membership goods, a payment-type chooser and a confirm button. The presenter loads both lists
 * and calls back into carouselDramasCallback and goodsListCallback, which fill the shared lists
 * and build the adapters. Selecting a goods item routes through goodsSelectedCallback, which sets
 * selectedGoodsConfig, the price label and the pay-type views. Confirming places an order through
 * the presenter, guarded by the isPaying flag until orderWithCommodityCallback clears it. onResume
 * may re-check a pending payment, and every exit path ends in onCloseCallback, either directly or
 * through the stay dialog.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.UserGroupTestManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField
import unnamed.AppHelper
import unnamed.BlurImageCache
import unnamed.BuyTracker
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.DramaInnerBuyView
import unnamed.LocalUsageStore
import unnamed.MessagePresenter
import unnamed.NumberUtils
import unnamed.RouterNavigator
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

/**
 * Registers this fragment with ARouter under the given path so it can be created and injected by
 * route instead of by direct construction.
 */
@Route(path = "/Drama/DramaInnerBuyFragment")
class DramaInnerBuyFragment : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), DramaInnerBuyView {

    /**
     * All view lookups are lazy and go through the nullable Fragment.view, so they must first be
     * read after onViewCreated; read earlier they would cache null for the fragment's lifetime.
     */
    private val backView by lazy { view?.findViewById<View>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View>(R.id.customer_service_view) }
    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView>(R.id.drama_cover_bg_iv) }
    private val viewPager by lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    private val dramaNameTv by lazy { view?.findViewById<TextView>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView>(R.id.drama_desc_tv) }
    private val goodsRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.goods_recycler_view) }
    private val payWayOneAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_wechat_cl) }
    private val payWayTwoLl by lazy { view?.findViewById<LinearLayout>(R.id.pay_way_two_ll) }
    private val payWayTwoAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_wechat_select_v) }
    private val confirmTv by lazy { view?.findViewById<TextView>(R.id.confirm_tv) }
    private val protocolTextTv by lazy { view?.findViewById<TextView>(R.id.protocol_text_tv) }
    private val productDescTv by lazy { view?.findViewById<TextView>(R.id.product_desc_tv) }

    private val tvZfb1 by lazy { view?.findViewById<TextView>(R.id.tv_zfb1) }

    private val tvZfb2 by lazy { view?.findViewById<TextView>(R.id.tv_zfb2) }

    private val tvWx1 by lazy { view?.findViewById<TextView>(R.id.tv_wx1) }

    private val tvWx2 by lazy { view?.findViewById<TextView>(R.id.tv_wx2) }

    /**
     * An embedded view rather than a window dialog: it is found in this fragment's layout, and
     * onBackPressed asks it to hide first.
     */
    private val dramaCustomer1Dialog by lazy { view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog) }
    /**
     * Set only in orderWithCommodityCallback on success; once true, the back paths skip the stay
     * dialog and close directly.
     */
    private var isPaySuccess = false
    private var paySuccessDialog: DramaPaySuccessDialog? = null

    /**
     * Wall-clock time when the user last started dragging the carousel; 0 means never, which lets
     * the auto-loop advance immediately.
     */
    private var touchTimeMillis: Long = 0
    /**
     * Subscription of the 3-second carousel timer; disposed before restarting and in onDestroy.
     */
    private var dramaLooper: Disposable? = null
    private var isDramaDragging = false

    // Data
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    /**
     * ViewPager2's internal RecyclerView, kept so page holders can be looked up by adapter
     * position to toggle their cover overlays.
     */
    private var viewPagerRecyclerView: RecyclerView? = null
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null
    private val mDramaItemList: MutableList<DramaEpisodeInfo> = mutableListOf()
    /**
     * Page the carousel opens on; replaced by the presenter's value in carouselDramasCallback
     * before the adapter is attached.
     */
    private var dramaDefaultSelectedPosition = 1
    /**
     * True until the first onPageSelected finishes, so the first overlay toggle can be deferred
     * until holders exist.
     */
    private var isInitSelected = true
    /**
     * Last page reported by onPageSelected; both the wrap-around logic and the auto-loop read it.
     */
    private var dramaCurPosition = 0

    private val mGoodsList: MutableList<UserConfigResponse.MemberInfo.MemberGoods> = mutableListOf()
    /**
     * Goods item the confirm button and pay-type logic act on; null until the first goods click.
     */
    private var selectedGoodsConfig: UserConfigResponse.MemberInfo.MemberGoods? = null
    var stayDialog: DramaInnerBuyStayDialog? = null
    /**
     * Adapter position of the highlighted goods item, -1 when none, used to clear the previous
     * highlight on a new click.
     */
    private var mGoodsSelectedPosition = -1
    /**
     * Makes the stay dialog appear at most once per fragment instance, whichever of the two back
     * paths triggers it.
     */
    private var isHadShowStayDialog = false
    /**
     * Current text of the loading dialog, grown one dot at a time by loadingV2DialogTitle.
     */
    private var loadingV2DialogTitleNew = ""
    /**
     * Created in onViewCreated; both the page holders and the page-selected background use it, and
     * onDestroy clears its cache.
     */
    private var blurHelper: BlurImageCache? = null
    
    /**
     * Guards against duplicate orders: set by compareAndSet in onConfirmClick and cleared only in
     * orderWithCommodityCallback, so a second tap while an order is open does nothing.
     */
    private val isPaying = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Either PAY_TYPE_ONE or PAY_TYPE_TWO once a pay-way view is clicked; 0 means none chosen yet,
     * which checkPayTypeViewShow replaces with PAY_TYPE_ONE when both types are offered.
     */
    private var selectedPayType = 0
    
    /**
     * Built on first use with context!!, so it must only be touched while the fragment is
     * attached.
     */
    private val loadingV2Dialog by lazy {
        CoverPageLoadingDialog(context!!, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, false)
    }
    /**
     * Main-looper handler that carries the dot animation; removing all its callbacks stops the
     * animation.
     */
    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }
    
    /**
     * Pending delayed payment re-check posted by onResume; removed on a new confirm or when the
     * order result arrives so a stale check can't fire.
     */
    private var onResumesCheckPayRunnable: Runnable? = null
    /**
     * Set in onConfirmClick to 2 for PAY_TYPE_TWO and 1 for PAY_TYPE_ONE; -1 means no order has
     * been placed. onResume only acts when it is 1.
     */
    private var payMode = -1
    
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Builds the goods grid once the goods list is loaded; the adapter reads mGoodsList directly,
     * so the list must be filled before this is called.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.apply {
            // Three columns with vertical scrolling turned off, so the grid lays out all items at
            // full height inside the page rather than scrolling on its own.
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            // Spacing of 12dp both ways between the three columns and between rows.
            addItemDecoration(
                GridSpaceItemDecoration2(
                    spanCount = 3,
                    horizontalSpacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12),
                    verticalSpacing = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12)
                )
            )

            adapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyGoodsHolder {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_goods_holder, parent, false)
                    return InnerBuyGoodsHolder(itemView)
                }

                override fun onBindViewHolder(
                    holder: InnerBuyGoodsHolder,
                    position: Int
                ) {
                    // A click highlights this holder, applies the goods, then clears the
                    // previously highlighted holder only if it is a different position and still
                    // has a holder bound; an off-screen previous item has no holder and is left as
                    // it is.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${mGoodsSelectedPosition}"
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            val selectedPositionHolder =
                                findViewHolderForAdapterPosition(mGoodsSelectedPosition) as? InnerBuyGoodsHolder
                            selectedPositionHolder?.setSelected(false)

                        }
                        // Uses adapterPosition rather than the captured position so the stored
                        // index matches the adapter at click time.
                        mGoodsSelectedPosition = holder.adapterPosition
                    }

                    // Binding sets text only; the countdown starts in onViewAttachedToWindow and
                    // stops on detach, so a timer runs only while the item is on screen.
                    holder.onBind(mGoodsList[position])
                    if(UserGroupTestManager.manager.parseGroupConfig() && position == 0) {
                        holder.expireTimeCallback = { content ->

                        }
                    }
                }

                // Forwarded so each holder can start its countdown when shown and stop it when
                // scrolled off or removed.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }
            }.apply {
                this@DramaInnerBuyFragment.goodsAdapter = this
            }
        }
    }

    /**
     * Wires the drama carousel: configures the pager, installs the page callback, then attaches
     * the adapter and jumps to the default page without animation.
     */
    private fun setUpViewPager() {
        viewPager?.apply {
            // Keeps one page on each side bound, so the peeking neighbours shown through the
            // padding are laid out.
            offscreenPageLimit = 1

            // ViewPager2's first child is its internal RecyclerView; padding it by 85dp on each
            // side with clipToPadding off lets the previous and next covers show at the edges.
            val recyclerView = getChildAt(0) as RecyclerView
            val padDimen = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_85)
            recyclerView.apply {
                setPadding(padDimen, 0, padDimen, 0)
                clipToPadding = false
            }.run {
                viewPagerRecyclerView = this
            }

            // Transformer applied to every page as it scrolls.
            setPageTransformer(InnerBuyViewPagerTransformer())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Any state other than dragging clears the flag, so after a fling the loop is
                    // held back only by the 3-second touchTimeMillis window.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }

                    // 处理无限轮播
                    val itemCount = viewPagerAdapter?.itemCount ?: 0
                    // Wrap-around on idle for six or more items: the first two and last two
                    // positions jump without animation to equivalent inner positions. With
                    // itemCount 10, position 0 jumps to 6, 1 to 7, 8 to 2 and 9 to 3.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && itemCount >= 6) {
                        if (dramaCurPosition == 0) {
                            viewPager?.setCurrentItem(itemCount - 4, false)
                        } else if (dramaCurPosition == 1) {
                            viewPager?.setCurrentItem(itemCount - 3, false)
                        } else if (dramaCurPosition == (itemCount - 2)) {
                            viewPager?.setCurrentItem(2, false)
                        } else if (dramaCurPosition == (itemCount - 1)) {
                            viewPager?.setCurrentItem(3, false)
                        }
                    }
                }

                // Moves the highlight overlay from the old page to the new one and refreshes the
                // title, description and blurred background from the selected drama.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val preSelectedPos = dramaCurPosition
                    dramaCurPosition = position

                    // On the very first selection the target holder may not be laid out yet, so
                    // the show is posted to run after layout; later selections toggle immediately.
                    viewPagerRecyclerView?.run {
                        (this.findViewHolderForAdapterPosition(preSelectedPos) as? InnerBuyDramaHolder)?.hideCoverBg()
                        if (isInitSelected) {
                            this.post {
                                (this.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                            }
                        } else {
                            (this.findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                        }
                    }

                    // Bounds check keeps an out-of-range position from throwing; the texts fall
                    // back to empty when the fields are null.
                    if (dramaCurPosition < mDramaItemList.size) {
                        val dramaEpisodeInfo = mDramaItemList[dramaCurPosition]
                        dramaNameTv?.text = dramaEpisodeInfo.dramaCode ?: ""
                        dramaDescTv?.text = dramaEpisodeInfo.dramaTitle ?: ""
                        dramaCoverBgIv?.let {
                            val url = dramaEpisodeInfo.dramaCover
                            // An empty cover URL leaves the previous blurred background in place.
                            if (TextUtils.isEmpty(url).not()) {
                                blurHelper?.displayCached(it, url ?: "")
                            }
                        }
                    }

                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            // Adapter over mDramaItemList; getOrElse hands a null to the holder for an
            // out-of-range position instead of throwing.
            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                override fun getItemCount(): Int {
                    return mDramaItemList.size
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyDramaHolder {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false)
                    return InnerBuyDramaHolder(itemView)
                }

                override fun onBindViewHolder(
                    holder: InnerBuyDramaHolder,
                    position: Int
                ) {
                    val dramaEpisodeInfo = mDramaItemList.getOrElse(position) { null }
                    holder.onBind(dramaEpisodeInfo)
                }
            }.apply {
                // The adapter is set before setCurrentItem because ViewPager2 needs an adapter
                // with items to move to the default page; false skips the scroll animation.
                viewPager?.adapter = this
                viewPager?.setCurrentItem(dramaDefaultSelectedPosition, false)
            }
        }
    }

    /**
     * Applies a goods choice: stores it, updates the pay-type views, shows the first price (or the
     * unit price when firstPrice is empty) on the confirm button, then sets the protocol text and
     * sub-description. Tracking runs on the shared executor so it stays off the UI thread.
     */
    fun goodsSelectedCallback(goodsConfig: UserConfigResponse.MemberInfo.MemberGoods) {
        selectedGoodsConfig = goodsConfig

        // Must run after selectedGoodsConfig is assigned, because checkPayTypeViewShow reads the
        // field to choose the default pay type.
        checkPayTypeViewShow(goodsConfig)

        val price = if (TextUtils.isEmpty(goodsConfig.firstPrice).not()) {
            goodsConfig.firstPrice
        } else {
            goodsConfig.unitPrice
        } ?: ""

        confirmTv?.text = "${price}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"

        // memberType 1 gets the split-link protocol text and is hidden when
        // UserGroupTestManager.manager.alwaysTrue() returns true; every other type always shows
        // the single-link text. LinkMovementMethod makes the spans clickable and the transparent
        // highlight removes the tap flash.
        if (goodsConfig.memberType == 1) {
            if(UserGroupTestManager.manager.alwaysTrue()) {
                protocolTextTv?.visibility = View.GONE
            }else {
                protocolTextTv?.visibility = View.VISIBLE
            }
            protocolTextTv?.apply {
                text = DramaStringUtil.createSplitLinkSpannable()
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        } else {
            protocolTextTv?.visibility = View.VISIBLE
            protocolTextTv?.apply {
                text = DramaStringUtil.createLinkSpannable()
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }
        
        //判断下subdesc
        if (!TextUtils.isEmpty(goodsConfig.subDesc)) {
            productDescTv?.text = goodsConfig.subDesc
            productDescTv?.visibility = View.VISIBLE
        } else {
            productDescTv?.visibility = View.GONE
        }
        // The goods click event is sent with the page entry and the chosen goods.
        ComponentManager.getInstance().getExecutorProvider().execute {
            BuyTracker.trackGoodsClick(activityPageEntry, goodsConfig)
        }
    }
    /**
     * Advances the carousel one page every 3 seconds, first tick after 3 seconds. The interval
     * runs on the io scheduler and ticks are delivered on the main thread, so it can be started
     * from a background thread as carouselDramasCallback does.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000L, 3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skipped while dragging, or when the last drag began less than 3000ms ago; a
                // touchTimeMillis of 0 never blocks.
                if (!isDramaDragging && (touchTimeMillis <= 0 || System.currentTimeMillis() - touchTimeMillis >= 3000L)) {
                    val position = dramaCurPosition + 1
                    // Advances only while the next index exists; reaching the end relies on the
                    // idle wrap-around in the page callback to jump back inside the list.
                    if (position < (viewPagerAdapter?.itemCount ?: 0)) {
                        viewPager?.setCurrentItem(position, true)
                    }
                } else {
                    "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${isDramaDragging}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis() - touchTimeMillis}"
                }
            }
    }

    /**
     * Shows the pay-way views for the goods' supported types and picks one by calling performClick
     * on a pay-way view, whose click listener (set in onViewCreated) writes selectedPayType and,
     * in the two-option layout, the selection marks.
     */
    private fun checkPayTypeViewShow(selectedGoodsConfig: UserConfigResponse.MemberInfo.MemberGoods) {
        // Both types offered: the two-option row is shown and the single views hidden.
        if (selectedGoodsConfig.supportsPayTypeTwo() && selectedGoodsConfig.supportsPayTypeOne()){
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE

            payWayTwoLl?.visibility = View.VISIBLE
            
            //判断默认选中哪种支付，
            if (this.selectedGoodsConfig != null && this.selectedGoodsConfig!!.defaultPayType != 0) {
                // When the goods names a default, resolvePayType supplies it; a PAY_TYPE_ONE
                // default without AppHelper.hasPermission falls back to PAY_TYPE_TWO, but only if
                // payTypes lists it. With a defaultPayType of 0 the earlier selectedPayType is
                // kept.
                this.selectedPayType = this.selectedGoodsConfig!!.resolvePayType()
                
                if (selectedPayType == UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE && !AppHelper.hasPermission(context)) {
                    if (this.selectedGoodsConfig!!.payTypes.contains(UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO)){
                        selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO
                    }
                }
            }

            // Anything outside the two known types, including the initial 0, falls back to
            // PAY_TYPE_ONE.
            if (selectedPayType != UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO && selectedPayType != UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE ){
                selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE
            }
            
            // PAY_TYPE_ONE clicks the wechat-named view and PAY_TYPE_TWO the alipay-named one,
            // matching the listeners set in onViewCreated.
            if (selectedPayType == UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (selectedGoodsConfig.supportsPayTypeTwo()) {
            // Only PAY_TYPE_TWO: the single alipay-named view is shown and clicked to set the
            // type.
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            
            payWayTwoLl?.visibility = View.GONE

        }else if (selectedGoodsConfig.supportsPayTypeOne()){// payType 1 有权限和无权限，都展示
            // Only PAY_TYPE_ONE: its single view is shown and clicked whether or not the
            // permission is held; the permission is checked later in onConfirmClick.
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            
            payWayTwoLl?.visibility = View.GONE
        }

    }

    /**
     * Pulses the confirm button between 100% and 105% around its centre, 300ms each way, repeating
     * forever; the animation is created once and restarted from the beginning on every call.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.apply {
            if (animation == null) {
                animation = ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animation.duration = 300
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
            }

            if (animation.hasStarted()) {
                animation.cancel()
            }
            animation.start()
        }
    }

    /**
     * Places an order for goodsConfig with the given pay type. Any pending resume re-check is
     * dropped first so it cannot race the new order.
     */
    private fun onConfirmClick(payType: Int, goodsConfig: UserConfigResponse.MemberInfo.MemberGoods?) {
        onResumesCheckPayRunnable?.let { r ->
            ThreadUtils2.removeFromMainThread(r)
        }

        // PAY_TYPE_ONE without the permission only shows a message, and no order is placed.
        if (payType == UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE && !AppHelper.hasPermission(context)) {
            MessagePresenter.showMessage(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // Needs a live activity because the presenter's order call takes it as its first argument.
        activity?.run {
            if (goodsConfig != null) {
                // Maps PAY_TYPE_TWO to payMode 2 and PAY_TYPE_ONE to payMode 1; any other type
                // leaves payMode as it was, and the order is dropped while it is still -1.
                if (payType == UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO){
                    payMode = 2
                } else if (payType == UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE){
                    payMode = 1
                }

                if (payMode == -1){
                    return
                }

                // 防止重复点击
                if (isPaying.compareAndSet(false, true)) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val commodityId = goodsConfig.commodityId

                    // The loading dialog opens only after the order is sent, and is closed in
                    // orderWithCommodityCallback.
                    presenter.orderCommodity(this, commodityId,payMode)
                    showLoading()
                }
            }
        }
    }

    /**
     * Single exit point: records the page leave, then tells the base class's buy callback whether
     * the purchase succeeded.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        BuyTracker.trackPageLeave(activityPageEntry)
        mInnerBuyCallback?.onBuyStateChanged(this, isPaySuccess)
    }

    /**
     * Builds the stay dialog once, wiring its buttons to tracking, paying or closing, then shows
     * it. If there is no activity on first use, it returns without showing.
     */
    private fun showStayDialog() {
        if (stayDialog == null){
            stayDialog = activity?.let {
                DramaInnerBuyStayDialog(it)
            } ?: return

            // 优先取 memberType 为 1 的商品，否则取第一个
            val stayGoods = mGoodsList.find { it.memberType == 1 } ?: mGoodsList.firstOrNull()
            // The dialog shows the first price of the chosen goods, or its unit price when
            // firstPrice is empty.
            stayGoods?.let { goods ->
                val price = if (TextUtils.isEmpty(goods.firstPrice).not()) goods.firstPrice else goods.unitPrice
                stayDialog?.setOpenNowPrice(price ?: "")
            }

            // Paying from the dialog always uses PAY_TYPE_TWO for the chosen goods and does
            // nothing if the goods list was empty.
            stayDialog?.onPayCallback = Runnable {
                BuyTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                stayGoods?.let { goods ->
                    onConfirmClick(UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO,goods)
                }
            }
            // Leaving closes the page as unpaid; the close button below only tracks and leaves the
            // page open.
            stayDialog?.onLeaveCallback = Runnable {
                BuyTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                onCloseCallback(false)
            }
            stayDialog?.onCloseCallback = Runnable {
                BuyTracker.trackPopButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            stayDialog?.onShowCallback = Runnable {
                BuyTracker.trackPopShow(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        // Shows the existing instance on later calls, keeping its callbacks and price from the
        // first build.
        stayDialog?.show()
    }

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }

    private fun showLoading() {
        showLoadingWithAni()
    }

    /**
     * Starts the loading dialog text and its dot animation; any exception from the dialog is
     * swallowed, so the order still proceeds.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Re-posts itself every 300ms: the text gains a dot each tick until it contains the decoded
     * marker, then resets, giving a looping ellipsis. It runs until hideLoading or onDestroy
     * clears the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew += "."
            }
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    /**
     * Clearing every handler callback stops the self-posting animation before the dialog is
     * dismissed.
     */
    private fun hideLoading() {
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
    }

    /**
     * Creates the success dialog once, when an activity exists; closing it reports success through
     * onCloseCallback(true).
     */
    private fun showPaySuccessDialog() {
        if (paySuccessDialog == null) {
            activity?.let {
                DramaPaySuccessDialog(it).apply {
                    paySuccessDialog = this
                    closeRunnable = Runnable {
                        onCloseCallback(true)
                    }
                }
            }
        }
        paySuccessDialog?.show()
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment
    }

    /**
     * Sets up the page: tracking, labels, click listeners and the blur helper; then asks the
     * presenter for both lists, starts the confirm pulse and shows the first view of
     * dramaCustomer1Dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Counts each creation of this page in local storage; saveLastDate at the end records the
        // visit.
        LocalUsageStore.incrementLaunchCount()
        
        // 消费根布局点击，不向下传递
        view.setOnClickListener {

        }

        // Paints the system navigation bar with the app's black colour resource.
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, com.syvetor.drama.R.color.color_000000))
        }

        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${activityPageEntry}"
        ComponentManager.getInstance().getExecutorProvider().execute {
            BuyTracker.trackPageShow(activityPageEntry)
        }
        tvZfb1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvZfb2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvWx1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvWx2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Back button: the first press shows the stay dialog if
        // UserGroupTestManager.manager.parseGroupConfig() is true and nothing has been paid;
        // otherwise the page closes as unpaid. onBackPressed follows the same rule.
        backView?.setOnClickListener {
            if (UserGroupTestManager.manager.parseGroupConfig() && !isHadShowStayDialog && !isPaySuccess) {
                isHadShowStayDialog = true
                showStayDialog()
            } else {
                onCloseCallback(false)
            }
        }

        customerServiceView?.setOnClickListener {
            //启动VIP页面，
            RouterNavigator.navigate(DramaRouterPath.getVipPath(), null)
        }
        // Single-option views only record the type; the two-option views also swap the selected
        // and unselected marks.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO
        }
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_TWO
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }
        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE
        }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = UserConfigResponse.MemberInfo.MemberGoods.PAY_TYPE_ONE
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }

        confirmTv?.setOnClickListener {
            BuyTracker.trackEvent55(activityPageEntry)
            // Nothing happens until a goods item is selected. memberType 1 goods with alwaysTrue()
            // returning true are handed to dramaCustomer1Dialog instead of ordering directly.
            selectedGoodsConfig?.let { goods ->
                if (goods.memberType == 1 && UserGroupTestManager.manager.alwaysTrue()) {
                    dramaCustomer1Dialog?.showViewTwo(selectedGoodsConfig, activityPageEntry)
                    return@setOnClickListener
                }
                this.onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        view.findViewById<View>(R.id.customer_service_view).setOnClickListener {
            DramaRouterPath.openVipPath(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        // Blur helper built with the values 8f and 0.8f; it must exist before either list arrives,
        // since the carousel holders use it.
        blurHelper = BlurImageCache(8f, 0.8f)
        
        // Both results come back asynchronously through carouselDramasCallback and
        // goodsListCallback.
        presenter.loadCarouselDramas()
        presenter.loadGoodsList()

        startConfirmBtnAnimator()

        // The dialog's action places an order with the current pay type and goods, which may be
        // null at that moment; onConfirmClick then sends nothing.
        activity?.let { it ->
            dramaCustomer1Dialog?.showViewOne(it) {
                this.onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }
        LocalUsageStore.saveLastDate()
    }

    /**
     * Replaces the carousel data and rebuilds the pager only for a non-empty list; an empty result
     * leaves the carousel untouched.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaEpisodeInfo>, dramaDefaultSelectedPosition: Int) {
        if (dramaItemList.isNotEmpty()) {
            this.dramaDefaultSelectedPosition = dramaDefaultSelectedPosition

            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)

            setUpViewPager()

            // The loop is started from the shared executor; startDramaLoop's main-thread observer
            // keeps page changes on the UI thread.
            ComponentManager.getInstance().getExecutorProvider().execute {
                startDramaLoop()
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Refills the goods and builds the grid; an empty list changes nothing.
     */
    override fun goodsListCallback(goodsList: List<UserConfigResponse.MemberInfo.MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)

            // The click is posted because holders exist only after the first layout pass; clicking
            // position 0 runs the normal selection path, including goodsSelectedCallback.
            setUpGoodsRecyclerView()

            //默认选第一个
            goodsRecyclerView?.post {
                (goodsRecyclerView?.findViewHolderForAdapterPosition(0) as? InnerBuyGoodsHolder)?.itemView?.performClick()
            }

        }
    }

    /**
     * Order result: stop any resume re-check, close the loading dialog, then show success or an
     * error message and track the outcome.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        onResumesCheckPayRunnable?.let { r ->
            ThreadUtils2.removeFromMainThread(r)
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // On failure, an empty value shows a generic decoded message, and otherwise the server
        // value is shown and tracked as the result.
        hideLoading()
        val result: String
        if (success) {
            isPaySuccess = true
            hideStayDialog()
            showPaySuccessDialog()
            result = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else if (TextUtils.isEmpty(value)) {
            MessagePresenter.showMessage(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            result = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            MessagePresenter.showMessage(context, value)
            result = value ?: ""
        }
        // Releases the duplicate-order guard for every outcome, so the user can try again after a
        // failure.
        isPaying.set(false)
        BuyTracker.trackGoodsPurchase(activityPageEntry, selectedGoodsConfig, result)
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        
        //查询下订单状态，如果是支付中，增加已支付判断逻辑
        if (payMode == 1){//仅仅处理支付一
            onResumesCheckPayRunnable?.let { r ->
                ThreadUtils2.removeFromMainThread(r)
            }
            // Only while an order is in flight: after 2 seconds, if still paying, the presenter
            // starts polling the member state. The runnable is replaced on every resume so only
            // one is pending.
            if (isPaying.get()) {
                onResumesCheckPayRunnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshMemberUserTimer("")
                    }
                }

                onResumesCheckPayRunnable?.let {
                    ThreadUtils2.postToMainThreadDelayed(
                        it,
                        2000L
                    )
                }//检查订单回调的时间
            }
        }
    }

    /**
     * Releases the blur cache, the confirm animation, the carousel timer, the loading animation
     * and the success dialog, so no timer ticks after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * The presenter is created with this fragment and attached to it as its view.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        return DramaInnerBuyPresenter(this).apply {
            attachView(this@DramaInnerBuyFragment)
        }
    }

    /**
     * Always consumes back: first lets the embedded dialog hide, then the one-time stay dialog,
     * and otherwise closes as unpaid through onCloseCallback.
     */
    override fun onBackPressed(): Boolean {
        if (dramaCustomer1Dialog?.hideView()==true){
            return true
        }
        if (UserGroupTestManager.manager.parseGroupConfig() && !isHadShowStayDialog && !isPaySuccess) {
            isHadShowStayDialog = true
            showStayDialog()
            return true
        }
        onCloseCallback(false)
        return true
    }

    /**
     * Holder for one goods cell: binds names, price and tag, and while attached runs a per-second
     * countdown into the original-price label.
     */
    class InnerBuyGoodsHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var mBean: UserConfigResponse.MemberInfo.MemberGoods? = null

        /**
         * Countdown subscription for this holder; disposed on detach, on expiry and before showing
         * a plain price.
         */
        private var timberDisposable: Disposable? = null
        
        /**
         * Receives each formatted countdown string and the expiry text when
         * UserGroupTestManager.manager.parseGroupConfig() is true.
         */
        var expireTimeCallback: ((String) -> Unit)? = null
        
        private val goodsPriceSignTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_sign_tv) }
        private val goodsTagTv by lazy { itemView.findViewById<TextView>(R.id.goods_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout>(R.id.item_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_origin_price_tv) }
        
        /**
         * Colours of the original-price text for the selected and unselected states, parsed once
         * per holder.
         */
        private val originPriceSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        /**
         * Without an expireTime (0) or once it has passed, the label shows the original price
         * struck through, or plain decoded text when there is none; otherwise a countdown to
         * expireTime starts.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0L) <= System.currentTimeMillis()) {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text =
                        "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${mBean!!.originalPrice}"
                }

            } else {
                startTimber(mBean?.expireTime ?: 0L)
            }
        }

        /**
         * 会员商品使用本地保存的过期时间计时，离过期 10 分钟或以下时延长一次过期时间
         * */
        private fun checkExpireTimber2() {
            // Only memberType 1 counts down, to the shared LocalUsageStore.expireTime. For
            // example, with 5 minutes left (300000ms, under 600000ms) the time is extended and
            // re-read before the timer starts; other goods show their original price as in
            // checkExpireTimber.
            if (mBean?.memberType == 1) {
                var expireTime = LocalUsageStore.expireTime

                val timeRemaining = expireTime - System.currentTimeMillis()

                if (timeRemaining <= 10 * 60 * 1000) {
                    //倒计时小于等于10分钟
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    LocalUsageStore.extendExpireTime()
                    expireTime = LocalUsageStore.expireTime //倒计时可能会变化
                }

                startTimber(expireTime)
            } else {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${mBean!!.originalPrice}"
                }
            }
        }

        @SuppressLint("")
        private fun startTimber(expireTime: Long) {

            // The first tick comes one second after start and then every second, on the main
            // thread. The label shows hours:minutes:seconds with zero padding, and whole days are
            // subtracted but not printed: 90061000ms gives day 1, hours 1, minutes 1, seconds 1,
            // shown as 01:01:01.
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    val timeRemaining = expireTime - System.currentTimeMillis()
                    if (timeRemaining > 0) {
                        val day = (timeRemaining / (1000 * 60 * 60 * 24))
                        val hours = (timeRemaining / (1000 * 60 * 60) - 24 * day)
                        val minutes = (timeRemaining / (1000 * 60) - 24 * day * 60 - hours * 60)
                        val seconds =
                            (timeRemaining / 1000 - 24 * day * 60 * 60 - hours * 60 * 60 - minutes * 60)
                        val time =
                            "${if (hours < 10) "0$hours" else hours}:${if (minutes < 10) "0$minutes" else minutes}:${if (seconds < 10) "0$seconds" else seconds}"
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = "${time}"
                        if(UserGroupTestManager.manager.parseGroupConfig()){
                            expireTimeCallback?.invoke(time)
                        }
                    } else {
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        if(UserGroupTestManager.manager.parseGroupConfig()){
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                        // On expiry the label switches to decoded text and the timer disposes
                        // itself.
                        timberDisposable?.dispose()
                    }

                }
        }

        /**
         * Disposing an already disposed or null subscription is a no-op, so this is safe to call
         * repeatedly.
         */
        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Binds static goods data only; the countdown and selection colours are set elsewhere.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(bean: UserConfigResponse.MemberInfo.MemberGoods) {
            goodsPriceSignTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            mBean = bean
            // The hot icon is shown only when the icon field equals the decoded string; otherwise
            // the drawable is cleared, so a reused holder doesn't keep the previous item's icon.
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == mBean?.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(itemView.context.getDrawable(
                        R.drawable.drama_inner_buy_hot),
                    null,
                    null,
                    null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            // An empty tip hides the tag entirely.
            if (TextUtils.isEmpty(mBean?.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean?.tips
                goodsTagTv?.visibility = View.VISIBLE

            }

            // showCommodityName wins when non-empty, else commodityName; the price likewise
            // prefers firstPrice over unitPrice.
            goodsNameTv?.text = if (TextUtils.isEmpty(mBean?.showCommodityName).not()) {
                mBean?.showCommodityName
            } else {
                mBean?.commodityName
            }
            val price = if (TextUtils.isEmpty(mBean?.firstPrice).not()) {
                mBean?.firstPrice
            } else {
                mBean?.unitPrice
            }

            goodsPriceTv?.text = price ?: ""

        }
        
        /**
         * Chooses the countdown rule by UserGroupTestManager.manager.parseGroupConfig(): the
         * stored member expiry when true, the goods' own expireTime otherwise.
         */
        fun onViewAttachedToWindow() {
            if(UserGroupTestManager.manager.parseGroupConfig()){
                checkExpireTimber2()
            }else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * Swaps the cell background and the original-price colour between the selected and
         * unselected states.
         */
        fun setSelected(selected: Boolean) {
            if (selected) {
                itemBgCl?.setBackgroundResource( R.drawable.drama_inner_buy_goods_selected_bg )
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource( R.drawable.drama_inner_buy_goods_unselected_bg )
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * Inner class so the holder can reach the fragment's blurHelper when loading covers.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val playCountTv by lazy { itemView.findViewById<TextView>(R.id.play_count_tv) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.cover_bg_v) }

        /**
         * A null entry, from an out-of-range position, leaves the holder as it was; an empty cover
         * URL skips the image load.
         */
        fun onBind(dramaInfo: DramaEpisodeInfo?) {
            dramaInfo?.run {
                val url = dramaCover
                if (TextUtils.isEmpty(url).not()) {
                    coverRiv?.let {
                        blurHelper?.loadBlurred(
                            itemView.context,
                            it,
                            url ?: ""
                        )
                    }
                }
                playCountTv?.text = NumberUtils.formatAbbreviated(heatNum)
            }
        }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        /**
         * INVISIBLE rather than GONE keeps the overlay's space in the layout, so hiding it does
         * not shift the cover.
         */
        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }
    }

    /**
     * Notifies the receiver with the fragment and whether payment succeeded.
     */
    interface CloseCallback {
        fun onClose(fragment: Fragment, isPaySuccess: Boolean)
    }
}
