/*
 * Acts on the result of the new-user red pocket check by starting ad preloads for the activity.
 * Code 4 with a true flag starts a ValueLoader request. Codes 5 and 6 with a true flag load a
 * placement, preload the CPOnSPage style and schedule the tab switch ad. With a false flag they
 * schedule only the tab switch ad. Other codes do nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil
import unnamed.GroupTextProvider
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.ValueLoader

class DramaMainPresenterCheckPreLoadDramaA1_2_1(private val activity: Activity) : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        when (p2) {
            4 -> {
                if (p1) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ValueLoader.getInstance().startRequest(
                        activity,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }

            }

            5, 6 -> {
                if (p1) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val adId =
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + GroupTextProvider.getTertiaryLabel()
                    ACompareLoadCenter.instance.loadPlacement(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity
                    )
                    // Uses the same tertiary label from GroupTextProvider that is appended when
                    // building adId above.
                    CPOnSPage.preload(activity, GroupTextProvider.getTertiaryLabel())
                    // The tab switch ad preload is posted with a 30 000 ms delay, so it starts
                    // well after the placement and page preloads.
                    ThreadUtils2.postTaskDelayed(
                        {
                            TabSwitchUtil.instance.preLoadTabSwitchAd(activity)
                        },
                        30 * 1000L
                    )
                } else {
                    // When the flag is false, only the tab switch ad is preloaded, after a shorter
                    // 3 000 ms delay.
                    ThreadUtils2.postTaskDelayed(
                        {
                            TabSwitchUtil.instance.preLoadTabSwitchAd(activity)
                        },
                        3 * 1000L
                    )
                }
            }


        }
    }
}
