/*
 * Hosts a child fragment resolved through a router path, and lets other code wait until that
 * child's page has finished loading. A shared flag and a queue of pending callbacks live in the
 * companion. whenFragmentLoaded runs a callback at once or queues it; notifyFragmentLoadFinish
 * drains the queue and then sets the flag. Both hold the companion lock, so a callback cannot be
 * queued between the drain and the flag set and then be lost. onViewCreated resets the flag,
 * builds the child, and attaches it with a FragmentStartListener that later triggers the
 * notification.
 */
package com.syvetor.drama.fuli

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.FragmentUtils
import unnamed.StringDecoder

class DramaFuliFragment : LayoutBaseFragment() {

    companion object {

        /**
         * Callbacks run in the order they were added. Iteration works on a snapshot of the list.
         */
        private val fragmentLoadFinishCallbacks = CopyOnWriteArrayList<() -> Unit>()

        /**
         * Static, so the flag is shared by every instance of this fragment.
         */
        private val isFragmentLoadFinish = AtomicBoolean(false)

        fun getFragmentLoadFinish(): AtomicBoolean = isFragmentLoadFinish

        /**
         * Pending callbacks run on the notifying thread while the lock is held, before the flag
         * becomes true.
         */
        fun notifyFragmentLoadFinish() = synchronized(this) {
            if(fragmentLoadFinishCallbacks.isNotEmpty()) {
                fragmentLoadFinishCallbacks.forEach { it() }
            }
            fragmentLoadFinishCallbacks.clear()
            getFragmentLoadFinish().set(true)
        }

        /** 已加载完成则立即执行, 否则等加载完成后再执行 */
        fun whenFragmentLoaded(callback: () -> Unit) {
            // When the page is already loaded, the callback runs synchronously on the caller's
            // thread, under the lock.
            synchronized(this) {
                if(getFragmentLoadFinish().get()) {
                    callback()
                } else {
                    fragmentLoadFinishCallbacks.add(callback)
                }
            }
        }
    }

    override fun layoutResID(): Int = R.layout.gz_drama_fuli_fragment
    override fun onBackPressed(): Boolean {
        // Returns false while no child exists, leaving back handling to the default path.
        return fuliFragment?.onBackPressed() ?: false
    }

    private var fuliFragment : LayoutBaseFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so callers that register after a view recreation wait for
        // the new page.
        isFragmentLoadFinish.set(false)

        // The child is created only once fuLiPage delivers a URL. If navigation yields null,
        // nothing is added and the flag stays false.
        DramaRouterPath
            .fuLiPage { loadUrl ->
                fuliFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadUrl).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true).navigation() as LayoutBaseFragment?
                fuliFragment?.let {
                    addFragment(it)
                }
            }
    }

    private fun addFragment(fragment: LayoutBaseFragment) {
        // When this fragment or its parent is unavailable, no child is attached. This listener
        // then never fires, and no load-finish signal comes from it.
        val isUnavailable = FragmentUtils.isFragmentUnavailable(this, parentFragment)
        if(!isUnavailable) {
            val callback = FragmentStartListener(fragment)
            // The listener is registered before the commit, so it sees the new child's start.
            childFragmentManager.registerFragmentLifecycleCallbacks(callback, /** 子Fragment需要收到, 嵌套的孙Fragment就不回调了 */ false)
            // commitAllowingStateLoss lets the commit go through even after state is saved, but
            // the change may then be missing after a restore.
            childFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }
}
