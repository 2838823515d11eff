/*
 * Drives one buy screen through its presenter: onViewCreated asks for the carousel dramas and the
 * goods list, and the presenter answers through carouselDramasCallback and goodsListCallback,
 * which rebuild the two lists. The first or a tapped goods item becomes the selection that the
 * confirm button pays for; pay shows a loading dialog that orderWithCommodityCallback, or a
 * ten-second timer, takes down. Back presses go through onBackPressed, and each way out ends in
 * close, which reports the paid state to the host's buy callback.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import kotlin.jvm.JvmField
import unnamed.DramaEpisodeInfo
import unnamed.DramaInnerBuyView
import unnamed.MessagePresenter
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.UserConfigResponse.MemberInfo.MemberGoods

/**
 * The buy page of the users in a test group (DramaInnerBuyActivity and DramaMainFragment open it instead of
 * DramaInnerBuyFragment when UserGroupTestManager puts the user in a group): the drama carousel, the member goods
 * to choose and pay, and on leaving once the retention offer (the play-stay offer for a new user, else the stay offer).
 */
@Route(path = "/Drama/DramaInnerBuyFragmentB")
class DramaInnerBuyFragmentB : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), DramaInnerBuyView {

    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Picks the retention dialog in showRetentionOffer: true opens the play-stay dialog, the false
     * default the stay dialog.
     */
    @JvmField
    @Autowired(name = "is_new_user")
    var isNewUser: Boolean = false

    /**
     * Kept so a successful payment can dismiss whichever retention dialog is still open.
     */
    var stayDialog: DramaInnerBuyStayDialog? = null
    var dramaInnerPlayStayDialog: DramaInnerPlayStayDialog? = null

    private val goodsList: MutableList<MemberGoods> = mutableListOf()
    private val dramaList: MutableList<DramaEpisodeInfo> = mutableListOf()
    private var selectedGoods: MemberGoods? = null
    /**
     * Stays -1 until the first selectGoods call; selectGoods reads it to redraw the previously
     * selected row.
     */
    private var selectedPosition = -1
    /**
     * Once true, the retention offer is skipped and close reports the purchase as made.
     */
    private var isPaySuccess = false
    /**
     * Limits the retention offer to one showing per fragment instance.
     */
    private var isHadShowStayDialog = false
    /**
     * Carries the ten-second dismissal that pay posts; the order callback and onDestroy clear it.
     */
    private val loadingHandler by lazy(LoadingPayV2DialogHandlerProvider)
    /**
     * Built on first use, because requireContext needs the fragment to be attached.
     */
    private val loadingDialog by lazy {
        CoverPageLoadingDialog(requireContext(), StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, false)
    }

    override fun layoutResID(): Int = R.layout.gz_drama_inner_buy_fragment

    override fun newBasePresenter(): DramaInnerBuyPresenter = DramaInnerBuyPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the root clickable so taps on blank areas are consumed instead of reaching views
        // behind the fragment.
        view.setOnClickListener { }
        view.findViewById<View>(R.id.back_view).setOnClickListener { onBackPressed() }
        // Does nothing until a goods item has been selected.
        view.findViewById<View>(R.id.confirm_tv).setOnClickListener { selectedGoods?.let { pay(it) } }
        view.findViewById<RecyclerView>(R.id.goods_recycler_view).layoutManager = GoodsGridLayoutManager(view.context)
        view.findViewById<ViewPager2>(R.id.view_pager).setPageTransformer(InnerBuyViewPagerTransformerB())
        presenter.loadCarouselDramas()
        presenter.loadGoodsList()
    }

    /**
     * Each call replaces the list and sets a fresh adapter, then jumps to the default page without
     * animation.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaEpisodeInfo>, dramaDefaultSelectedPosition: Int) {
        dramaList.clear()
        dramaList.addAll(dramaItemList)
        view?.findViewById<ViewPager2>(R.id.view_pager)?.apply {
            adapter = object : RecyclerView.Adapter<DramaHolder>() {
                override fun getItemCount() = dramaList.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DramaHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false))
                override fun onBindViewHolder(holder: DramaHolder, position: Int) = holder.onBind(dramaList[position])
            }
            setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * Selecting the first item right away gives the confirm button a price; an empty list selects
     * nothing.
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        this.goodsList.clear()
        this.goodsList.addAll(goodsList)
        view?.findViewById<RecyclerView>(R.id.goods_recycler_view)?.adapter = object : RecyclerView.Adapter<GoodsHolder>() {
            override fun getItemCount() = this@DramaInnerBuyFragmentB.goodsList.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GoodsHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_inner_buy_goods_holder, parent, false))
            override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
                holder.onBind(this@DramaInnerBuyFragmentB.goodsList[position], position == selectedPosition)
                // Reads the holder's position at click time, not at bind time, so a moved row
                // still selects the right goods.
                holder.itemView.setOnClickListener { selectGoods(holder.adapterPosition) }
            }
        }
        if (goodsList.isNotEmpty()) {
            selectGoods(0)
        }
    }

    /**
     * Rebinds the new and previous rows so only one shows the selected background, e.g. with 0
     * selected, tapping 2 redraws rows 2 and 0; tapping 2 again redraws only row 2.
     */
    private fun selectGoods(position: Int) {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.goods_recycler_view)
        val previous = selectedPosition
        selectedPosition = position
        selectedGoods = goodsList[position]
        recyclerView?.adapter?.notifyItemChanged(position)
        if (previous >= 0 && previous != position) {
            recyclerView?.adapter?.notifyItemChanged(previous)
        }
        view?.findViewById<TextView>(R.id.confirm_tv)?.text = priceOf(goodsList[position])
    }

    /**
     * firstPrice when it has text, else unitPrice, and an empty text when that is null too; e.g.
     * firstPrice empty and unitPrice 19.9 gives 19.9.
     */
    private fun priceOf(goods: MemberGoods): String =
        (if (TextUtils.isEmpty(goods.firstPrice)) goods.unitPrice else goods.firstPrice) ?: ""

    /**
     * Needs an attached activity. The delayed dismissal keeps the loading dialog from staying up
     * if no order callback arrives within 10,000 ms.
     */
    private fun pay(goods: MemberGoods) {
        val activity = activity ?: return
        loadingDialog.show()
        loadingHandler.postDelayed({ loadingDialog.dismiss() }, 10_000L)
        presenter.orderCommodity(activity, goods.commodityId, goods.resolvePayType())
    }

    /**
     * The pending timeout is dropped first so it cannot dismiss a later dialog. On success the
     * paid flag is set before the dialogs close, so the success dialog's close path reports a
     * purchase.
     */
    override fun orderWithCommodityCallback(success: Boolean, value: String?) {
        loadingHandler.removeCallbacksAndMessages(null)
        loadingDialog.dismiss()
        if (success) {
            isPaySuccess = true
            stayDialog?.dismiss()
            dramaInnerPlayStayDialog?.dismiss()
            activity?.let { DramaPaySuccessDialog(it).apply { closeRunnable = Runnable { close() } }.show() }
        } else {
            MessagePresenter.showMessage(context, value ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Always returns true, so the host never handles back itself. The first back press, when
     * parseGroupConfig returns true and nothing has been paid, shows the retention offer; any
     * later press closes.
     */
    override fun onBackPressed(): Boolean {
        if (UserGroupTestManager.manager.parseGroupConfig() && !isHadShowStayDialog && !isPaySuccess) {
            isHadShowStayDialog = true
            showRetentionOffer()
            return true
        }
        close()
        return true
    }

    /**
     * Offers the goods of member type 1, else the first goods; with no goods the price is empty
     * and paying does nothing. If the activity is gone nothing shows, yet the offer still counts
     * as shown.
     */
    private fun showRetentionOffer() {
        val activity = activity ?: return
        val goods = goodsList.find { it.memberType == 1 } ?: goodsList.firstOrNull()
        val price = goods?.let { priceOf(it) } ?: ""
        if (isNewUser) {
            dramaInnerPlayStayDialog = DramaInnerPlayStayDialog(activity).apply {
                openNowPrice = price
                onPayCallback = Runnable { goods?.let { pay(it) } }
                onLookGGUseCallback = Runnable { close() }
                show()
            }
        } else {
            stayDialog = DramaInnerBuyStayDialog(activity).apply {
                setOpenNowPrice(price)
                onPayCallback = Runnable { goods?.let { pay(it) } }
                onLeaveCallback = Runnable { close() }
                show()
            }
        }
    }

    /**
     * With no buy callback set, nothing happens and the page stays.
     */
    private fun close() {
        mInnerBuyCallback?.onBuyStateChanged(this, isPaySuccess)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending dismissal so it cannot run on a destroyed fragment.
        loadingHandler.removeCallbacksAndMessages(null)
    }

    class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemBgCl by lazy(GoodsItemBgClLookup(itemView))
        private val goodsTagTv by lazy(GoodsTagTvLookup(itemView))
        private val goodsNameTv by lazy(GoodsNameTvLookup(itemView))
        private val goodsPriceSignTv by lazy(GoodsPriceSignTvLookup(itemView))
        private val goodsPriceTv by lazy(GoodsPriceTvLookup(itemView))
        private val goodsOriginPriceTv by lazy(GoodsOriginPriceTvLookup(itemView))

        /**
         * Hides the tag when tips has no text, prefers showCommodityName over commodityName, and
         * shows the price by the same rule as priceOf; the background follows the selection.
         */
        fun onBind(goods: MemberGoods, selected: Boolean) {
            goodsTagTv?.text = goods.tips
            goodsTagTv?.visibility = if (TextUtils.isEmpty(goods.tips)) View.GONE else View.VISIBLE
            goodsNameTv?.text = if (TextUtils.isEmpty(goods.showCommodityName)) goods.commodityName else goods.showCommodityName
            goodsPriceSignTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            goodsPriceTv?.text = (if (TextUtils.isEmpty(goods.firstPrice)) goods.unitPrice else goods.firstPrice) ?: ""
            goodsOriginPriceTv?.text = goods.originalPrice ?: ""
            itemBgCl?.setBackgroundResource(
                if (selected) R.drawable.drama_inner_buy_goods_selected_bg else R.drawable.drama_inner_buy_goods_unselected_bg)
        }
    }

    class DramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverRiv by lazy(DramaCoverRivLookup(itemView))
        private val playCountTv by lazy(DramaPlayCountTvLookup(itemView))

        /**
         * Loads the cover with Glide and shows the heat number in abbreviated form.
         */
        fun onBind(drama: DramaEpisodeInfo) {
            coverRiv?.let { Glide.with(it).load(drama.dramaCover).into(it) }
            playCountTv?.text = NumberUtils.formatAbbreviated(drama.heatNum)
        }
    }
}
