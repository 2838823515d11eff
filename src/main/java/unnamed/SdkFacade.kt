/*
 * Static entry points for initialization, configuration, listeners and teardown, each marked
 * @JvmStatic so Java can call them without INSTANCE. Every body shown is empty, so calls have no
 * effect and no order between them is enforced.
 */
package unnamed

import android.app.Application

object SdkFacade {

    @JvmStatic
    fun initWithKits(app: Application, mapKits: LinkedHashMap<String,List<SdkKit>>) {}

    @JvmStatic
    fun initWithKitList(app: Application, listKits: List<SdkKit>, productId: String) {}

    @JvmStatic
    fun initSdk(app: Application) {}

    @JvmStatic
    fun init() {}

    /**
     * Returns false on every call; setDebugEnabled stores nothing this could read.
     */
    @JvmStatic
    fun isDebugEnabled(): Boolean { return false }

    @JvmStatic
    fun setExtraParams(map: MutableMap<String, String>) {}

    @JvmStatic
    fun addRequestInterceptor(interceptor: ViewEventListener) {}

    @JvmStatic
    fun initWithProductId(app: Application, productId: String) {}

    @JvmStatic
    fun setDebugEnabled(debug: Boolean) {}

    @JvmStatic
    fun stop() {}

    @JvmStatic
    fun addExtInterceptor(extInterceptorProxy: ExtInterceptorHolder.ExtInterceptorProxy) {}

    @JvmStatic
    fun enableDefaults() {}

    @JvmStatic
    fun release() {}

    @JvmStatic
    fun initKits(app: Application, listKits: List<SdkKit>) {}

    @JvmStatic
    fun setListener(callback: SdkListenerHolder.SdkListener?) {}

    @JvmStatic
    fun clearCache() {}

    @JvmStatic
    fun setCallback(callback: SdkCallback) {}

    @JvmStatic
    fun setAlwaysShow(alwaysShow: Boolean) {}

    @JvmStatic
    fun setPort(port: Int) {}

    /**
     * Kits arrive grouped by key in a LinkedHashMap, which keeps the groups in insertion order.
     */
    @JvmStatic
    fun initWithKitsAndProduct(app: Application, mapKits: LinkedHashMap<String,List<SdkKit>>, productId: String) {}

    @JvmStatic
    fun reset() {}
}
