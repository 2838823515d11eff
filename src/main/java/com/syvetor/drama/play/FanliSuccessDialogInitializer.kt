/*
 * Factory that builds a new rebate success dialog from the stored Context each time it is invoked.
 */
package com.syvetor.drama.play

import android.content.Context

class FanliSuccessDialogInitializer(private val context: Context) : () -> FanliSuccessRedEnvelopeViewDialog {
    override fun invoke(): FanliSuccessRedEnvelopeViewDialog {
        return FanliSuccessRedEnvelopeViewDialog(context)
    }
}
