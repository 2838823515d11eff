/*
 * Builds a fresh DoubleItSuccessRedEnvelopeViewDialog from the held context on every invocation,
 * caching nothing.
 */
package com.syvetor.drama.play

import android.content.Context

class DoubleItSuccessRedEnvelopeViewDialogFactory(private val context: Context) : (() -> DoubleItSuccessRedEnvelopeViewDialog) {
    override fun invoke(): DoubleItSuccessRedEnvelopeViewDialog {
        return DoubleItSuccessRedEnvelopeViewDialog(context)
    }
}
