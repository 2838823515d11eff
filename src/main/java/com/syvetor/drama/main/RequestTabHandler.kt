/*
 * Builds the list of tab page states for the main screen and hands it to the presenter's dialog
 * view. The first entry is a home page whose fragment depends on the source type and the requested
 * tab index. DramaFuliFragment and DramaMineFragment pages are appended after it in every branch.
 * Each entry carries a tag, two parsed colors in index and position, and selected and unselected
 * drawable ids in count and offset. Nothing is built when the presenter has no dialog view.
 */
package com.syvetor.drama.main

import android.graphics.Color
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.FragmentState
import unnamed.StringDecoder

class RequestTabHandler internal constructor(var presenter: DramaMainPresenter, var sourceType: Int):(Int) -> Unit {
    override fun invoke(value: Int) {
        val tabIndex = value
        val dialogView = presenter.getDialogView()
        if (dialogView != null) {
            val data: MutableList<FragmentState> = ArrayList()
            // Source type 2 always gets the DramaKSHomeFragment home page and ignores tabIndex.
            // Any other source type picks the home page from tabIndex below.
            if (sourceType == 2) {
                data.add(
                    FragmentState(DramaKSHomeFragment()).apply {
                        tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // Only home entries set visible; the two later pages leave it at the
                        // FragmentState default.
                        visible = true
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse as a color, which would stop the whole tab build before
                        // showTabPage.
                        index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        count = R.drawable.drama_main_tab_icon_home_selected
                        offset = R.drawable.drama_main_tab_icon_home_unselected
                    })
            } else {
                when (tabIndex) {
                    // Nothing is added directly here. RequestTabIndexHandler appends the home
                    // entry to this same list when DataCenter calls back, so the entry is first
                    // only if that callback runs before the adds below. For example, an immediate
                    // callback gives the order home, DramaFuliFragment, DramaMineFragment.
                    4 -> {
                        // 首页样式由 DataCenter 返回的版本决定
                        DataCenter.instance.getLotteryAndLevelWithdrawVersion(RequestTabIndexHandler(data))
                    }

                    // Index 5 uses DramaHomeFragmentB, the same fragment RequestTabIndexHandler
                    // picks for version 2.
                    5 -> {
                        data.add(
                            FragmentState(DramaHomeFragmentB()).apply {
                                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                visible = true
                                index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                count = R.drawable.drama_main_tab_icon_home_selected
                                offset = R.drawable.drama_main_tab_icon_home_unselected
                            })
                    }

                    else -> {
                        // Every other index, for example 0 or 3, falls back to the plain
                        // DramaHomeFragment.
                        data.add(
                            FragmentState(DramaHomeFragment()).apply {
                                tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                visible = true
                                index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                count = R.drawable.drama_main_tab_icon_home_selected
                                offset = R.drawable.drama_main_tab_icon_home_unselected
                            })
                    }
                }
            }
            // The home entry's sources give this page the second slot when the home entry was
            // added first.
            data.add(
                FragmentState(DramaFuliFragment()).apply {
                    tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    count = R.drawable.drama_main_tab_icon_tixian_selected
                    offset = R.drawable.drama_main_tab_icon_tixian_unselected
                })
            data.add(
                FragmentState(DramaMineFragment()).apply {
                    tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    count = R.drawable.drama_main_tab_icon_mine_selected
                    offset = R.drawable.drama_main_tab_icon_mine_unselected
                })
            // The list is handed over once, after every add made directly in this method.
            dialogView.showTabPage(data)
        }
    }
}
