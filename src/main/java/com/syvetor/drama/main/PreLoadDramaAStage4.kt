/*
 * For frequency value 1005, loads one placement and preloads the CPOnSPage style keyed by the
 * tertiary group label, then schedules the tab-switch ad preload. Both outcomes of the red-pocket
 * check end in that tab-switch preload; only the delay differs.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil

import unnamed.GroupTextProvider
import unnamed.StringDecoder
import unnamed.ThreadUtils2

/**
 * 预加载广告位，并延迟预加载切换标签广告
 */
class PreLoadDramaAStage4(private val activity: Activity): ((Boolean, Int) -> Unit) {

    override fun invoke(result: Boolean, nextStep: Int) {
        if (result) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

			val keyName = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + GroupTextProvider.getTertiaryLabel()
            ACompareLoadCenter.instance.loadPlacement(
				StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )

            CPOnSPage.preload(
				activity,
				GroupTextProvider.getTertiaryLabel()
            )

			// 30 * 1000 gives 30000, so on this path the tab-switch preload waits ten times longer
			// than on the false path.
			ThreadUtils2.postTaskDelayed({
				TabSwitchUtil.instance.preLoadTabSwitchAd(activity)
			}, 30 * 1000)

        } else {
			// A false result skips the placement and the style preload but still schedules the
			// tab-switch ad, after the shorter 3 * 1000 = 3000 delay.
			ThreadUtils2.postTaskDelayed({
				TabSwitchUtil.instance.preLoadTabSwitchAd(activity)
			}, 3 * 1000)
		}
    }
}
