/*
 * Wraps one ad slot in an AdHolder built on the application context, passing each successful load
 * to onLoaded. On a load error it posts another loadAd to the main looper after a one-minute
 * delay. showAd displays the current ad and at once requests the next one, so the slot is reloaded
 * after every show.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdHolder
import unnamed.AdInfo3
import unnamed.AdStateListener
import unnamed.AppHelper
import unnamed.ViewState

class AHighEcpmDramaA(
    var slotId: String,
    var onLoaded: (AHighEcpmDramaA) -> Unit
) {
    private var listener: AdStateListener? = null
    private val checkEcpmHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * slotId is passed to the holder as the ViewState title; it is a constructor parameter, so it
     * is already set when this initializer runs.
     */
    private var adHolder: AdHolder = AdHolder(
            ViewState().apply {
                context = AppHelper.getApplication()
                title = slotId
                cancelable = true
                callback = object : AdStateListener() {
                    // 广告加载完成
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        onLoaded(this@AHighEcpmDramaA)
                    }

                    // 广告加载失败
                    override fun onAdError(msg: String?) {
                        super.onAdError(msg)
                        // Each error schedules one more attempt, with no limit on how many times
                        // this repeats.
                        checkEcpmHandler.postDelayed({
                            loadAd()
                        }, RETRY_DELAY_MS)
                    }
                }
            }
    )

    val adInfo: AdInfo3?
        get() {
           return adHolder.adInfo
        }

    fun loadAd() {
        adHolder.load()
    }

    fun showAd(act: Activity) {
        adHolder.show(act)
        // Loading right after show means a fresh ad is requested for the next showAd call.
        loadAd()
    }

    companion object {
        /**
         * 60 * 1000 ms = 60 000 ms, so retries are one minute apart.
         */
        private const val RETRY_DELAY_MS = 60 * 1000L
    }
}
