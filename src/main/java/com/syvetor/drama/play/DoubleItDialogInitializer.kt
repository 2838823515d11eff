/*
 * Factory for the double-it dialog that creates a new instance from the stored Context on each
 * invoke.
 */
package com.syvetor.drama.play

import android.content.Context

class DoubleItDialogInitializer(val context: Context): () -> DoubleItRedEnvelopeView2Dialog {

    override fun invoke(): DoubleItRedEnvelopeView2Dialog {
        return DoubleItRedEnvelopeView2Dialog(context)
    }
}
