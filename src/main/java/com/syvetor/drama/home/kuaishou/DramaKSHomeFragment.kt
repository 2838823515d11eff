/*
 * Shows a balance header with a withdraw button above a content page fragment built by the
 * DramaKSService component. On view creation the labels are set, the loading view is shown, and
 * requestData chains the unlock-episode config request and the refresh check before creating the
 * content page and placing it in container_layout. Tapping an item in that page starts
 * DramaPlayActivity. Each resume forwards the resume to the child page and asks
 * DramaKSHomePresenter for the balance, which comes back through balanceInfoCallback into
 * amountTv.
 */
package com.syvetor.drama.home.kuaishou

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import unnamed.BalanceInfoCallback
import unnamed.LoadingView as DramaHomeView
import unnamed.StringDecoder
import unnamed.UserConfigResponse
import unnamed.UserManager

class DramaKSHomeFragment : BasePresenterFragment<DramaKSHomePresenter>(), BalanceInfoCallback, DramaHomeView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Each lazy lookup runs once, on first access, and keeps that result, so a read before the
     * fragment's view exists stores null for good.
     */
    private val myPocketTextTv by lazy {
        view?.findViewById<TextView>(R.id.my_pocket_text_tv)
    }

    private val amountTv by lazy {
        view?.findViewById<TextView>(R.id.amount_tv)
    }

    private val amountUnitTv by lazy {
        view?.findViewById<TextView>(R.id.amount_unit_tv)
    }

    private val withdrawTv by lazy {
        view?.findViewById<TextView>(R.id.withdraw_tv)
    }

    private val containerLayout by lazy {
        view?.findViewById<View>(R.id.container_layout)
    }

    /**
     * Stays null until requestData has built the content page, and stays null if building it
     * throws.
     */
    var ksTubePageFragment: Fragment? = null

    private val pageLoadingView by lazy {
        view?.findViewById<View>(R.id.page_loading)
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_ks_home_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs the inflated view, and showLoading runs before the asynchronous request
        // so the loading view covers the wait.
        initView()
        showLoading()
        requestData()
    }

    private fun initView() {
        myPocketTextTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        amountUnitTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        withdrawTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The withdraw jump passes the current activity, which may be null if the fragment is
        // detached.
        withdrawTv?.setOnClickListener {
            DramaRouterPath.jumpToWithdraw(activity)
        }
    }

    private fun requestData() {
        // The content page is built only after both callbacks have returned, so it is never
        // created before the config and the refresh flag are known.
        DataCenter.instance.requestUnlockEpisodeConfigInfo { globalUnlockEpisode: Int ->
            DataCenter.instance.checkNeedRefresh { refresh: Boolean ->
                try {
                    // When a refresh is needed, every episode counts as unlocked; otherwise the
                    // global value is used, e.g. global 5 and refresh false gives 5.
                    val unlockEpisode = if (refresh) {
                        Int.MAX_VALUE
                    } else {
                        globalUnlockEpisode
                    }
                    val contentPage = ComponentManager.getInstance().getDramaKSService()
                        .createContentPage(
                            context,
                            UserManager.getInstance().getUserInfo().userId,
                            unlockEpisode,
                            1
                        ) {
                            // A null item is ignored, and nothing starts if the fragment has lost
                            // its context by the time of the tap.
                            if (it != null) {
                                context?.let { con ->
                                    DramaPlayActivity.startDramaPlayFromEntry(con, it)
                                }
                            }
                        }
                    ksTubePageFragment = contentPage.fragment
                    ksTubePageFragment?.let {
                        val transaction = childFragmentManager.beginTransaction()
                        // commitAllowingStateLoss lets the replace go through even if the callback
                        // arrives after the fragment's state was saved.
                        transaction.replace(R.id.container_layout, it)
                            .commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                }
                // Outside the try, so the loading view is hidden even when building the page
                // throws.
                hideLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ksTubePageFragment?.let {
            // The child only gets resume and visibility calls once it is attached to this
            // fragment.
            if (it.isAdded) {
                it.onResume()
                it.userVisibleHint = true
            }
        }
        // The balance is fetched again on every resume and arrives later through
        // balanceInfoCallback.
        presenter.requestBalanceInfo()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun newBasePresenter(): DramaKSHomePresenter {
        presenter = DramaKSHomePresenter()
        presenter.view = this
        return presenter
    }

    override fun balanceInfoCallback(balanceInfo: UserConfigResponse.BalanceInfo) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        amountTv?.text = balanceInfo.showBalance
    }

    /**
     * Top of the container relative to its parent, or 0 when the view is not available.
     */
    override fun getDramaDataTop(): Int {
        return containerLayout?.top ?: 0
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE

    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }
}
