/*
 * Holds a Context and a pixel height that defaults to -1.
 */
package unnamed

import android.content.Context

data class WalletPendantConfig(
    override val context: Context,
    val heightInPixel: Int = -1
) : ContextHolder(context)
