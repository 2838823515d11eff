/*
 * Vertical, non-reversed linear layout for comment lists that reports vertical scrolling as
 * disabled, so the list never scrolls itself.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CommentLinearLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
    override fun canScrollVertically(): Boolean = false
}
