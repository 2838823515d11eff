/*
 * Presents an SDK drama widget as an AdViewResult by forwarding each call to the wrapped
 * IDPWidget. This lets callers of DramaLoader.createDramaDetail hold the player without SDK types.
 * The wrapper keeps no state of its own, and each method returns whatever the widget returns.
 */
package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.IDPWidget
import unnamed.AdViewResult

// 创建适配器类来包装IDPWidget
class DramaWidgetWrapper(private val widget: IDPWidget) : AdViewResult {
    override fun getFragment(): Fragment {
        return widget.getFragment()
    }

    override fun backRefresh() {
        return widget.backRefresh()
    }

    override fun refresh() {
        return widget.refresh()
    }

    override fun canBackPress(): Boolean {
        return widget.canBackPress()
    }

    override fun seekTo(index: Int, position: Long) {
        return widget.seekTo(position)
    }

    override fun getCurrentDramaIndex(): Int {
        return widget.getCurrentDramaIndex()
    }

    override fun setCurrentDramaIndex(index: Int) {
        return widget.setCurrentDramaIndex(index)
    }

    override fun scrollToTop() {
        return widget.scrollToTop()
    }

    override fun destroy() {
        return widget.destroy()
    }

}
