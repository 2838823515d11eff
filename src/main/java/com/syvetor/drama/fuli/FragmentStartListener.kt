/*
 * Links the start of the hosted child fragment to the host's load-finish signal. When the tracked
 * fragment starts and is a CommonWebViewFragment, a WebViewLoadCallback is installed on its web
 * view. That callback posts a PopupSettings event on an explicit false, and always marks
 * DramaFuliFragment as loaded.
 */
package com.syvetor.drama.fuli

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.web.CommonWebViewFragment
import org.greenrobot.eventbus.EventBus
import unnamed.PopupSettings
import unnamed.ResultCallback7

class FragmentStartListener(private val fragment: LayoutBaseFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentStarted(fragmentManager, fragment)
        // Other children that start are ignored. A child that is not a web view fragment never
        // gets the load callback.
        if(this.fragment == fragment && fragment is CommonWebViewFragment) {
            fragment.mQuanWebView.setLoadFinishCallback(WebViewLoadCallback())
        }
    }

    class WebViewLoadCallback : ResultCallback7<Boolean?> {
        override fun onResult(response: Boolean?) {
            // Only an explicit false posts the event; null and true skip it.
            if(response != null && !response) {
                EventBus.getDefault().post(
                    PopupSettings(false, "", 0L, "")
                )
            }
            // Runs for every result, including null, so queued waiters are released even when
            // loading fails.
            DramaFuliFragment.notifyFragmentLoadFinish()
        }
    }

}
