/*
 * Declares a view that is attached into a container with optional layout parameter arrays, then
 * shown, refreshed and dismissed.
 */
package unnamed

import android.view.ViewGroup

interface ViewBinder {

    fun attach(
        container: ViewGroup,
        containerLayoutParams: IntArray?,
        viewLayoutParams: IntArray?,
        userProfile: UserProfile
    )

    fun setVisible(visible: Boolean)

    fun refresh()

    fun onDismiss()

}
