/*
 * Shows a loading screen while a rewarded ad is fetched. When attached, it spins an image, fills a
 * progress bar, and two seconds later asks DataCenter for a withdraw-guide test group and the fast
 * ad config. For a supported group it builds a two-slot weighted request and passes it to
 * ACompareLoadCenter. The outcome reaches the owner through resultCallback: true on reward, and
 * false on a missing activity, an unsupported group, an empty slot, an error or a plain load.
 * Detaching cancels the animators.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import unnamed.AdInfo
import unnamed.AdStateListener
import unnamed.NumberParser
import unnamed.StringDecoder
import unnamed.ThreadUtils2 as UiThreadHelper

/**
 * 短剧加载广告视图
 */
class DramaAdLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * With a root and attachToRoot set to true, inflate returns this FrameLayout itself, so
     * contentView and the click listener in init cover the whole view.
     */
    private val contentView =
        LayoutInflater.from(context).inflate(R.layout.gz_drama_ad_loading, this, true)

    // 资源图片
    private val lightIv by lazy { contentView.findViewById<ImageView>(R.id.light_iv) }

    // 进度条
    private val progressBar by lazy { contentView.findViewById<ProgressBar>(R.id.progress_bar) }

    // 广告描述文案
    private val descTv by lazy { contentView.findViewById<TextView>(R.id.desc_tv) }

    // 进度条动画持续时间，ms
    private var duration = 4000L

    /**
     * Each animator is built once on first start and reused; cancelling it keeps the instance.
     */
    private var rotateAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = null

    // 旋转角度值
    private var rotationAngle = 0f

    /**
     * Receives true only when the reward event wins; every other outcome passes false.
     */
    private var resultCallback: ((isReward: Boolean) -> Unit)? = null
    /**
     * Set by whichever of onLoaded or onReward runs first, which fixes the value passed to the
     * callback; later calls to either are ignored.
     */
    private var adLoaded: Boolean = false

    /**
     * Filters by test group, picks the slot pair and weight for that group, then starts the load.
     * Each early exit reports false so the owner is never left waiting.
     */
    private fun loadAndShowNewUserAd(activity: Activity?) {
        if (activity == null) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            resultCallback?.invoke(false)
            return
        }
        // Only groups 5, 6 and 1001 to 1005 continue; any other value ends with false.
        DataCenter.getInstance().getWithdrawGuide { withdrawGuideTest ->
            val isTest = when (withdrawGuideTest) {
                5, 6, 1001, 1002, 1003, 1004, 1005 -> true

                else -> false
            }

            if (!isTest) {
                resultCallback?.invoke(false)
                return@getWithdrawGuide
            }

            DataCenter.getInstance().getFastAdConfig { config ->

                var adSlotNewUser: String
                var adSlotRedBase: String
                var ecpm: Double
                // Group 1004 passes the filter but matches no branch here, so it lands in else
                // with empty slots and returns false below.
                when (withdrawGuideTest) {
                    5, 6, 1005 -> {
                        adSlotNewUser = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        adSlotRedBase = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ecpm = NumberParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1001 -> {
                        adSlotNewUser = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        adSlotRedBase = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ecpm = NumberParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1002 -> {
                        adSlotNewUser = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        adSlotRedBase = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ecpm = NumberParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1003 -> {
                        adSlotNewUser = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        adSlotRedBase = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        ecpm = NumberParser.parseDoubleAt(config?.rewardVideoEcpmDiscount, 0)
                    }

                    else -> {
                        // 无效情况，下面直接返回
                        ecpm = 1.0
                        adSlotNewUser = ""
                        adSlotRedBase = ""
                    }
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ecpm
                // Guards against the else branch and against any branch whose decoded slot is
                // empty.
                if (adSlotNewUser.isEmpty() || adSlotRedBase.isEmpty()) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    resultCallback?.invoke(false)
                    return@getFastAdConfig
                }

                // The new-user slot is always weighted 1.0 and the other slot uses the config's
                // discount. For example, ecpm 0.8 gives weights 1.0 and 0.8.
                val request = ACompareLoadCenter.LoadRequest()
                request.weights = mutableMapOf<String, ACompareLoadCenter.LoadRequest.Weight>().also {
                    it[adSlotNewUser] = ACompareLoadCenter.LoadRequest.Weight().apply {
                        this.value = 1.0
                    }
                    it[adSlotRedBase] = ACompareLoadCenter.LoadRequest.Weight().apply {
                        this.value = ecpm
                    }
                }
                request.activity = activity
                request.listener = object : AdStateListener() {
                    override fun onShow() {
                        super.onShow()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // showRequest runs before clearRequest, so the request is still registered
                        // when it is shown.
                        ACompareLoadCenter.instance.showRequest(request)
                        ACompareLoadCenter.instance.clearRequest(request)
                    }

                    override fun onClick() {
                        super.onClick()
                    }

                    // Reports false without checking adLoaded, so it can follow an earlier result.
                    override fun onError(msg: String?) {
                        super.onError(msg)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
                        resultCallback?.invoke(false)
                    }

                    override fun onReward() {
                        super.onReward()
                        // Stops the spinner and the progress bar before reporting, since the
                        // reward ends the wait.
                        cancelAnimators()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        if (!adLoaded) {
                            adLoaded = true
                            resultCallback?.invoke(true)
                        }
                    }

                    // A load that arrives before any reward reports false and claims adLoaded.
                    override fun onLoaded(ad: AdInfo?) {
                        super.onLoaded(ad)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad?.getAdId()
                        if (!adLoaded) {
                            adLoaded = true
                            resultCallback?.invoke(false)
                        }
                    }
                }
                ACompareLoadCenter.instance.loadRequest(request)
            }
        }
    }

    /**
     * Uses the context directly when it is an Activity, otherwise asks ActivityUtils; a null
     * result makes loadAndShowNewUserAd report false.
     */
    private fun getActivity(): Activity? {
        return context as? Activity ?: ActivityUtils.getActivityByContext(context)
    }

    private fun cancelAnimators() {
        progressAnimator?.cancel()
        rotateAnimator?.cancel()
    }

    /**
     * Animates 0 to 100 linearly over duration, about 25 points per second at 4000 ms. duration is
     * read only when the animator is first created.
     */
    private fun startProgressAnimation() {
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, 100).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { updateProgress(animatedValue as Int) }
                duration = this@DramaAdLoadingView.duration
            }
        }
        progressAnimator?.start()
    }

    /**
     * Skips writes when the value is unchanged, since the animator can emit the same integer on
     * consecutive frames.
     */
    private fun updateProgress(progress: Int) {
        val bar = progressBar ?: return
        if (progress != bar.progress) {
            bar.progress = progress
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + progressBar?.progress +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + progress
        }
    }

    /**
     * Maps the fraction 0 to 1 onto 0 to 360 degrees, one turn every 2000 ms, repeated forever. A
     * fraction of 0.25 gives 90 degrees.
     */
    private fun startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener {
                    rotationAngle = animatedValue as Float * 360
                    updateRotation()
                }
                duration = 2000L
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotateAnimator?.start()
    }

    /**
     * Writes the rotation only when it differs from the stored angle.
     */
    private fun updateRotation() {
        if (lightIv?.rotation != rotationAngle) {
            lightIv?.rotation = rotationAngle
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lightIv?.rotation +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rotationAngle
        }
    }

    /**
     * Both animations start together, so the spinner and the bar begin at the same moment.
     */
    private fun startAnimations() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // 旋转动画
        startRotateAnimation()
        // 进度条动画
        startProgressAnimation()
    }

    fun setResultCallback(resultCallback: ((isReward: Boolean) -> Unit)?) {
        this.resultCallback = resultCallback
    }

    fun getResultCallback(): ((isReward: Boolean) -> Unit)? {
        return resultCallback
    }

    /**
     * The animations start at once, while the ad request waits 2000 ms on the main thread so the
     * loading state is visible first.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()

        // 关联新人广告
        UiThreadHelper.postToMainThreadDelayed({
            loadAndShowNewUserAd(getActivity())
        }, 2000L)
    }

    /**
     * Stops frame updates once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
    }


    /**
     * The empty listener still consumes taps, so they do not reach views underneath.
     */
    init {

        // 拦截点击事件
        contentView.setOnClickListener {

        }

        descTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
