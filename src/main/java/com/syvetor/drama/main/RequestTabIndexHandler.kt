/*
 * Callback for the lottery-and-level-withdraw version lookup. It appends the matching home tab
 * entry to a list it shares with RequestTabHandler. Version 2 gets DramaHomeFragmentB and any
 * other value gets DramaHomeFragment. Both branches fill the same fields from the same sources
 * with the same home drawables, so only the fragment class differs.
 */
package com.syvetor.drama.main

import android.graphics.Color
import com.syvetor.drama.R
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import unnamed.FragmentState
import unnamed.StringDecoder

/**
 * data is the list RequestTabHandler passes in, so entries added here appear in that caller's
 * list.
 */
class RequestTabIndexHandler internal constructor(var data: MutableList<FragmentState>):(Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        // The parameter is the version value, not a tab position. For example, 2 selects
        // DramaHomeFragmentB, while 0 or 3 fall to the else branch.
        if (tabIndex == 2) {
            data.add(
                FragmentState(DramaHomeFragmentB()).apply {
                    tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    visible = true
                    index = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    position = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    count = R.drawable.drama_main_tab_icon_home_selected
                    offset = R.drawable.drama_main_tab_icon_home_unselected
                })
        } else {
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
