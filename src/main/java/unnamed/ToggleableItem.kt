/*
 * RedPacketDialogListener that also reports whether this item is currently enabled.
 */
package unnamed

interface ToggleableItem : RedPacketDialogListener {
    fun isEnabled(): Boolean
}
