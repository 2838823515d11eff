package unnamed

import android.content.Context
import android.view.View

/** The tab's view that ViewCallback.onViewReady hands on. */
open class TabView(context: Context) : View(context)
