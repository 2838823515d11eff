/*
 * Shows an ad inside a transparent activity. start stores the caller's listener in a static field
 * and launches the page with the position id as an intent extra. preload warms an ad using a
 * container sized like the page's. After layout, initView shrinks the container, builds an
 * AdHolder and shows the ad as soon as it loads. Ad events finish the page and are passed on to
 * the stored listener, and the close view stays hidden until the ad is shown.
 */
package com.syvetor.drama.a.style

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syvetor.basis.base.activity.BaseTransparentActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.AdHolder
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.NotchUtils
import unnamed.StringDecoder
import unnamed.ViewState

class CPOnSPage : BaseTransparentActivity() {

    companion object {
        /**
         * Used as the extra key when initView reads the position id.
         */
        private val POSITION_ID = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        /**
         * Static, so only the listener from the latest start is kept, and it stays referenced
         * after the page closes until the next start replaces it.
         */
        private var aListenerAdapter: AdStateListener? = null

        fun start(context: Context, positionId: String, l: AdStateListener?) {
            aListenerAdapter = l
            Intent(context, CPOnSPage::class.java).apply {
                putExtra(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), positionId)
            }.run {
                context.startActivity(this)
            }
            // The zero-length transition is applied only when the context resolves to an activity.
            val activity = ActivityUtils.getActivityByContext(context)
            activity?.overridePendingTransition(0, 0)
        }

        fun preload(context: Context, positionId: String) {
            ViewState().also { viewState ->
                viewState.context = context
                viewState.title = positionId
                // Gives full screen width, or 77 % of it, depending on the user group test. On a
                // 1080 x 2400 px screen the reduced case gives 831 x 1848 (1080 * 0.77 = 831.6,
                // truncated by toInt).
                val width =
                    if (UserGroupTestManager.getManager().isFullWidth()) ScreenUtils.getScreenWidth().toInt() else (ScreenUtils.getScreenWidth() * 0.77).toInt()
                val height = (ScreenUtils.getScreenHeight() * 0.77).toInt()
                // The FrameLayout is never attached; its bounds are set directly so that it
                // carries the target size.
                viewState.container = FrameLayout(context).apply {
                    left = 0
                    right = width
                    top = 0
                    bottom = height
                }
            }.run {
                AdHolder(this).preload()
            }
        }
    }

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        NotchUtils.applyImmersiveFlags(this)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
    }

    private val ivClose: View by lazy {
        findViewById<View>(R.id.iv_close)
    }

    private var callOnVideoFinish = false

    override fun initView() {
        val mainLayout = findViewById<ViewGroup>(R.id.fl_container)
        ivClose.visibility = View.INVISIBLE
        // Posted so the container has been measured; before layout its width and height read as
        // zero.
        mainLayout.post {

            // Same 77 % rule as preload, applied here to the measured container rather than the
            // screen.
            val mainWidth = if (UserGroupTestManager.getManager().isFullWidth()) {
                mainLayout.width
            } else {
                (mainLayout.width * 0.77)
            }
            val mainHeight = (mainLayout.height * 0.77)

            mainLayout.layoutParams.width = mainWidth.toInt()
            mainLayout.layoutParams.height = mainHeight.toInt()
            mainLayout.requestLayout()

            val positionId = intent.getStringExtra(POSITION_ID)

            val viewState = ViewState()
            viewState.context = this
            viewState.title = positionId
            viewState.container = mainLayout
            dramaA = AdHolder(viewState)
            dramaA?.setAdListener(object : AdStateListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    dramaA?.show(this@CPOnSPage)
                }

                override fun onVideoFinished() {
                    super.onVideoFinished()
                    // onAdShown sets this flag, so the first onVideoFinished after a show only
                    // clears it. A second onVideoFinished finishes the page and notifies the
                    // caller.
                    if (callOnVideoFinish) {
                        callOnVideoFinish = false
                        return
                    }

                    callOnVideoFinish = false
                    finish()
                    // The page is finished before the caller is notified.
                    aListenerAdapter?.onVideoFinished()
                }

                /**
                 * 播放失败
                 */
                override fun onAdError(msg: String?) {
                    super.onAdError(msg)
                    finish()
                    aListenerAdapter?.onAdError(msg)
                }

                override fun onAdShown() {
                    super.onAdShown()
                    callOnVideoFinish = true
                    ivClose.visibility = View.VISIBLE
                    aListenerAdapter?.onAdShown()
                }

                override fun onAdReady() {
                    super.onAdReady()
                    // Once the ad is ready, tapping the page background closes the page and
                    // reports onVideoFinished to the caller.
                    baseContentMain.setOnClickListener {
                        finish()
                        aListenerAdapter?.onVideoFinished()
                    }
                    aListenerAdapter?.onAdReady()
                }

                override fun onAdClosed(adInfo: AdInfo2?) {
                    super.onAdClosed(adInfo)
                    finish()
                    aListenerAdapter?.onAdClosed(adInfo)
                }
            })
            (aListenerAdapter as? AdLoaderListener)?.apply {
                loader = dramaA
            }
            dramaA?.load()
        }
    }

    /**
     * Stays null until the block posted in initView runs.
     */
    private var dramaA: AdHolder? = null

    override fun activityBackgroundColor(): Int {
        return R.color.color_00000000
    }

    override fun backgroundColor(): Int {
        return R.color.color_80000000
    }

    override fun finish() {
        super.finish()
        // No exit animation, matching the transition suppressed in start.
        overridePendingTransition(0, 0)
    }

    override fun layoutResID(): Int {
        return R.layout.gz_cp_on_s_page
    }

    /**
     * Back presses are ignored. The page closes only through the listener events or the background
     * tap.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    ////////////////////////////////
    ///////// 下面是结果监听回调
    ////////////////////////////////
    open class AdLoaderListener : AdStateListener() {
        /**
         * Assigned in initView when this listener was the one given to start.
         */
        var loader: AdHolder? = null
    }
}
