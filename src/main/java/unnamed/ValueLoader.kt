/*
 * Loads an ad through AdHolder and hands one numeric value (the ad's revenue, a debug override, or
 * 0.0 on failure) to a single observer. startRequest builds a ViewState from the context and key,
 * attaches a listener and starts the request; every listener outcome ends in publishValue.
 * publishValue and observe share value, hasValue and callback under one lock, so observing before
 * or after the result arrives both deliver it.
 */
package unnamed

import android.content.Context
import com.syvetor.drama.debug.DramaDebug
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 加载广告 eCPM 并通知观察者
 */
class ValueLoader private constructor() {

    private var value: Double = 0.0
    private var hasValue = AtomicBoolean(false)
    /**
     * Holds at most one observer; a later observe call made before any value arrives replaces it.
     */
    private var callback: ((Double) -> Unit)? = null
    private val lock = Any() // 同步锁

    private var request: AdHolder? = null

    /**
     * 内部类实现单例模式
     */
    private object InstanceHolder {
        private val INSTANCE = ValueLoader()
        fun getInstance(): ValueLoader {
            return INSTANCE
        }
    }

    fun startRequest(mContext: Context, publicKey: String) {
        val viewState = ViewState()
        viewState.context = mContext
        viewState.title = publicKey

        // Each call replaces the previous request.
        request = AdHolder(viewState)
        request!!.addListener(object : AdStateListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()

                // When FeatureFlags.isNightMode() is true, a non-empty DramaDebug.getEcpm() string
                // is published in place of the ad's revenue.
                if (FeatureFlags.isNightMode()) {
                    val ecpm: String = DramaDebug.getEcpm()
                    if (ecpm.isNotEmpty()) {
                        publishValue(ecpm.toDouble())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            .logD(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ecpm.toDouble())
                        return
                    }
                }

                // Publishes 0.0 when the ad info or its revenue is null.
                publishValue(request?.getAdInfo()?.getAdRevenue() ?: 0.0)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    .logD(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value)
            }

            override fun onAdFailed(code: String?) {
                super.onAdFailed(code)

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    .logD(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code)
                // Failure still publishes, so a waiting observer is not left without a value.
                publishValue(0.0)
            }
        })
        request!!.showWithTimeout(20000)
    }

    /**
     * 更新观察者的数据
     */
    fun publishValue(newValue: Double) {
        synchronized(lock) {
            value = newValue
            hasValue.set(true)
            // 如果已经有回调，立即通知
            callback?.invoke(value)
        }
    }

    /**
     * 注册观察者（只能设置一个）
     */
    fun observe(callback: (Double) -> Unit) {
        synchronized(lock) {
            // Once a value exists, the callback is invoked immediately and not stored, so later
            // publishes do not reach it.
            if (hasValue.get()) {
                // 如果已经有值，立即回调
                callback(value)
            } else {
                // 保存回调等待数据更新
                this.callback = callback
            }
        }
    }

    companion object {
        private val instance: ValueLoader = InstanceHolder.getInstance()

        /**
         * 获取唯一实例
         */
        fun getInstance(): ValueLoader {
            return instance
        }
    }
}
