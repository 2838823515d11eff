/*
 * Mutable settings for showing a view: visibility, title and description, cancelability, context,
 * container, callback and overlay.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

class ViewState {
    var visible: Boolean = false
    var title: String? = null
    var context: Context? = null
    var description: String? = ""
    var cancelable: Boolean = false
    var callback: AdStateListener? = null
    var container: ViewGroup? = null
    var overlay: AdViewProvider? = null
}
