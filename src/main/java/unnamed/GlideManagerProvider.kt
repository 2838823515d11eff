/*
 * Gives a Glide RequestManager, and for an Activity uses its Application, so requests are not tied
 * to that activity's lifecycle.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideManagerProvider {
    fun getGlideManager(context: Context): RequestManager {
        if (context is Activity) {
            return Glide.with(context.application)
        }
        return Glide.with(context)
    }
}
