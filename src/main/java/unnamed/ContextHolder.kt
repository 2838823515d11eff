package unnamed

import android.app.Application
import android.content.Context

/**
 * 持有Context的基类
 */
open class ContextHolder(context: Context) {
    open val context: Context = context

    companion object {
        /** The SDK's start: the app's context for the parts that hold none of their own. */
        @JvmStatic
        fun init(application: Application) {
            AppContextHolder2.appContext = application
        }
    }
}
