package unnamed

import android.content.Context

/**
 * 持有Context的基类
 */
open class ContextHolder(context: Context) {
    open val context: Context = context
}
