/*
 * Runs a floating reward widget: a circular progress ring counts finished laps toward a required
 * total, and the RadarRedPacketsCenter singleton reports red packets that can be claimed by
 * watching an ad. start reads an ActivityInfo2 to set up the ring and, on its first call, the
 * scanner callbacks. Taps and scan results lead to startWatchVideo or startWatchBigVideo, and a
 * granted amount shows a dialog and the overlay animations drawn in flAni, whose children are
 * replaced on each run. doubleItSuccessRedEnvelopeViewDone then refreshes the balance and lap
 * count through showBalanceAddAni. The ring is paused while a dialog or ad is up, and release must
 * run when the host goes away.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityInfo2
import unnamed.AdHolder
import unnamed.DimenUtils
import unnamed.DramaEvent
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse
import unnamed.ViewBoundsHelper
import java.util.ArrayList

/**
 * Stays INVISIBLE until start gets an active activity; the layout is inflated into this
 * FrameLayout itself, so every lazy findViewById below resolves against its own children.
 */
class RadarRedPacketsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Laps needed to fill the ring, copied from requiredCircles in start; currentCount is kept
     * within 0..maxCount.
     */
    private var maxCount: Int = 0
    /**
     * Laps finished so far: raised by one per ring lap in start, lowered by one per claimed reward
     * in updateCircleCount, and handed to the ad callbacks.
     */
    var currentCount: Int = 0
    var onAmountCallback: ((String) -> Unit)? = null
    /**
     * The host gets currentCount and a reply function; a null reply means no reward and the ring
     * resumes, while a non-null string is the amount shown in the success dialog.
     */
    var onStartWatchVideo: ((Int, (String?) -> Unit) -> Unit)? = null
    var watchVideoCallback: (() -> Unit)? = null
    var onRedPacketResult: ((String, Boolean) -> Unit)? = null
    var videoAdCallback: ((String, Boolean) -> Unit)? = null
    /**
     * The host answers with an AdHolder; only a holder whose adInfo.adSource is set leads to the
     * deal prompt and then startWatchVideo, and anything else resumes the ring.
     */
    var fanliClickCallback: ((callback: (AdHolder?) -> Unit) -> Unit)? = null
    var retryCallback: (() -> Unit)? = null
    private var fadeTipAnimator: AnimatorSet? = null
    private var tipAnimator: AnimatorSet? = null
    var onAllClaimed: (() -> Unit)? = null
    var onDoubleResult: ((String, Boolean) -> Unit)? = null
    /**
     * Called after each lap; the string it hands back becomes the balance text.
     */
    var onDoubleItRequest: ((callback: ((String) -> Unit)) -> Unit)? = null
    /**
     * Passed to the scanner as onRedPacketFound only in the first start call, so it has to be set
     * before start runs.
     */
    var onCacheCallback: ((ValidCache) -> Unit)? = null
    var onTipCallback: ((String) -> Unit)? = null
    var onCloseCallback: ((String) -> Unit)? = null
    var onTripleCallback: ((String, String, Boolean) -> Unit)? = null
    var onClaimCallback: ((String, String, Boolean) -> Unit)? = null
    var onShowDialogCallback: ((String, String, Boolean) -> Unit)? = null
    var onPrizeCallback: ((String) -> Unit)? = null
    var finishCallback: (() -> Unit)? = null
    /**
     * Overlay children made by each startRadarRedPacketAni run; the previous ones are removed from
     * flAni before new ones are added.
     */
    var lottieView: LottieAnimationView? = null
    var bigRedPocketImage: ImageView? = null
    var lightImage: ImageView? = null
    /**
     * bigRedPocketAnimator holds the fly-in set and rotateAnimator the endless light spin; both
     * are cancelled before a new run and in release.
     */
    var bigRedPocketAnimator: AnimatorSet? = null
    var rotateAnimator: AnimatorSet? = null
    /**
     * Set by release; after that onRedPacketReady ignores any packet the scanner still reports.
     */
    private var destroyed: Boolean = false
    /**
     * Makes the scanner wiring and the delayed scan start happen once, while the ring setup in
     * start runs on every call.
     */
    private var startedOnce: Boolean = false
    private var activityInfo: ActivityInfo2? = null

    private val doubleItRedEnvelopeCirqueView: RadarRedPacketsCirqueView by lazy { findViewById<RadarRedPacketsCirqueView>(R.id.double_it_red_envelope_cirque_view) }
    private val ivRadarRedEnvelopeCirqueView: ImageView by lazy { findViewById<ImageView>(R.id.iv_radar_red_envelope_cirque_view) }
    private val tvCircle: TextView by lazy { findViewById<TextView>(R.id.tv_circle) }
    val tvBalanceNum: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvBalanceAdd: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add) }
    private val llBalanceNum: View by lazy { findViewById<View>(R.id.ll_balance_num) }
    private val llBalanceAddTip: View by lazy { findViewById<View>(R.id.ll_balance_add_tip) }
    val flAni: ViewGroup by lazy { findViewById<ViewGroup>(R.id.fl_ani) }
    private val ivBalanceNum: View by lazy { findViewById<View>(R.id.iv_balance_num) }
    val ivRedPocket: ImageView by lazy { findViewById<ImageView>(R.id.iv_red_pocket) }
    private val ivFullTip: View by lazy { findViewById<View>(R.id.iv_full_tip) }
    private val tvFullTip: TextView by lazy { findViewById<TextView>(R.id.tv_full_tip) }
    private val ivRadarRedPocketCenterAni: View by lazy { findViewById<View>(R.id.iv_radar_red_pocket_center_ani) }
    private val tvBalanceNumUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num_unit) }
    private val tvBalanceUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_unit) }
    /**
     * Views that may have a running ViewPropertyAnimator; release cancels each one's animate() and
     * empties the set, and the linked set keeps a view from being added twice.
     */
    private val activeViews = linkedSetOf<View>()
    /**
     * Vertical offset from which the "+amount" tip slides up to its resting place.
     */
    private val slideOffset = DimenUtils.getDimen(R.dimen.gz_dp_64)
    /**
     * Both handlers are only used in release, to drop any pending messages.
     */
    private val noFullTipHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val llBalanceNumHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The dialogs are built on first use with this view's context and then reused, so every show
     * reassigns their fields first.
     */
    val doubleItRedEnvelopeViewDialog: DoubleItRedEnvelopeView2Dialog by lazy {
        DoubleItRedEnvelopeView2Dialog(context)
    }
    val radarRedPacketsBigViewDialog: RadarRedPacketsBigViewDialog by lazy {
        RadarRedPacketsBigViewDialog(context)
    }
    val fanliSuccessRedEnvelopeViewDialog: FanliSuccessRedEnvelopeViewDialog by lazy {
        FanliSuccessRedEnvelopeViewDialog(context)
    }

    init {
        View.inflate(context, R.layout.gz_drama_view_doubleit_red_envelope2, this)
        visibility = INVISIBLE
        // The full tip and the ring icon both go through clickFanliView, so a tap on either
        // behaves the same.
        ivFullTip.setOnClickListener {
            clickFanliView()
        }
        ivRadarRedEnvelopeCirqueView.setOnClickListener {
            clickFanliView()
        }
        tvBalanceNumUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvBalanceUnit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tvFullTip.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Side length in pixels of the square light image centred in flAni behind the dialog.
     */
    private val cirqueSize = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_638)

    /**
     * A red packet queued by the scanner comes first: if pollNextRedPacket reports one, the
     * scanner shows it and the lap flow is skipped. Otherwise, with at least one lap done, the
     * host is asked for an ad; a usable ad opens a deal prompt with its price times 1000, whose
     * callback starts the video, and no usable ad resumes the ring.
     */
    private fun clickFanliView() {
        if (RadarRedPacketsCenter.getInstance().pollNextRedPacket()) {
            // Brings back full opacity, because start dims the widget to 0.6 after 15 seconds.
            alpha = 1.0f
            RadarRedPacketsCenter.getInstance().scanAndShowRedPackets(true)
            return
        }
        // With no lap finished a tap does nothing at all.
        if (currentCount > 0) {
            alpha = 1.0f
            fanliClickCallback?.invoke { holder ->
                if (holder != null && holder.adInfo.adSource != null) {
                    DataCenter.instance.showFanliDeal(NumberUtils.multiplyDoubles(holder.adInfo.price, 1000.0).toString()) {
                        startWatchVideo()
                    }
                } else {
                    resumeCirque()
                }
            }
        }
    }

    /**
     * Plays the full-balance overlay with the big-packet dialog and no ad: the dialog buttons only
     * call go and close, and when the fly-back ends the small icon switches to the big pocket
     * image.
     */
    fun test() {
        visibility = VISIBLE
        startRadarRedPacketAni(true, { bounds, close, go ->
            radarRedPacketsBigViewDialog.addBalance = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            radarRedPacketsBigViewDialog.goRunnable = { go() }
            radarRedPacketsBigViewDialog.closeRunnable = { close() }
            radarRedPacketsBigViewDialog.xy(bounds)
            radarRedPacketsBigViewDialog.show()
        }) {
            ivRedPocket.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
        }
    }

    @SuppressLint("")
    fun start(info: ActivityInfo2?) {
        activityInfo = info
        // Only a non-null info with status 0 and an achieveCondition is applied; any other input
        // leaves the view as it was.
        if (info != null && info.status == 0) {
            info.achieveCondition?.apply {
                this@RadarRedPacketsView.visibility = VISIBLE
                maxCount = requiredCircles
                currentCount = currentCircle
                // Clamp into 0..requiredCircles, e.g. requiredCircles 5 with currentCircle 7 gives
                // 5, so the ring opens full and the full tip is shown.
                if (currentCount < 0) {
                    currentCount = 0
                }
                if (currentCount > requiredCircles) {
                    currentCount = requiredCircles
                }
                tvCircle.text = "$currentCount/$maxCount"
                tvCircle.visibility = VISIBLE
                // Full ring: the tip is shown at once and the lap counter is hidden. Otherwise the
                // tip is hidden until the last lap completes.
                if (currentCount >= maxCount) {
                    ivFullTip.alpha = 1.0F
                    tvFullTip.alpha = 1.0F
                    ivFullTip.visibility = VISIBLE
                    tvFullTip.visibility = VISIBLE
                    tvCircle.visibility = INVISIBLE
                } else {
                    ivFullTip.alpha = 0.0F
                    tvFullTip.alpha = 0.0F
                    ivFullTip.visibility = INVISIBLE
                    tvFullTip.visibility = INVISIBLE
                    this@RadarRedPacketsView.alpha = 1.0F
                    // Full opacity for now, dimmed to 0.6 fifteen seconds later.
                    ThreadUtils2.postToMainThreadDelayed({
                        this@RadarRedPacketsView.alpha = 0.6F
                    }, 15000)
                }
                // The second argument is laps left minus one, e.g. 5 required and 2 done passes 2.
                // Each lap callback below the max adds a lap and asks for fresh balance text; the
                // lap that reaches the max brightens the view again and fades the full tip in over
                // 300 ms.
                doubleItRedEnvelopeCirqueView.start(circleTime, maxCount - currentCount - 1) {
                    if (currentCount < maxCount) {
                        currentCount += 1
                        showBalanceNum(this)
                        tvCircle.visibility = VISIBLE
                        if (currentCount == maxCount) {
                            this@RadarRedPacketsView.alpha = 1.0F
                            ThreadUtils2.postToMainThreadDelayed({
                                this@RadarRedPacketsView.alpha = 0.6F
                            }, 15000)
                            tvCircle.visibility = INVISIBLE
                            ivFullTip.alpha = 0.0F
                            tvFullTip.alpha = 0.0F
                            ivFullTip.visibility = VISIBLE
                            tvFullTip.visibility = VISIBLE
                            // Tracked so release can cancel the fade if it is still running.
                            activeViews.add(ivFullTip)
                            ivFullTip.animate().setDuration(300).alpha(1.0F).start()
                            tvFullTip.animate().setDuration(300).alpha(1.0F).start()
                        }
                    }
                }
                // Scanner wiring lives on the singleton, so it is set up once to keep each start
                // call from replacing the callbacks.
                if (!startedOnce) {
                    // The small icon turns into the big pocket while the scan set holds any packet
                    // and back when it is empty.
                    RadarRedPacketsCenter.getInstance().onScanResultsChanged = { changed: Set<ValidCache> ->
                        if (changed.isEmpty()) {
                            ivRedPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                        } else {
                            ivRedPocket.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
                        }
                    }
                    RadarRedPacketsCenter.getInstance().onRedPacketFound = onCacheCallback
                    // A packet the scanner reports as ready pauses the ring and posts
                    // DramaEvent(0), as pauseCirque does. It then opens a deal prompt with the
                    // packet's price divided by a decoded constant, and that prompt's callback
                    // starts the big video, passing the scanner's callback through.
                    RadarRedPacketsCenter.getInstance().onRedPacketReady = { isFullBalance: Boolean, cache: ValidCache, callback: () -> Unit ->
                        if (!destroyed) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            doubleItRedEnvelopeCirqueView.pause()
                            EventBus.getDefault().post(DramaEvent(0))
                            DataCenter.instance.showFanliDeal(NumberUtils.divideStringsDefault(cache.price.toString(),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())).toString()) {
                                startWatchBigVideo(cache, isFullBalance, callback)
                            }
                        }
                    }
                    // Scanning starts one second after the first start call.
                    ThreadUtils2.postToMainThreadDelayed({
                        RadarRedPacketsCenter.getInstance().startScanRedPacket()
                    }, 1000)
                    startedOnce = true
                }
            }
        }
    }

    /**
     * A big pocket appears over the small icon, optionally pops and wobbles, flies to the centre
     * marker, then a Lottie animation plays and a light grows and spins behind it. dialogCallback
     * gets the centre bounds plus close, which flies the pocket back and then calls onFinish, and
     * go, which only clears the overlay. If either bounds lookup returns null, nothing is animated
     * and onFinish never runs.
     */
    fun startRadarRedPacketAni(isFullBalance: Boolean, dialogCallback: (bounds: IntArray, close: () -> Unit, go: () -> Unit) -> Unit, onFinish: () -> Unit) {
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        bigRedPocketAnimator?.cancel()
        rotateAnimator?.cancel()
        ivRedPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        // Bounds arrays are used here as x, y, width and height in window coordinates.
        val redPocketBounds = ViewBoundsHelper.getBoundsInWindow(ivRedPocket)
        val bounds = ViewBoundsHelper.getBoundsInWindow(ivRadarRedPocketCenterAni)
        if (redPocketBounds != null && bounds != null) {
            val targetStart = redPocketBounds[0].toFloat()
            // Places the pocket's centre on the marker's centre, e.g. a 100-wide pocket and a
            // marker at x 300 that is 200 wide give 300 - (100 - 200) / 2 = 350, so the pocket
            // spans 350..450 inside 300..500.
            val targetEnd = bounds[0] - (redPocketBounds[2] - bounds[2]) / 2f
            val targetTop = redPocketBounds[1].toFloat()
            val targetBottom = bounds[1] - (redPocketBounds[3] - bounds[3]) / 2f
            // Views from an earlier run are removed first; any exception from the removal is
            // swallowed.
            bigRedPocketImage?.let {
                try {
                    flAni.removeView(it)
                } catch (ignore: Exception) {
                }
            }
            lottieView?.let {
                try {
                    flAni.removeView(it)
                } catch (ignore: Exception) {
                }
            }
            lightImage?.let {
                try {
                    flAni.removeView(it)
                } catch (ignore: Exception) {
                }
            }
            rotateAnimator?.cancel()
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.FIT_XY
            image.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
            // Placed with translations rather than margins so the ValueAnimators below can move
            // it.
            flAni.addView(image, LayoutParams(redPocketBounds[2], redPocketBounds[3]))
            image.translationX = targetStart
            image.translationY = targetTop
            val animators: MutableList<Animator> = ArrayList()
            var duration = 0L
            // Full balance adds two pop-and-wobble bursts of 700 ms, the second starting at 850 ms
            // and ending at 1550 ms; the flight then waits 1700 ms, while without full balance it
            // starts at once.
            if (isFullBalance) {
                image.scaleX = 0.0f
                image.scaleY = 0.0f
                val scaleYAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 1.2f, 1.0f)
                scaleYAnimator.interpolator = LinearInterpolator()
                scaleYAnimator.duration = 700
                scaleYAnimator.addUpdateListener {
                    bigRedPocketImage?.scaleX = it.animatedValue as Float
                    bigRedPocketImage?.scaleY = it.animatedValue as Float
                }
                animators.add(scaleYAnimator)
                val scaleXAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 1.2f, 1.0f)
                scaleXAnimator.interpolator = LinearInterpolator()
                scaleXAnimator.duration = 700
                scaleXAnimator.startDelay = 850
                scaleXAnimator.addUpdateListener {
                    bigRedPocketImage?.scaleX = it.animatedValue as Float
                    bigRedPocketImage?.scaleY = it.animatedValue as Float
                }
                animators.add(scaleXAnimator)
                val rotationAnimatorW1 = ValueAnimator.ofFloat(0.0f, -15.0f, 15f, -15f, 15f, 0f)
                rotationAnimatorW1.interpolator = LinearInterpolator()
                rotationAnimatorW1.duration = 700
                rotationAnimatorW1.addUpdateListener {
                    bigRedPocketImage?.rotation = it.animatedValue as Float
                }
                animators.add(rotationAnimatorW1)
                val rotationAnimatorW2 = ValueAnimator.ofFloat(0.0f, -15.0f, 15f, -15f, 15f, 0f)
                rotationAnimatorW2.interpolator = LinearInterpolator()
                rotationAnimatorW2.duration = 700
                rotationAnimatorW2.startDelay = 850
                rotationAnimatorW2.addUpdateListener {
                    bigRedPocketImage?.rotation = it.animatedValue as Float
                }
                animators.add(rotationAnimatorW2)
                duration = 1700L
            }
            // The flight to the centre takes 500 ms and speeds up as it goes.
            val translationXAnimator = ValueAnimator.ofFloat(targetStart, targetEnd)
            translationXAnimator.interpolator = AccelerateInterpolator()
            translationXAnimator.duration = 500
            translationXAnimator.startDelay = duration
            translationXAnimator.addUpdateListener {
                bigRedPocketImage?.translationX = it.animatedValue as Float
            }
            animators.add(translationXAnimator)
            val translationYAnimator = ValueAnimator.ofFloat(targetTop, targetBottom)
            translationYAnimator.interpolator = AccelerateInterpolator()
            translationYAnimator.duration = 500
            translationYAnimator.startDelay = duration
            translationYAnimator.addUpdateListener {
                bigRedPocketImage?.translationY = it.animatedValue as Float
            }
            // On arrival the pocket is hidden and the Lottie animation plays; 800 ms later the
            // light grows from 0 to full size in 300 ms while turning once every 10 s without end.
            translationYAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    bigRedPocketImage?.visibility = INVISIBLE
                    lottieView?.visibility = VISIBLE
                    lottieView?.setImageAssetsFolder(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    lottieView?.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    lottieView?.playAnimation()
                    rotateAnimator?.cancel()
                    val scaleXAnimator = ValueAnimator.ofFloat(0f, 1f)
                    scaleXAnimator.interpolator = LinearInterpolator()
                    scaleXAnimator.duration = 300
                    scaleXAnimator.addUpdateListener {
                        lightImage?.scaleX = it.animatedValue as Float
                        lightImage?.scaleY = it.animatedValue as Float
                    }
                    scaleXAnimator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // The dialog is opened only after the light has fully grown.
                            dialogCallback.invoke(bounds, {
                                // fly the big red pocket back from the center to the small one
                                rotateAnimator?.cancel()
                                lightImage?.visibility = INVISIBLE
                                lottieView?.visibility = INVISIBLE
                                bigRedPocketImage?.visibility = VISIBLE
                                // The pocket flies back along the same line at even speed in 500
                                // ms; when it lands the overlay is cleared and onFinish runs.
                                val backXAnimator = ValueAnimator.ofFloat(targetEnd, targetStart)
                                backXAnimator.interpolator = LinearInterpolator()
                                backXAnimator.duration = 500
                                backXAnimator.addUpdateListener {
                                    bigRedPocketImage?.translationX = it.animatedValue as Float
                                }
                                val backYAnimator = ValueAnimator.ofFloat(targetBottom, targetTop)
                                backYAnimator.interpolator = LinearInterpolator()
                                backYAnimator.duration = 500
                                backYAnimator.addUpdateListener {
                                    bigRedPocketImage?.translationY = it.animatedValue as Float
                                }
                                backYAnimator.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {
                                        super.onAnimationEnd(animation)
                                        flAni.removeAllViews()
                                        onFinish()
                                    }
                                })
                                val backSet = AnimatorSet()
                                backSet.playTogether(backXAnimator, backYAnimator)
                                backSet.start()
                            }) {
                                // go stops the spin and clears the overlay without calling
                                // onFinish.
                                rotateAnimator?.cancel()
                                flAni.removeAllViews()
                            }
                        }
                    })
                    // 设置多个动画同时执行
                    val animatorSet = AnimatorSet()
                    // Kept in rotateAnimator because the spin repeats forever and only a cancel
                    // stops it.
                    animatorSet.playTogether(scaleXAnimator,
                            ValueAnimator.ofFloat(0f, 360f).apply {
                                interpolator = LinearInterpolator()
                                repeatCount = ValueAnimator.INFINITE
                                duration = 10000
                                addUpdateListener {
                                    lightImage?.rotation = it.animatedValue as Float
                                }
                            })
                    animatorSet.startDelay = 800
                    animatorSet.start()
                    rotateAnimator = animatorSet
                }
            })
            animators.add(translationYAnimator)
            // All the scale, rotation and flight animators start together, their startDelay values
            // setting the order.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animators)
            animatorSet.start()
            bigRedPocketAnimator = animatorSet
            bigRedPocketImage = image
            // The light and the Lottie view are added after the pocket, so they draw above it; the
            // light starts at scale 0 and the Lottie view starts hidden.
            val light = ImageView(context)
            light.scaleX = 0f
            light.scaleY = 0f
            light.scaleType = ImageView.ScaleType.FIT_XY
            light.setImageResource(R.drawable.gz_drama_radar_red_packets_big_dialog_light)
            val lightParams = LayoutParams(cirqueSize, cirqueSize)
            lightParams.gravity = Gravity.CENTER
            flAni.addView(light, lightParams)
            lightImage = light
            val lottieAnimationView = LottieAnimationView(context)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            flAni.addView(lottieAnimationView, lp)
            lottieAnimationView.visibility = INVISIBLE
            lottieView = lottieAnimationView
        }
    }

    /**
     * pauseCirque and resumeCirque also post DramaEvent 0 and 1; pause and resume only stop and
     * restart the ring.
     */
    fun pauseCirque() {
        doubleItRedEnvelopeCirqueView.pause()
        EventBus.getDefault().post(DramaEvent(0))
    }

    fun resumeCirque() {
        doubleItRedEnvelopeCirqueView.resume()
        EventBus.getDefault().post(DramaEvent(1))
    }

    fun pause() {
        doubleItRedEnvelopeCirqueView.pause()
    }

    fun resume() {
        doubleItRedEnvelopeCirqueView.resume()
    }

    @SuppressLint("")
    private fun showBalanceNum(achieveCondition: ActivityInfo2.AchieveCondition) {
        val info = activityInfo
        if (info != null) {
            onDoubleItRequest?.invoke { balance ->
                tvBalanceNum.text = balance
            }
            tvCircle.text = "$currentCount/$maxCount"
        }
    }

    @SuppressLint("")
    private fun updateCircleCount() {
        var count = currentCount
        if (count == maxCount) {
            onAllClaimed?.invoke()
        } else {
            if (count > 0) {
                count--
                currentCount = count
                tvCircle.text = "$currentCount/$maxCount"
            }
            doubleItRedEnvelopeCirqueView.resume()
        }
    }

    fun startWatchVideo() {
        // On success the dialog's close runs the success flow from the small icon's current bounds
        // and its go passes the amount to onAmountCallback; watchVideoCallback fires and the ring
        // pauses before the dialog shows.
        onStartWatchVideo?.invoke(currentCount) { addBalance ->
            if (addBalance == null) {
                resumeCirque()
            } else {
                fanliSuccessRedEnvelopeViewDialog.awardNumber = addBalance
                fanliSuccessRedEnvelopeViewDialog.closeRunnable = {
                    doubleItSuccessRedEnvelopeViewDone(ViewBoundsHelper.getBoundsInWindow(ivRedPocket), addBalance)
                }
                fanliSuccessRedEnvelopeViewDialog.goRunnable = {
                    onAmountCallback?.invoke(addBalance)
                }
                watchVideoCallback?.invoke()
                pauseCirque()
                fanliSuccessRedEnvelopeViewDialog.show()
            }
        }
    }

    /**
     * Needs activityInfo; the scanner gets the top activity, the packet, the activity id and
     * currentCount. A null amount resumes the ring and calls callback at once; otherwise callback
     * is used as onFinish, so it runs after the fly-back, and the dialog's close also runs the
     * success flow from the centre bounds.
     */
    fun startWatchBigVideo(cache: ValidCache, isFullBalance: Boolean, callback: () -> Unit) {
        val info = activityInfo
        if (info != null) {
            RadarRedPacketsCenter.getInstance().startWatchBigVideo(ActivityUtils.getTopActivity(), cache, info.activityId, currentCount) { addBalance: String? ->
                if (addBalance == null) {
                    resumeCirque()
                    callback()
                } else {
                    startRadarRedPacketAni(isFullBalance, { bounds, close, go ->
                        radarRedPacketsBigViewDialog.addBalance = addBalance
                        radarRedPacketsBigViewDialog.goRunnable = { go() }
                        radarRedPacketsBigViewDialog.closeRunnable = {
                            close()
                            doubleItSuccessRedEnvelopeViewDone(bounds, addBalance)
                        }
                        radarRedPacketsBigViewDialog.xy(bounds)
                        radarRedPacketsBigViewDialog.show()
                    }, callback)
                }
            }
        }
    }

    /**
     * The balance request is asynchronous, so the lap count and the scan timer are updated before
     * the new balance appears; the shown value is the reported balance plus addBalance.
     */
    fun doubleItSuccessRedEnvelopeViewDone(ivRedPocketPosition: IntArray?, addBalance: String) {
        resumeCirque()
        DataCenter.instance.requestBalance { data: UserConfigResponse.BalanceInfo ->
            val balance = NumberUtils.addAndFormat(data.balance.toString(), addBalance)
            showBalanceAddAni(balance, addBalance, ivRedPocketPosition, 1.0f)
        }
        updateCircleCount()
        RadarRedPacketsCenter.getInstance().restartScanTimer()
    }

    /**
     * Timeline from the call: the balance panel fades in over 150 ms and out from 1150 ms; the
     * "+amount" tip starts at 400 ms and ends at 1600 ms; the pockets fly from 0, 100 and 200 ms;
     * the icon pulse and number count start at 500 ms.
     */
    fun showBalanceAddAni(balance: String, addBalance: String, ivRedPocketPosition: IntArray?, tension: Float) {
        // a small red pocket flying from the given position into the balance icon
        fun flyRedPocket(from: IntArray, to: IntArray, overshoot: Float, delay: Long) {
            val pocket = ImageView(context)
            pocket.scaleType = ImageView.ScaleType.FIT_XY
            pocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            flAni.addView(pocket, LayoutParams(from[2], from[3]))
            val startY = from[1].toFloat()
            val endY = to[1] - (from[3] - to[3]) / 2f
            val startX = from[0].toFloat()
            val endX = to[0] - (from[2] - to[2]) / 2f
            val set = AnimatorSet()
            pocket.translationY = startY
            pocket.translationX = startX
            val yAnimator = ValueAnimator.ofFloat(startY, endY)
            yAnimator.interpolator = LinearInterpolator()
            yAnimator.duration = 500
            yAnimator.addUpdateListener {
                pocket.translationY = it.animatedValue as Float
            }
            val xAnimator = ValueAnimator.ofFloat(startX, endX)
            xAnimator.interpolator = OvershootInterpolator(overshoot)
            xAnimator.duration = 500
            xAnimator.addUpdateListener {
                pocket.translationX = it.animatedValue as Float
            }
            val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
            scaleAnimator.interpolator = LinearInterpolator()
            scaleAnimator.duration = 500
            scaleAnimator.addUpdateListener {
                pocket.scaleX = it.animatedValue as Float
                pocket.scaleY = it.animatedValue as Float
            }
            set.playTogether(yAnimator, xAnimator, scaleAnimator)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                }
            })
            set.startDelay = delay
            set.start()
        }

        tvBalanceNum.text = balance
        tvBalanceAdd.text = "+$addBalance"
        activeViews.add(llBalanceNum)
        // Cancelling the previous set lets back-to-back rewards restart the fade from the start.
        fadeTipAnimator?.cancel()
        llBalanceNum.alpha = 0.0f
        llBalanceNum.visibility = VISIBLE
        val fadeSet = AnimatorSet()
        val fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        fadeInAnimator.interpolator = LinearInterpolator()
        fadeInAnimator.duration = 150
        fadeInAnimator.addUpdateListener {
            llBalanceNum.alpha = it.animatedValue as Float
        }
        val fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        fadeOutAnimator.interpolator = LinearInterpolator()
        // Fully visible from 150 ms until the fade-out begins at 1150 ms.
        fadeOutAnimator.startDelay = 1150
        fadeOutAnimator.duration = 150
        fadeOutAnimator.addUpdateListener {
            llBalanceNum.alpha = it.animatedValue as Float
        }
        fadeSet.playTogether(fadeInAnimator, fadeOutAnimator)
        fadeTipAnimator = fadeSet
        fadeTipAnimator?.start()

        // The tip's set is also cancelled and restarted, so only one tip slide runs at a time.
        tipAnimator?.cancel()
        llBalanceAddTip.alpha = 0.0f
        llBalanceAddTip.visibility = VISIBLE
        llBalanceAddTip.translationY = slideOffset
        val tipSet = AnimatorSet()
        val tipInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        tipInAnimator.interpolator = LinearInterpolator()
        tipInAnimator.duration = 100
        tipInAnimator.addUpdateListener {
            llBalanceAddTip.alpha = it.animatedValue as Float
        }
        val tipSlideAnimator = ValueAnimator.ofFloat(slideOffset, 0.0f)
        tipSlideAnimator.interpolator = LinearInterpolator()
        tipSlideAnimator.duration = 1000
        tipSlideAnimator.addUpdateListener {
            llBalanceAddTip.translationY = it.animatedValue as Float
        }
        val tipOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        tipOutAnimator.interpolator = LinearInterpolator()
        tipOutAnimator.duration = 100
        tipOutAnimator.addUpdateListener {
            llBalanceAddTip.alpha = it.animatedValue as Float
        }
        // Played one after another: 100 ms fade in, 1000 ms slide up from slideOffset, 100 ms fade
        // out.
        tipSet.playSequentially(tipInAnimator, tipSlideAnimator, tipOutAnimator)
        tipSet.startDelay = 400
        tipAnimator = tipSet
        tipAnimator?.start()

        val iconBounds = ViewBoundsHelper.getBoundsInWindow(ivBalanceNum)
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        // Clears whatever is left in the overlay before the new pockets are added.
        flAni.removeAllViews()
        if (ivRedPocketPosition != null && iconBounds != null) {
            // Without both bounds no pocket flies and the icon neither pulses nor counts, though
            // the balance text is already final.
            flyRedPocket(ivRedPocketPosition, iconBounds, tension, 0L)
            flyRedPocket(ivRedPocketPosition, iconBounds, tension, 100L)
            flyRedPocket(ivRedPocketPosition, iconBounds, tension, 200L)
            val iconSet = AnimatorSet()
            // A 1 to 1.2 to 1 pulse of 100 ms played twice, matching the 200 ms count.
            val iconScaleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f)
            iconScaleAnimator.interpolator = LinearInterpolator()
            iconScaleAnimator.repeatCount = 1
            iconScaleAnimator.duration = 100
            iconScaleAnimator.addUpdateListener {
                ivBalanceNum.scaleX = it.animatedValue as Float
                ivBalanceNum.scaleY = it.animatedValue as Float
            }
            // The value falls from 1 to 0 and scales addBalance, which is taken off balance
            // through NumberUtils, so the shown number moves toward the final balance.
            val countAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
            countAnimator.interpolator = LinearInterpolator()
            countAnimator.duration = 200
            countAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // The exact final string is set at the end so the last frame can't leave a
                    // rounded value.
                    tvBalanceNum.text = balance
                }
            })
            countAnimator.addUpdateListener {
                var text = NumberUtils.subtractStrings(balance, NumberUtils.multiplyStrings(addBalance, it.animatedValue.toString(), 2), 2)
                // keep the shown number as long as the final balance
                val missing = balance.length - text.length
                if (missing > 0) {
                    for (i in 0 until missing) {
                        text += "0"
                    }
                } else {
                    text = text.substring(0, balance.length)
                }
                tvBalanceNum.text = text
            }
            iconSet.playTogether(iconScaleAnimator, countAnimator)
            iconSet.startDelay = 500
            iconSet.start()
        }
    }

    /**
     * Sets destroyed, cancels the tracked view animations and animator sets, clears the overlay,
     * stops the ring, releases the scanner singleton and drops pending handler messages and the
     * host callbacks it lists.
     */
    fun release() {
        destroyed = true
        activeViews.forEach { view ->
            view.animate()?.cancel()
        }
        activeViews.clear()
        fadeTipAnimator?.cancel()
        tipAnimator?.cancel()
        flAni.removeAllViews()
        flAni.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        doubleItRedEnvelopeCirqueView.destory()
        RadarRedPacketsCenter.getInstance().release()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceNumHandler.removeCallbacksAndMessages(null)
        onStartWatchVideo = null
        onAllClaimed = null
        fanliClickCallback = null
        onDoubleItRequest = null
        onTipCallback = null
        onAmountCallback = null
        onPrizeCallback = null
        watchVideoCallback = null
        finishCallback = null
        retryCallback = null
        bigRedPocketAnimator?.cancel()
        rotateAnimator?.cancel()
    }
}
