package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.LifecycleCallback

/**
 * A layout fragment with a presenter that fetches its data lazily: [lazyFetchData] runs the first time the
 * fragment is resumed after its view was made.
 */
abstract class BasePresenterFragment2<P : LifecycleCallback> : LayoutBaseFragment() {

    lateinit var presenter: P
    private var dataFetched = false

    abstract fun newBasePresenter(): P

    abstract fun lazyFetchData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = newBasePresenter()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        if (!dataFetched) {
            dataFetched = true
            lazyFetchData()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset with the view, so a rebuilt view (for example, back from the back stack) fetches
        // again on its next resume.
        dataFetched = false
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
