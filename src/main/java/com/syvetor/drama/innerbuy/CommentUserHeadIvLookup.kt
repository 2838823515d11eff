/*
 * Finds the user_head_iv ImageView inside a comment item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.ImageView
import com.syvetor.drama.R

class CommentUserHeadIvLookup(private val itemView: View) : Function0<ImageView?> {
    override fun invoke(): ImageView? = itemView.findViewById(R.id.user_head_iv)
}
