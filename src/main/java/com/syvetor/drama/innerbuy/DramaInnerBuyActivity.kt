/*
 * Hosts an in-app purchase fragment chosen by the user's test group, and sends back presses to
 * that fragment until it has been removed. onCreate builds the fragment through ARouter, passes
 * activityPageEntry to it as a string argument, sets its buy-state callback and shows it in
 * fragment_container_fl. When the callback fires, it removes the fragment, sets isRemovedFragment
 * and calls onBackPressed, which then takes the normal back path and closes the page. onDestroy
 * posts an EmptyHolder event on the default EventBus.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.activity.BaseLoadingActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

import unnamed.EmptyHolder
import unnamed.StringDecoder

@Route(path = "/Drama/DramaInnerBuyActivity")
class DramaInnerBuyActivity : BaseLoadingActivity() {
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""

    /**
     * Becomes true once the fragment has removed itself. After that, back presses skip the
     * fragment and go to the default handling.
     */
    var isRemovedFragment = false

    lateinit var innerBuyFragment: AbDramaInnerBuyFragment<*>

    override fun onBackPressed() {
        if (innerBuyFragment.isAdded && !isRemovedFragment) {
            innerBuyFragment.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_include_fragment_activity)
        // The fragment variant depends on the user's test group
        innerBuyFragment = if (UserGroupTestManager.getManager().isInAnyGroup()) {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry).navigation() as DramaInnerBuyFragmentB
        } else {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry).navigation() as DramaInnerBuyFragment
        }
        // When the fragment reports back, drop it and leave the page
        innerBuyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.InnerBuyCallback {
            override fun onBuyStateChanged(fragment: Fragment, isBought: Boolean) {
                supportFragmentManager.beginTransaction().remove(innerBuyFragment).commitAllowingStateLoss()
                isRemovedFragment = true
                // Since isRemovedFragment is now true, this call reaches super.onBackPressed and
                // finishes the activity.
                onBackPressed()
            }
        }
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container_fl,
            innerBuyFragment
        ).setMaxLifecycle(innerBuyFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        EventBus.getDefault().post(EmptyHolder())
        super.onDestroy()
    }
}
