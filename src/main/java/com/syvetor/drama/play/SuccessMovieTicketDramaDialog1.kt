/*
 * Shows a reward dialog that cannot be cancelled and shows one of four layouts: ticket alone,
 * ticket plus balance, exp alone, or exp plus balance. The layout is chosen from the operate mode
 * and from whether the inherited touch listener's awardBalance is above zero. initViews binds the
 * views, sets the fixed labels, and swaps images and top margins by operate mode. It also makes
 * both the go and close buttons record a callback and then dismiss. onStart sizes the title and
 * fills in the numbers and visibility. onDismissed measures the shown ticket and red pocket images
 * and passes them to the recorded callback before the base dismissal runs.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.DimenUtils
import unnamed.NumberUtils
import unnamed.StringDecoder
import unnamed.TouchEventDialog

/**
 * touchListener, touchUpCallback, touchMoveCallback and onDismissed come from TouchEventDialog,
 * and this class relies on their timing: a click sets pendingCallback, dismiss leads into
 * onDismissed, and that reads it.
 */
class SuccessMovieTicketDramaDialog1(activity: Activity) : TouchEventDialog(activity) {

    private var title: ImageView? = null
    private var successOverTitle: ImageView? = null
    private var moveTicket: ImageView? = null
    private var moveTicket2: ImageView? = null
    private var redPocket: ImageView? = null
    private var ticketNum: TextView? = null
    private var ticketNum2: TextView? = null
    private var expNum: TextView? = null
    private var expNum2: TextView? = null
    private var balanceNum: TextView? = null
    private var go: TextView? = null
    private var ticketTitle2: TextView? = null
    private var ticketDesc2: TextView? = null
    private var expUnit: TextView? = null
    private var expUnit2: TextView? = null
    private var balanceUnit: TextView? = null
    private var balanceDesc: TextView? = null
    private var ticketDesc: TextView? = null
    private var ticketTitle: TextView? = null
    private var container: ViewGroup? = null

    /**
     * Each group is looked up on first access, so it must not be read before the layout is
     * inflated, and a null result is cached as well. Each group marks one of the four reward
     * layouts that onStart shows alone and onDismissed tests.
     */
    private val ticketBalanceGroup: Group? by lazy { findViewById<Group>(R.id.g_tickect_balance) }
    private val expBalanceGroup: Group? by lazy { findViewById<Group>(R.id.g_exp_balance) }
    private val expGroup: Group? by lazy { findViewById<Group>(R.id.g_exp) }
    private val ticketGroup: Group? by lazy { findViewById<Group>(R.id.g_tickect) }


    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog
    }

    /**
     * Holds [x, y, width, height] from boundsOf, filled in onDismissed. Nothing here clears it, so
     * a value from an earlier dismissal stays if neither group test captures a new one.
     */
    private var ticketBounds: IntArray? = null
    private var redPocketBounds: IntArray? = null
    /**
     * Stays null unless go or close was clicked, and in that case onDismissed delivers no bounds.
     */
    private var pendingCallback: ((IntArray?, IntArray?) -> Unit)? = null
    override fun initViews() {
        super.initViews()
        // With back and outside touches blocked, the go and close buttons are the only paths in
        // this class that end in dismiss, so one of the two callbacks is always staged.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        title = findViewById(R.id.iv_title)
        moveTicket = findViewById(R.id.iv_move_tickect)
        moveTicket2 = findViewById(R.id.iv_move_tickect2)
        redPocket = findViewById(R.id.iv_red_pocket)
        ticketNum = findViewById(R.id.tv_tickect_num)
        ticketNum2 = findViewById(R.id.tv_tickect_num2)
        ticketTitle2 = findViewById<TextView>(R.id.tv_tickect_title2)?.apply {
            // The decoded labels set here are fixed for the dialog's life. onStart overwrites only
            // go's text.
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        ticketDesc2 = findViewById<TextView>(R.id.tv_tickect_desc2)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expNum = findViewById(R.id.tv_exp_num)
        expUnit = findViewById<TextView>(R.id.tv_exp_unit)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expUnit2 = findViewById<TextView>(R.id.tv_exp_unit2)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expNum2 = findViewById(R.id.tv_exp_num2)
        balanceNum = findViewById(R.id.tv_balance_num)
        balanceUnit = findViewById<TextView>(R.id.tv_balance_unit)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        balanceDesc = findViewById(R.id.tv_balance_desc)
        ticketDesc = findViewById<TextView>(R.id.tv_tickect_desc)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        ticketTitle = findViewById<TextView>(R.id.tv_tickect_title)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        go = findViewById<TextView>(R.id.iv_go)?.apply {
            text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        go?.setOnClickListener {
            // The field must be set before dismiss(), because onDismissed reads it to decide what
            // to call.
            pendingCallback = touchUpCallback
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // Close stages touchMoveCallback rather than touchUpCallback, so the receiver can tell
            // the two exits apart.
            pendingCallback = touchMoveCallback
            dismiss()
        }
        // In mode 4 or 5, moveTicket2 and redPocket show the exp image, moveTicket shows the red
        // pocket image, and both top margins use gz_dp_100. Any other mode uses the ticket and red
        // pocket images with gz_dp_88. The margins are changed in place on the existing params.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            if (operateMode == 4 || operateMode == 5) {
                moveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
                redPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
                moveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                (moveTicket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin =
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_100)
                (redPocket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin =
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_100)
            } else {
                moveTicket2?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                moveTicket?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                redPocket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                (moveTicket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin =
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_88)
                (redPocket?.layoutParams as ConstraintLayout.LayoutParams?)?.topMargin =
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_88)
            }
        }
    }

    // Returns [x, y, width, height] in window coordinates, or null if the view has no size yet
    private fun boundsOf(view: View): IntArray? {
        val location = IntArray(2)
        // The size check comes before measuring, so a view not yet laid out gives null instead of
        // a zero-size rectangle. For example, a 200×120 view at window position (40, 300) yields
        // [40, 300, 200, 120].
        if (view.width <= 0 || view.height <= 0) return null
        view.getLocationInWindow(location)
        return intArrayOf(location[0], location[1], view.width, view.height)
    }

    override fun onDismissed() {
        // When either balance layout is shown, the captures are taken from moveTicket and
        // redPocket.
        if (ticketBalanceGroup?.visibility == View.VISIBLE || expBalanceGroup?.visibility == View.VISIBLE) {
            moveTicket?.let { ticketBounds = boundsOf(it) }
            redPocket?.let { redPocketBounds = boundsOf(it) }
        }
        // When expBalanceGroup is visible, both tests pass, so ticketBounds ends up as
        // moveTicket2's bounds. boundsOf checks only size, not visibility.
        if (expBalanceGroup?.visibility == View.VISIBLE || expGroup?.visibility == View.VISIBLE) {
            moveTicket2?.let { ticketBounds = boundsOf(it) }
        }
        // In mode 4 or 5 the argument order is swapped, so the callback's first argument is
        // redPocket's bounds. super.onDismissed runs only inside this callback, after the pending
        // callback.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            if (operateMode == 4 || operateMode == 5) {
                pendingCallback?.invoke(redPocketBounds, ticketBounds)
            } else {
                pendingCallback?.invoke(ticketBounds, redPocketBounds)
            }
            super.onDismissed()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // With no touchListener, onStart leaves the initViews state as it is: no title sizing, no
        // numbers, and the visibility from the layout.
        touchListener?.let {
            if (it.isOver){
                // In the isOver case the title is fixed at gz_dp_175 by gz_dp_40, and
                // successOverTitle is shown.
                title?.apply {
                    layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_175)
                    layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                    requestLayout()
                }
                title?.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                go?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.VISIBLE
            }else{
                OperateModeUtil.getInstance().getOperateMode { operateMode ->
                    title?.apply {
                        layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_40)
                        if (operateMode == 4 || operateMode == 5) {
                            layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_205)
                            title?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                        } else {
                            layoutParams.width = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_142)
                            title?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title)
                        }
                        requestLayout()
                    }
                }
                go?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // INVISIBLE, not GONE, so the title keeps its space and the layout does not shift
                // between the two cases.
                successOverTitle?.visibility = View.INVISIBLE
            }
            // Inside these lambdas, `it` is still the touch listener from the outer let, while the
            // balance info arrives as balanceInfo. Only withdrawMinMoney is read from balanceInfo.
            DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                OperateModeUtil.getInstance().getOperateMode { operateMode ->
                    if (operateMode != 4 && operateMode != 5) {
                        // Outside mode 4 or 5, an awardBalance of zero or less leaves only
                        // ticketGroup with moveTicket2 visible. A positive awardBalance shows
                        // ticketBalanceGroup with moveTicket, redPocket and the balance views.
                        // Every other view is hidden explicitly, so the result does not depend on
                        // what an earlier onStart left behind.
                        if (it.awardBalance <= 0) {
                            ticketBalanceGroup?.visibility = View.INVISIBLE
                            moveTicket?.visibility = View.INVISIBLE
                            redPocket?.visibility = View.INVISIBLE
                            balanceNum?.visibility = View.INVISIBLE
                            balanceUnit?.visibility = View.INVISIBLE
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            ticketGroup?.visibility = View.VISIBLE
                            moveTicket2?.visibility = View.VISIBLE
                            ticketNum2?.visibility = View.VISIBLE
                            ticketTitle2?.visibility = View.VISIBLE
                            ticketDesc2?.visibility = View.VISIBLE
                        } else {
                            ticketGroup?.visibility = View.INVISIBLE
                            moveTicket2?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            ticketBalanceGroup?.visibility = View.VISIBLE
                            moveTicket?.visibility = View.VISIBLE
                            redPocket?.visibility = View.VISIBLE
                            balanceNum?.visibility = View.VISIBLE
                            balanceUnit?.visibility = View.VISIBLE
                            ticketTitle?.visibility = View.VISIBLE
                            ticketNum?.visibility = View.VISIBLE
                            balanceDesc?.visibility = View.VISIBLE
                            ticketDesc?.visibility = View.VISIBLE
                        }
                        // Concatenating onto an empty string turns the count into text. Both
                        // ticket counts are filled whichever layout is shown, so switching layouts
                        // needs no new text.
                        ticketNum?.text = "" + it.awardMovieTicket
                        ticketNum2?.text = "" + it.awardMovieTicket
                        balanceNum?.text = "+" + it.awardBalance
                        balanceUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // This is the amount still missing before withdrawal. For example,
                        // withdrawMinMoney 10.0 and balance 3.5 give 6.5, which is wrapped between
                        // two decoded strings. A balance of 12 gives -2, which clears the text.
                        val waitBalance = NumberUtils.subtractDoubles(balanceInfo.withdrawMinMoney, it.balance);
                        if (waitBalance > 0) {
                            balanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + waitBalance +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        } else {
                            balanceDesc?.text = ""
                        }
                    } else {
                        // In mode 4 or 5, an awardBalance of zero or less shows expGroup with
                        // moveTicket2, expNum2 and expUnit2. A positive awardBalance shows
                        // expBalanceGroup with moveTicket, redPocket, the balance views and expNum
                        // and expUnit.
                        if (it.awardBalance <= 0) {
                            ticketBalanceGroup?.visibility = View.INVISIBLE
                            moveTicket?.visibility = View.INVISIBLE
                            redPocket?.visibility = View.INVISIBLE
                            balanceNum?.visibility = View.INVISIBLE
                            balanceUnit?.visibility = View.INVISIBLE
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            ticketGroup?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.VISIBLE
                            moveTicket2?.visibility = View.VISIBLE
                            expNum2?.visibility = View.VISIBLE
                            expUnit2?.visibility = View.VISIBLE
                        } else {
                            ticketBalanceGroup?.visibility = View.INVISIBLE
                            // Here the ticket text views are hidden but moveTicket and redPocket
                            // stay visible, because in this mode initViews gave them the red
                            // pocket and exp images.
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            ticketGroup?.visibility = View.INVISIBLE
                            moveTicket2?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.VISIBLE
                            moveTicket?.visibility = View.VISIBLE
                            redPocket?.visibility = View.VISIBLE
                            balanceNum?.visibility = View.VISIBLE
                            balanceUnit?.visibility = View.VISIBLE
                            expUnit?.visibility = View.VISIBLE
                            expNum?.visibility = View.VISIBLE
                        }
                        // Both exp fields and the balance are always written with a leading plus
                        // sign. For example, awardExp 30 shows as +30 in whichever exp view is
                        // visible.
                        expNum2?.text = "+" + it.awardExp
                        expNum?.text = "+" + it.awardExp
                        expUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        balanceNum?.text = "+" + it.awardBalance
                        balanceUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }
            }
        }
    }
}
