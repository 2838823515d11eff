/*
 * Modal dialog that shows a reward amount, optionally an experience amount, a description and a go
 * button, filled from the inherited touchListener each time it starts. Callers set buttonText,
 * descText, animateExp and showGoButton before showing it; onStart reads them, and empty texts
 * fall back to decoded defaults. Which callback runs on dismissal depends on the button pressed:
 * the go button selects touchUpCallback, the close button touchMoveCallback. onDismissed and
 * prepareAnimation both measure the icons' window positions and pass them on, either to that
 * callback or to the balance view.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.play.DramaBalanceView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 新用户红包领取成功弹窗
 */
class NewUserRedPocketSuccessDialog(
    activity: Activity
) : TouchEventDialog(activity) {
    private var container: ViewGroup? = null
    /**
     * Stays null until one of the two click handlers sets it; while null, onDismissed invokes
     * nothing.
     */
    private var onAnimationEnd: Function2<IntArray?, IntArray?, Unit>? = null
    private var titleImage: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var balanceNumView: TextView? = null
    private var balanceUnitView: TextView? = null
    private var expImage: ImageView? = null
    private var expNumView: TextView? = null
    private var expUnitView: TextView? = null
    private var balanceDescView: TextView? = null
    private var goButton: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var animContainer: ViewGroup? = null
    /**
     * Both rectangles are [x, y, width, height] from getLocationRect, and null until measured or
     * when the view has no size.
     */
    private var balanceRect: IntArray? = null
    /**
     * Measured only when animateExp is true; otherwise it keeps whatever value it already had.
     */
    private var expRect: IntArray? = null
    var buttonText: String = ""
    var descText: String = ""
    var animateExp: Boolean = false
    var showGoButton: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_new_user_red_pocket_success_dialog
    }

    override fun initViews() {
        super.initViews()
        // The back key and outside touches cannot dismiss, so dismissal goes through the go or
        // close handlers or a direct dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        titleImage = findViewById(R.id.iv_title)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        balanceNumView = findViewById(R.id.tv_balance_num)
        balanceUnitView = findViewById(R.id.tv_balance_unit)
        expImage = findViewById(R.id.iv_exp)
        expNumView = findViewById(R.id.tv_exp_num)
        expUnitView = findViewById(R.id.tv_exp_unit)
        balanceDescView = findViewById(R.id.tv_balance_desc)
        goButton = findViewById(R.id.iv_go)
        // These are starting values: onStart overwrites the description and button text on every
        // start, and the unit text when touchListener is set.
        goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        balanceUnitView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        balanceDescView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        goButton?.setOnClickListener {
            // Marks this dismissal as coming from the go button by selecting touchUpCallback for
            // onDismissed to invoke.
            onAnimationEnd = touchUpCallback
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismissWithCallback()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        balanceView = findViewById(R.id.drama_balance_view)
        // Starts hidden; prepareAnimation later attaches it to the animation container.
        balanceView?.setVisible(false)
        animContainer = findViewById(R.id.fl_ani)
    }

    /**
     * Close-button path: selects touchMoveCallback, then dismisses.
     */
    private fun dismissWithCallback() {
        onAnimationEnd = touchMoveCallback
        dismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Without a touchListener the amount and experience rows are left as they were; with uid
        // 50 and awardExp 10 they read +50 and +10.
        touchListener?.let { listener ->
            balanceNumView?.text = "+${listener.uid}"
            balanceUnitView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            if (animateExp) {
                expImage?.visibility = View.VISIBLE
                expNumView?.visibility = View.VISIBLE
                expUnitView?.visibility = View.VISIBLE
                expNumView?.text = "+${listener.awardExp}"
                expUnitView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                expImage?.visibility = View.GONE
                expNumView?.visibility = View.GONE
                expUnitView?.visibility = View.GONE
            }
        }
        // An empty descText, like an empty buttonText below, falls back to the decoded default.
        if (descText.isNotEmpty()) {
            balanceDescView?.text = descText
        } else {
            balanceDescView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // With showGoButton false the button is hidden, leaving only the close button to choose a
        // callback.
        goButton?.visibility = if (showGoButton) View.VISIBLE else View.GONE
        if (buttonText.isNotEmpty()) {
            goButton?.text = buttonText
        } else {
            goButton?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Returns window coordinates, or null when width or height is zero, as before layout; a 120 by
     * 90 view at (40, 300) gives [40, 300, 120, 90].
     */
    private fun getLocationRect(view: View): IntArray? {
        val loc = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(loc)
            return intArrayOf(loc[0], loc[1], view.width, view.height)
        }
        return null
    }

    /**
     * Measures the icons before super.onDismissed runs, then passes both rectangles, either of
     * which may be null, to the selected callback.
     */
    override fun onDismissed() {
        redPocketImage?.let {
            balanceRect = getLocationRect(it)
        }
        if (animateExp) {
            expImage?.let {
                expRect = getLocationRect(it)
            }
        }
        onAnimationEnd?.invoke(balanceRect, expRect)
        super.onDismissed()
    }

    /**
     * Attaches the balance view only when touchListener and animContainer both exist; expRect may
     * be null when animateExp is false or the icon has no size.
     */
    override fun prepareAnimation() {
        super.prepareAnimation()
        if (animateExp) {
            expImage?.let {
                expRect = getLocationRect(it)
            }
        }
        redPocketImage?.let {
            balanceRect = getLocationRect(it)
        }
        touchListener?.let {
            animContainer?.let { con ->
                balanceView?.attach(con, expRect, balanceRect, it)
            }
        }
    }
}
