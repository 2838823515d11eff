/*
 * Hosts one child fragment, fetched by ARouter navigation with a web path from DramaRouterPath and
 * placed in R.id.container, and passes back presses to it. The companion object holds a load gate
 * that every instance shares. whenFragmentLoaded queues callbacks until notifyLoadFinished runs
 * them and opens the gate. FragmentLoadCallback calls notifyLoadFinished when a
 * CommonWebViewFragment child reports its load. Each onViewCreated closes the gate again.
 */
package com.syvetor.drama.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.web.CommonWebViewFragment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.StringDecoder

class DramaMineFragment :LayoutBaseFragment() {
    private var mineFragment: LayoutBaseFragment? = null


    override fun layoutResID(): Int {
        return R.layout.gz_drama_mine_fragment
    }

    override fun onBackPressed(): Boolean {
        // Returns false when there is no child to take the back press.
        return mineFragment?.onBackPressed()?:false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFragmentLoadFinish.set(false)
        mineFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DramaRouterPath.getWebPath())
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true).navigation() as LayoutBaseFragment

        mineFragment?.let {
            addFragment(it)
        }
    }

    private fun addFragment(fragment: Fragment){
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(
                fm: FragmentManager, f: Fragment
            ) {
                super.onFragmentStarted(fm, f)
                // This is registered before the transaction, so the child's first start is seen.
                // The load callback is set again on each later start.
                if (fragment == f && f is CommonWebViewFragment) {
                    val webViewFragment = f
                    webViewFragment.mQuanWebView.loadFinishCallback = FragmentLoadCallback()
                }
            }
        }, false)
        // commitAllowingStateLoss commits even after state has been saved, though the change can
        // then be lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    companion object{
        private val isFragmentLoadFinish = AtomicBoolean(false)
        fun getFragmentLoadFinish() = isFragmentLoadFinish
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<()-> Unit>()
        fun whenFragmentLoaded(function: () -> Unit) {
            synchronized(this) {
                // Using the same lock as notifyLoadFinished means a callback cannot be queued
                // after the queue is drained and then never run. Once the gate is open, callbacks
                // run at once on the caller's thread.
                if(getFragmentLoadFinish().get()){
                    function.invoke()
                }else{
                    fragmentLoadFinishCallbacks.add(function)
                }
            }

        }

        fun notifyLoadFinished() {
            synchronized(this) {
                if (fragmentLoadFinishCallbacks.isNotEmpty()) {
                    fragmentLoadFinishCallbacks.forEach {
                        it.invoke()
                    }
                }
                fragmentLoadFinishCallbacks.clear()
                getFragmentLoadFinish().set(true)
            }

        }
    }
}
