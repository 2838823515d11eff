/*
 * Builds a new LoadingV2Dialog for the play activity on each call, using color_000000, and marks
 * it non-cancelable.
 */
package com.syvetor.drama.play

import androidx.core.content.ContextCompat
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R

class LoadingV2DialogProvider(private val playActivity: DramaPlayActivity) : () -> LoadingV2Dialog {
    override fun invoke(): LoadingV2Dialog =
        LoadingV2Dialog(
            playActivity, ContextCompat.getColor(playActivity, R.color.color_000000)
        ).apply { setCancelable(false) }
}
