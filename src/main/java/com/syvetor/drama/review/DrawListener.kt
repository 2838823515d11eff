package com.syvetor.drama.review

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.ContentType2

/**
 * Listener for the draw widget; it only supplies an empty FrameLayout as the view and ignores all callbacks.
 */
class DrawListener :ContentType2 {

    override fun bindData(extraData: Map<String, Any>) {
    }

    override fun createView(parent: ViewGroup): View {
        val adView = FrameLayout(parent.context)
        return adView
    }

    override fun handleClick(
        view: View,
        actions: List<String>,
        position: Int,
        count: Int,
        viewInfo: ContentType2.ResultCallback,
        extraData: Map<String, Any>
    )
    {

    }

    override fun reportShow(extraData: Map<String, Any>) {
    }

    override fun destroy() {

    }

    override fun handleAction(event: Int, extraData: Map<String, Any>?) {
    }

    override fun reportClick(extraData: Map<String, Any>?) {
    }

}
