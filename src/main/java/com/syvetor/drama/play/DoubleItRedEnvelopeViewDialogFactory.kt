/*
 * Creates a new DoubleItRedEnvelopeViewDialog from the stored context each time it is invoked.
 */
package com.syvetor.drama.play

import android.content.Context

class DoubleItRedEnvelopeViewDialogFactory(private val context: Context) : (() -> DoubleItRedEnvelopeViewDialog) {
    override fun invoke(): DoubleItRedEnvelopeViewDialog {
        return DoubleItRedEnvelopeViewDialog(context)
    }
}
