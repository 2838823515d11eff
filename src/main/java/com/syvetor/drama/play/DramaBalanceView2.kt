/*
 * A FrameLayout that shows the user's balance, a level number and an avatar, and plays reward
 * animations when a UserProfile is attached. attach chooses the start bounds and hands them to
 * showReward. showReward fills the texts, pulses the counters through playRewardAnimation and
 * sends three staggered waves of flying icons into a host ViewGroup through startFlyAnimation.
 * runningAnimators, keyed by view, lets a new reward cancel the previous set on the same view, and
 * detaching cancels every stored set. refresh loads balance, level and user info and wires both
 * click listeners; onDismiss builds a digit-image hint that fades out three seconds after its
 * latest update.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.util.OperateModeUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmOverloads
import unnamed.DimenUtils
import unnamed.EnvironmentDetector
import unnamed.GlideManagerProvider
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.UserProfile
import unnamed.ViewBinder
import unnamed.ViewBoundsHelper

/**
 * The overridden onDismiss, setVisible, attach and refresh come from ViewBinder and are the only
 * non-private entry points besides the constructor.
 */
class DramaBalanceView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), ViewBinder {

    /**
     * Set by refresh from the fetched user info: true when unionId is non-empty. When it is true,
     * onUserHeadClick only tracks the click and starts no login.
     */
    private var hasUserHead = false

    /**
     * Offset from which each add tip starts; the tip is placed dp64 below its rest position and
     * slides up to translation 0.
     */
    private val dp64 by lazy { DimenUtils.getDimen(R.dimen.gz_dp_64) }
    /**
     * Holds at most one AnimatorSet per view, because each new set replaces the earlier one under
     * the same key.
     */
    private val runningAnimators = HashMap<View, AnimatorSet>()
    /**
     * These lazy lookups are first read in init, after inflate, so each one finds its view in the
     * inflated layout and caches it.
     */
    private val ll_ticket_num by lazy { findViewById<ViewGroup>(R.id.ll_ticket_num)   }
    private val iv_ticket_num by lazy { findViewById<ImageView>(R.id.iv_ticket_num)   }
    private val tv_ticket_num by lazy { findViewById<TextView>(R.id.tv_ticket_num)    }
    private val ll_balance_num by lazy { findViewById<ViewGroup>(R.id.ll_balance_num)  }
    private val ll_balance_add_tip by lazy { findViewById<View>(R.id.ll_balance_add_tip) }
    private val ll_exp_add_tip by lazy { findViewById<View>(R.id.ll_exp_add_tip) }
    private val iv_exp_add by lazy { findViewById<ImageView>(R.id.iv_exp_add) }
    private val tv_exp_add by lazy { findViewById<TextView>(R.id.tv_exp_add) }
    private val tv_balance_add_unit by lazy { findViewById<TextView>(R.id.tv_balance_add_unit) }
    private val iv_balance_add by lazy { findViewById<ImageView>(R.id.iv_balance_add)    }
    private val iv_balance_num by lazy { findViewById<ImageView>(R.id.iv_balance_num)    }
    private val tv_balance_num by lazy { findViewById<TextView>(R.id.tv_balance_num)    }
    private val tv_balance_num_unit by lazy { findViewById<TextView>(R.id.tv_balance_num_unit)    }
    private val tv_balance_add by lazy { findViewById<TextView>(R.id.tv_balance_add)    }
    private val user_head_iv by lazy { findViewById<ImageView>(R.id.user_head_iv)    }
    private val withdrawals by lazy { findViewById<TextView>(R.id.withdrawals) }
    private val tv_ticket_title by lazy { findViewById<TextView>(R.id.tv_ticket_title) }
    private val tv_next_withdraw_hint_left by lazy { findViewById<TextView>(R.id.tv_next_withdraw_hint_left) }
    private val tv_next_withdraw_hint_right by lazy { findViewById<TextView>(R.id.tv_next_withdraw_hint_right) }
    private val rl_next_withdraw_hint by lazy { findViewById<ViewGroup>(R.id.rl_next_withdraw_hint) }
    private val ll_next_withdraw_hint_middle by lazy { findViewById<LinearLayout>(R.id.ll_next_withdraw_hint_middle) }
    /**
     * Anchor views whose window bounds become the fly start points when attach receives no bounds
     * for a dirty profile.
     */
    private val iv_ani_left by lazy { findViewById<View>(R.id.iv_ani_left) }
    private val iv_ani_right by lazy { findViewById<View>(R.id.iv_ani_right) }
    /**
     * Created once and reused, so that removeCallbacks can find and drop the pending fade before a
     * new one is posted.
     */
    private var hideHintTask: Runnable? = null

    /**
     * Writes the same animated Float to both axes, so the view scales uniformly around its pivot.
     */
    private fun updateViewScale(view: View, animation: ValueAnimator) {
        view.scaleX = (animation.animatedValue as Float)
        view.scaleY = (animation.animatedValue as Float)
    }

    /**
     * Pixel sizes of each image in the next-withdraw digit row: a '.' gets a 7dp-wide slot, a
     * digit gets 14dp, and every slot is 22dp high.
     */
    private val pointWidth = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_7)
    private val digitWidth = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_14)
    private val digitHeight = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_22)

    init {
        inflate(context, R.layout.gz_drama_balance_2, this)

        // Mode 5 uses INVISIBLE rather than GONE, so the ticket group keeps its layout space and
        // the other views don't shift. showReward can still make it visible when experience is
        // awarded.
        OperateModeUtil.getInstance().getOperateMode {
            if (it == 5) {
                ll_ticket_num.visibility = View.INVISIBLE
            } else {
                ll_ticket_num.visibility = View.VISIBLE
            }
        }

        // Label texts are filled from StringDecoder at construction. showReward and refresh set
        // the unit labels again each time they run.
        tv_balance_num_unit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_balance_add_unit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        withdrawals.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_ticket_title.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_next_withdraw_hint_left.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_next_withdraw_hint_right.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }


    /**
     * Builds one ImageView per character of the returned amount. For "12.5" that gives four
     * images, 14, 14, 7 and 14 dp wide. A null result leaves the hint as it was.
     */
    override fun onDismiss() {
        DataCenter.getInstance()
                .requestNextBalanceWithdrawInfo(fun(resInfo) {
                    resInfo?.apply {
                        var amount = resInfo.amount
                        // Clearing first keeps repeated dismissals from appending a second row of
                        // digits.
                        ll_next_withdraw_hint_middle.removeAllViews()
                        amount.toCharArray().forEach {
                            ll_next_withdraw_hint_middle.addView(ImageView(context).apply {
                                layoutParams = LinearLayout.LayoutParams(if (it == '.') pointWidth else digitWidth, digitHeight)
                                scaleType = ImageView.ScaleType.FIT_XY
                                // Any character other than a digit or '.' also gets the point
                                // image, through the fallback in getDigitDrawable.
                                setImageResource(getDigitDrawable(it))
                            })
                        }

                        if (hideHintTask == null) {
                            hideHintTask = Runnable { rl_next_withdraw_hint.animate().alpha(0f).setDuration(300).start() }
                        }
                        // Removing the pending fade before posting restarts the 3000 ms window. A
                        // second call within three seconds keeps the hint visible for three
                        // seconds after the latest call.
                        ll_next_withdraw_hint_middle.removeCallbacks(hideHintTask)
                        ll_next_withdraw_hint_middle.postDelayed(hideHintTask, 3000)
                        // Fades in over 300 ms, and the posted task fades it back out over 300 ms.
                        // The hint is only faded, never hidden, so it keeps its space.
                        rl_next_withdraw_hint.animate().alpha(1f).setDuration(300).start()
                    }
                })
    }

    /**
     * Cleared by setVisible(false). While it is false, a withdraw click is still tracked but does
     * not navigate.
     */
    private var jumpEnabled = true

    override fun setVisible(visible: Boolean) {
        jumpEnabled = visible
    }

    override fun attach(viewGroup: ViewGroup, resourceBounds: IntArray?, tokenBounds: IntArray?, newProfile: UserProfile) {
        // With no bounds given and a dirty profile, the window bounds of iv_ani_right become the
        // start point for the experience icon and those of iv_ani_left for the money icon.
        // Otherwise the given bounds pass through, and a null one suppresses that flight.
        if (resourceBounds == null && tokenBounds == null && newProfile.dirty) {
            showReward(viewGroup, ViewBoundsHelper.getBoundsInWindow(iv_ani_right), ViewBoundsHelper.getBoundsInWindow(iv_ani_left), newProfile)
        } else {
            showReward(viewGroup, resourceBounds, tokenBounds, newProfile)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the update listeners from writing scale, alpha and
        // translation into views that are no longer shown.
        for ((_, value) in runningAnimators.entries) {
            value.cancel()
        }
    }

    private fun updateImageTranslationX(imageView: ImageView, animation: ValueAnimator) {
        imageView.translationX = (animation.animatedValue as Float)
    }

    private fun updateImageTranslationY(imageView: ImageView, animation: ValueAnimator) {
        imageView.translationY = (animation.animatedValue as Float)
    }

    /**
     * The fly animators call this with a 1 to 0 value, shrinking the image to nothing as it
     * arrives.
     */
    private fun updateImageScale(imageView: ImageView, animation: ValueAnimator) {
        imageView.scaleX = (animation.animatedValue as Float)
        imageView.scaleY = (animation.animatedValue as Float)
    }

    private fun showReward(fromTo: ViewGroup, fromBounds: IntArray?, toBounds: IntArray?,
                           profile: UserProfile) {
        // Target bounds are read from this view's own icons. As used below, indexes 0 to 3 hold x,
        // y, width and height.
        var resourceBounds: IntArray? = ViewBoundsHelper.getBoundsInWindow(iv_ticket_num)
        var tokenBounds: IntArray? = ViewBoundsHelper.getBoundsInWindow(iv_balance_num)

        // The balance text shows the final token value at once; the count animation below then
        // rewrites it from token minus uid up to token.
        tv_balance_num.text = "${profile.token}"
        tv_balance_num_unit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_balance_add.text = "+${profile.uid}"
        tv_balance_add_unit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        tv_balance_add.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        iv_balance_num.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        iv_ticket_num.setImageResource(R.drawable.hh_drama_detail_exp)
        iv_exp_add.setImageResource(R.drawable.hh_drama_detail_exp)

        tv_exp_add.text = "+${profile.awardExp}"

        tv_ticket_num.text = "${profile.userLevel}"
        // A positive awardExp forces the ticket group visible, even when mode 5 hid it in init. An
        // empty countSrc and a null text view mean only the pulse and the tip play.
        if (profile.awardExp > 0) {
            ll_ticket_num.visibility = View.VISIBLE
            playRewardAnimation(ll_ticket_num, iv_ticket_num, null, "", "${profile.awardExp}", ll_exp_add_tip, "")
        } else {
            // A null target makes startFlyAnimation skip the experience flight, so nothing flies
            // toward a counter that did not change.
            resourceBounds = null
        }
        if (profile.awardBalance > 0) {
            // The count starts at token minus uid, formatted by NumberUtils.formatDouble, and
            // climbs by uid to the final value.
            playRewardAnimation(ll_balance_num, iv_balance_num, tv_balance_num,
                NumberUtils.formatDouble(NumberUtils.subtractBig(profile.token, profile.uid).toDouble()), "${profile.uid}", ll_balance_add_tip, "")
        } else {
            tokenBounds = null
        }

        // Finished flight images shrink to zero but stay in fromTo; clearing here drops the ones
        // left by the previous reward.
        fromTo.removeAllViews()
        var delay = 0L
        // Three identical waves start at 0, 100 and 200 ms, giving a short trailing stream. Each
        // wave adds up to two images, so a reward adds at most six.
        startFlyAnimation(fromBounds, toBounds, resourceBounds, this, fromTo, tokenBounds, delay)
        delay += 100L
        startFlyAnimation(fromBounds, toBounds, resourceBounds, this, fromTo, tokenBounds, delay)
        delay += 100L
        startFlyAnimation(fromBounds, toBounds, resourceBounds, this, fromTo, tokenBounds, delay)
    }


    /**
     * Maps one character of the withdraw amount to its digit image. Characters outside 0-9 and '.'
     * fall through to the point image.
     */
    @DrawableRes
    private fun getDigitDrawable(it: Char): Int {
        when (it) {
            '0' -> return R.drawable.drama_next_withdraw_hint_0
            '1' -> return R.drawable.drama_next_withdraw_hint_1
            '2' -> return R.drawable.drama_next_withdraw_hint_2
            '3' -> return R.drawable.drama_next_withdraw_hint_3
            '4' -> return R.drawable.drama_next_withdraw_hint_4
            '5' -> return R.drawable.drama_next_withdraw_hint_5
            '6' -> return R.drawable.drama_next_withdraw_hint_6
            '7' -> return R.drawable.drama_next_withdraw_hint_7
            '8' -> return R.drawable.drama_next_withdraw_hint_8
            '9' -> return R.drawable.drama_next_withdraw_hint_9
            '.' -> return R.drawable.drama_next_withdraw_hint_point
        }
        return R.drawable.drama_next_withdraw_hint_point
    }

    private fun startFlyAnimation(fromBounds: IntArray?, toBounds: IntArray?, resourceBounds: IntArray?, iv: DramaBalanceView2, fromTo: ViewGroup, tokenBounds: IntArray?, delay: Long) {
        // The experience flight is built inside the getOperateMode callback, because its image
        // depends on the mode: 4 or 5 use the experience image and any other mode uses the
        // ticket-move image.
        if (fromBounds != null && resourceBounds != null) {
            OperateModeUtil.getInstance().getOperateMode {
                val imageView = ImageView(iv.context)
                val params = LayoutParams(fromBounds[2], fromBounds[3])
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                if (it == 4 || it == 5) {
                    imageView.setImageResource(R.drawable.hh_drama_detail_exp)
                } else {
                    imageView.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                // Window coordinates are applied as translations relative to fromTo, so positions
                // line up only when fromTo's origin is at the window's top-left.
                fromTo.addView(imageView, params)

                val x1 = fromBounds[0].toFloat()
                // The end position centres the flying image on its target. With a start 60 px wide
                // and a target at x=300 that is 40 px wide, x2 = 300 - (60-40)/2 = 290, so the
                // image spans 290 to 350 and centres at 320, the target's centre.
                val x2 = resourceBounds[0].toFloat() - (fromBounds[2] - resourceBounds[2]) / 2f
                val y1 = fromBounds[1].toFloat()
                val y2 = resourceBounds[1].toFloat() - (fromBounds[3] - resourceBounds[3]) / 2f
                imageView.translationX = x1
                imageView.translationY = y1

                val flyAnimator = AnimatorSet()

                val flySetX = ValueAnimator.ofFloat(x1, x2)
                // The strong overshoot makes the icon swing past the target horizontally, while Y
                // moves linearly and the scale shrinks to zero over the same 800 ms.
                flySetX.interpolator = OvershootInterpolator(20f)
                flySetX.duration = 800
                flySetX.addUpdateListener { animation: ValueAnimator -> iv.updateImageTranslationX(imageView, animation) }
                val flySetY = ValueAnimator.ofFloat(y1, y2)
                flySetY.interpolator = LinearInterpolator()
                flySetY.duration = 800
                flySetY.addUpdateListener { animation: ValueAnimator -> iv.updateImageTranslationY(imageView, animation) }
                val scale = ValueAnimator.ofFloat(1f, 0f)
                scale.interpolator = LinearInterpolator()
                scale.duration = 800
                scale.addUpdateListener { animation: ValueAnimator -> iv.updateImageScale(imageView, animation) }
                flyAnimator.playTogether(flySetX, flySetY, scale)
                flyAnimator.startDelay = delay
                flyAnimator.start()
            }
        }
        // The money flight follows the same centring maths but lasts 500 ms, always uses the
        // red-pocket image and has only a mild overshoot. It does not wait for the operate mode.
        if (toBounds != null && tokenBounds != null) {
            val ivMoney = ImageView(iv.context)
            val params = LayoutParams(toBounds[2], toBounds[3])
            ivMoney.scaleType = ImageView.ScaleType.FIT_XY
            ivMoney.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            fromTo.addView(ivMoney, params)

            val x1 = toBounds[0].toFloat()
            val x2 = tokenBounds[0].toFloat() - (toBounds[2] - tokenBounds[2]) / 2f
            val y1 = toBounds[1].toFloat()
            val y2 = tokenBounds[1].toFloat() - (toBounds[3] - tokenBounds[3]) / 2f
            ivMoney.translationX = x1
            ivMoney.translationY = y1

            val moveSet = AnimatorSet()
            val moveX = ValueAnimator.ofFloat(x1, x2)
            moveX.interpolator = OvershootInterpolator(1f)
            moveX.duration = 500
            moveX.addUpdateListener { animation: ValueAnimator -> iv.updateImageTranslationX(ivMoney, animation) }
            val moveY = ValueAnimator.ofFloat(y1, y2)
            moveY.interpolator = LinearInterpolator()
            moveY.duration = 500
            moveY.addUpdateListener { animation: ValueAnimator -> iv.updateImageTranslationY(ivMoney, animation) }
            val scale = ValueAnimator.ofFloat(1f, 0f)
            scale.interpolator = LinearInterpolator()
            scale.duration = 500
            scale.addUpdateListener { animation: ValueAnimator -> iv.updateImageScale(ivMoney, animation) }
            moveSet.playTogether(moveX, moveY, scale)
            moveSet.startDelay = delay
            moveSet.start()
        }
    }

    private fun playRewardAnimation(viewGroup: View,
                                    viewGroupAlpha: View,
                                    viewCountAnimation: TextView?,
                                    countSrc: String,
                                    countDest: String,
                                    add_tip: View?,
                                    unit: String) {
        // Cancelling the set stored for this group keeps two rewards in quick succession from
        // fighting over the same scale and text.
        runningAnimators[viewGroup]?.cancel()
        val animatorSet = AnimatorSet()
        // Pulses viewGroupAlpha by scaling it 1 to 1.2 to 1 in 100 ms, repeated once, starting 500
        // ms in. It is scaled, not faded, despite its name.
        val anim1 = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            interpolator = LinearInterpolator()
            repeatCount = 1
            startDelay = 500
            duration = 100
            addUpdateListener { animation -> updateViewScale(viewGroupAlpha, animation) }
        }
        // Runs from 0 to 200 ms alongside the delayed pulse and drives the count text as a
        // fraction from 0 to 1.
        val anim2 = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                @SuppressLint("")
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // On end, the exact sum countSrc plus countDest is written without the length
                    // trimming applied during the count. An empty countSrc skips this, as in the
                    // experience case.
                    if (!TextUtils.isEmpty(countSrc)) {
                        val advanceOrderCountStr: String = NumberUtils.addAndFormat(countSrc, countDest)
                        val advanceSettleCountStr = advanceOrderCountStr
                        viewCountAnimation?.text = advanceSettleCountStr + unit
                    }
                }
            })
            addUpdateListener { animation ->
                updateCountText(countSrc, countDest, viewCountAnimation, unit, animation)
            }
        }
        animatorSet.playTogether(anim1, anim2)
        runningAnimators[viewGroup] = animatorSet
        animatorSet.start()

        add_tip?.apply {
            // The tip is reset before each run, so a cancelled earlier run cannot leave it halfway
            // up or half faded.
            alpha = 0f
            visibility = View.VISIBLE
            translationY = dp64
            val animatorSet2 = runningAnimators[add_tip]
            animatorSet2?.cancel()
            val animatorSet = AnimatorSet()
            val showAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { animation -> updateViewAlpha(add_tip, animation) }
            }

            val animTranslate = ValueAnimator.ofFloat(dp64, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                addUpdateListener { animation -> updateViewTranslationY(add_tip, animation) }
            }
            val aniHide = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { animation -> updateAlpha(add_tip, animation) }
            }
            // After a 400 ms delay the tip fades in over 100 ms, slides up over 1000 ms and fades
            // out over 100 ms, 1200 ms in all. It ends still VISIBLE at alpha 0.
            animatorSet.playSequentially(showAnim, animTranslate, aniHide)

            animatorSet.startDelay = 400
            runningAnimators[add_tip] = animatorSet
            animatorSet.start()
        }
    }

    private fun updateViewAlpha(add_tip: View?, animation: ValueAnimator) {
        add_tip?.alpha = (animation.animatedValue as Float)
    }

    private fun updateAlpha(view: View, animation: ValueAnimator) {
        view.alpha = (animation.animatedValue as Float)
    }

    private fun updateViewTranslationY(view: View?, animation: ValueAnimator) {
        view?.translationY = (animation.animatedValue as Float)
    }

    private fun updateCountText(countSrc: String, countDest: String, viewCountAnimation: TextView?, unit: String, animation: ValueAnimator) {
        if (!TextUtils.isEmpty(countSrc)) {
            // The shown value is countSrc + countDest × fraction. With countSrc "10.2", countDest
            // "0.3" and a fraction of 0.5, the sum comes out around 10.35.
            val advanceOrderCountStr: String = NumberUtils.addAndFormat(countSrc, NumberUtils.multiplyBig(countDest, animation.animatedValue.toString()).toString())
            // The result is forced to countSrc's character count so the text keeps a steady
            // length. A shorter result has '0' characters appended, and a longer one is cut, so
            // "10.35" becomes "10.3".
            val neeFill = countSrc.length - advanceOrderCountStr.length
            var advanceSettleCountStr = advanceOrderCountStr
            if (neeFill > 0) {
                for (i in 0 until neeFill) {
                    advanceSettleCountStr += "0"
                }
            } else {
                advanceSettleCountStr = advanceOrderCountStr.substring(0, countSrc.length)
            }
            viewCountAnimation?.text = advanceSettleCountStr + unit
        }
    }

    /**
     * 提现
     */
    private fun onWithdrawalsClick(view: View) {
        // Navigation happens only while jumpEnabled is true and the context resolves to an
        // Activity. The click is tracked in either case.
        if (jumpEnabled) {
            ActivityUtils.getActivityByContext(context)?.let {
                DramaRouterPath.jumpToWithdraw(it)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 用户头像
     */
    private fun onUserHeadClick(view: View) {
        // 已登录
        if (hasUserHead) {
            // A loaded head means the user is logged in, so the click is tracked and nothing else
            // happens.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // The main component's name is compared with a decoded string. Login is skipped only when
        // the brand-marker check also holds.
        val packageName = ComponentManager.getInstance()
                .getMainComponent()
                .getInfo()
                .getName()

        // 满足环境条件时不发起登录
        if (!(EnvironmentDetector.isBrandMarker(context) && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == packageName)) {
            // 登录
            UserCenter.getInstance().login {
                // After a successful login, refresh reloads balance, level and avatar so the view
                // reflects the new account.
                refresh()
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 刷新界面数据
     */
    override fun refresh() {
        // The three requests are independent and each updates only its own views. The balance
        // request writes showBalance directly, with no count animation.
        DataCenter.getInstance().requestBalanceInfo(fun(profile) {
            tv_balance_num.text = profile.showBalance
            tv_balance_num_unit.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        })
        DataCenter.getInstance().requestLevelInfo(fun(exp, level) {
            tv_ticket_num.text = "$level"
        })

        // A null userInfo leaves the avatar and hasUserHead unchanged. An empty unionId resets to
        // the default image; otherwise the avatar is loaded from wxImgUrl when present, else from
        // headImgUrl, and cropped to a circle.
        UserCenter.getInstance().fetchUserInfo(true){ userInfo ->
            userInfo?.let {
                // 头像
                if (TextUtils.isEmpty(it.unionId)){
                    hasUserHead = false
                    user_head_iv.setImageResource(R.drawable.drama_user_head_default_icon)
                }else{
                    hasUserHead = true
                    GlideManagerProvider.getGlideManager(user_head_iv.context)
                        .load(if (TextUtils.isEmpty(it.wxImgUrl)) it.headImgUrl else it.wxImgUrl)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(user_head_iv)
                }

            }
        }
        // Click listeners are set only here, so both clicks do nothing until refresh has run once.
        // Each later refresh replaces the earlier listeners.
        user_head_iv.setOnClickListener { onUserHeadClick(it) }


        withdrawals.setOnClickListener { v -> onWithdrawalsClick(v) }
    }


}
