/*
 * Receives a view event's type and string parameters; the activity and view may be null.
 */
package unnamed

import android.app.Activity
import android.view.View

interface ViewEventListener {
  fun onViewEvent(activity: Activity?, view: View?, eventType: String, params: Map<String, String>)
}
