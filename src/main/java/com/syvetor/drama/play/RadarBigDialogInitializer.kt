/*
 * Factory that creates a new big red packet dialog from the stored Context on every invoke.
 */
package com.syvetor.drama.play

import android.content.Context

class RadarBigDialogInitializer(private val context: Context): () -> RadarRedPacketsBigViewDialog {
    override fun invoke(): RadarRedPacketsBigViewDialog {
        return RadarRedPacketsBigViewDialog(context)
    }
}
