/*
 * Abstract presenter fragment that holds an optional, externally set listener, which is told of a
 * fragment and a purchased flag.
 */
package com.syvetor.drama.innerbuy

import androidx.fragment.app.Fragment
import com.syvetor.drama.base.BasePresenterFragment
import unnamed.LifecycleCallback

abstract class AbDramaInnerBuyFragment<T : LifecycleCallback> : BasePresenterFragment<T>() {

    var mInnerBuyCallback: InnerBuyCallback? = null

    interface InnerBuyCallback {
        fun onBuyStateChanged(fragment: Fragment, purchased: Boolean)
    }
}
