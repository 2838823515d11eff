/*
 * Hosts the fragment that the drama service's draw widget delivers and lets the owner pause or
 * resume it. Once the view exists, the widget is requested; the builder callback stores the
 * fragment and commits it into R.id.container.
 */
package com.syvetor.drama.review

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R

@Route(path = "/Drama/CSJVideoFragment")
class CSJVideoFragment: LayoutBaseFragment() {


    /**
     * Null until the builder callback runs; until then onVideoPause and onVideoResume do nothing.
     */
    private var csjFragment: Fragment? = null

    override fun layoutResID(): Int {
        return R.layout.gz_csj_video_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildDrawWidget()
    }

    private fun buildDrawWidget() {
        ComponentManager.getInstance().provideDramaService().loadDrawWidget(context,true,2,DrawListener(), builder = { widget, _ ->
                csjFragment = widget
                addFragment(widget)
        })
    }

    private fun addFragment(fragment: Fragment) {
        // Replace drops any fragment already in the container; committing while allowing state
        // loss avoids an exception if state was already saved.
        childFragmentManager.beginTransaction().replace(R.id.container,fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }


    /**
     * Tells the child fragment it is hidden; onVideoResume reverses it.
     */
    fun onVideoPause(){
        csjFragment?.onHiddenChanged(true)
    }

    fun onVideoResume(){
        csjFragment?.onHiddenChanged(false)
    }
}
