/*
 * A ScrollView that acts as nested-scrolling parent for a tab-and-list section found by id at
 * inflation. When a descendant scrolls with positive dy, onNestedPreScroll lets this view scroll
 * first, and once it can move no further the tab is marked pinned and given a background. When the
 * descendant is already at its top and still dragged down, the leftover distance scrolls this view
 * back and unpins the tab. onMeasure stretches the list section to this view's height, and touch
 * interception claims vertical drags that begin above that section.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import com.google.android.material.tabs.TabLayout
import com.syvetor.drama.R
import kotlin.math.absoluteValue
import unnamed.DimenUtils
import unnamed.StringDecoder

/**
 * JvmOverloads generates the constructor overloads that layout inflation calls with a context and
 * attributes.
 */
class HomeNestedScrollViewB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Pinned state of the tab; changed only through setTabOnTheTop, which acts only on a real
     * change.
     */
    private var isTabOnTheTop = false
    /**
     * Resolved in onFinishInflate; while null, pre-scroll handling and touch interception do
     * nothing, and isTabScrolledTop reports false.
     */
    private var dramaTotalListLl: View? = null

    private var dramaTabLayout: TabLayout? = null

    private var dramaTabLl: View? = null

    /**
     * tab到屏幕顶部的margin值
     */
    private var mTopMargin: Int = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_88)

    /**
     * dramaTabLayout控件高度
     */
    private var dramaTabLayoutHeight = 0

    /**
     * System touch slop in pixels, read once in init.
     */
    private var scaledTouchSlop = 0

    /**
     * Down coordinates, compared with the first MOVE to decide drag direction.
     */
    private var mDownY = 0
    private var mDownX = 0
    private var mScrollingParentHelper: NestedScrollingParentHelper? = null
    /**
     * Limits the intercept decision to the first MOVE after a DOWN; DOWN and UP reset it.
     */
    private var isInSameEvent = false


    init {
        val mViewConfiguration = ViewConfiguration.get(context)
        scaledTouchSlop = mViewConfiguration.scaledTouchSlop
    }

    /**
     * Creates the helper lazily, so after the first call it returns the same non-null instance.
     */
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = NestedScrollingParentHelper(this)
        }
        return mScrollingParentHelper
    }

    /**
     * Distance the section can still travel before reaching the margin, floored at 0; with a
     * margin of 200 and the section's top at 350 it returns 150, at 150 it returns 0.
     */
    private fun getTabCanScrollY(): Int {
        return Math.max(getTabTopToWindow() - mTopMargin, 0)
    }

    /**
     * 返回tab的父控件到屏幕顶部的距离
     */
    private fun getTabTopToWindow(): Int {
        if (dramaTotalListLl != null) {
            dramaTotalListLl!!.getLocationInWindow(tabOutLocation)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tabOutLocation[1]
            return tabOutLocation[1]
        }
        return 0
    }

    /**
     * Reused on each call, so location lookups do not allocate.
     */
    private val tabOutLocation = IntArray(2)

    /**
     * tab滑动到了顶部
     */
    private fun isTabScrolledTop(): Boolean {
        return if (dramaTotalListLl != null) {
            getTabTopToWindow() <= mTopMargin
        } else false
    }

    /**
     * ScrollView clamps scrolling to its range, so the movement is measured from scrollY rather
     * than trusted from dy: with scrollY 100, maximum 130 and dy 50, the view moves 30,
     * consumed[1] grows by 30 and 30 is returned.
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val oldScrollY = scrollY
        scrollBy(0, dy)
        val myConsumed = scrollY - oldScrollY
        consumed?.let {
            it[1] += myConsumed
        }
        return myConsumed
    }

    /**
     * Accepts every nested scroll on every axis and of every type.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {

        val accepted = true
        return accepted
    }

    /**
     * Pairs with onStopNestedScroll through the same helper.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type)
    }

    /**
     * Runs before the descendant scrolls, so this view takes what it can; a partial take leaves
     * the tab unpinned and the rest to the descendant, and only a take of 0 pins it.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dramaTotalListLl == null) {
            return
        }
        //1. 第一步，滚动ScrollView (也就是tab固定在顶部了)
        if (isScrollUp(dy) && onNestedScrollInternal(dy, consumed) <= 0) {
            //ScrollView不能滚动了，tab滚动到了顶部
            setTabOnTheTop(true)
        }
    }

    /**
     * The consumed-array overload from NestedScrollingParent3.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        //子控件滑动到边界的时候，触发scrollView滑动
        // 如果子控件已经滑到顶部还在下拉，就滚动 ScrollView，并让tab离开顶部状态
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            // dyUnconsumed is negative here; the tab is unpinned even if this view is already at
            // its top.
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    /**
     * Left empty; this view does nothing for calls to this older overload.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
    }

    /**
     * Any of these may be null if the layout lacks the id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = this.findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = this.findViewById(R.id.drama_tab_layout)
        dramaTabLl = this.findViewById(R.id.drama_tab_ll)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }

    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }

    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    private fun viewCanScrollDown(view: View): Boolean {
        return view.canScrollVertically(-1)
    }

    private fun viewCanScrollUp(view: View): Boolean {
        return view.canScrollVertically(1)
    }

    /**
     * Pinned applies the on-top drawable; unpinned clears the background.
     */
    private fun setTabOnTheTop(onTheTop: Boolean) {
        if (isTabOnTheTop != onTheTop) {
            isTabOnTheTop = onTheTop
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isTabOnTheTop
            if (onTheTop) {
                dramaTabLl?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLl?.background = null
            }
        }
    }

    /**
     * Returning false here and in onNestedPreFling leaves flings to the descendant.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * The inequality check stops reassigning layout params from requesting layout again on every
     * pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //确保dramaTotalListLl拉伸至全屏
        val child = dramaTotalListLl
        if (child != null) {
            val lp = child.layoutParams
            if (lp.height != measuredHeight) {
                lp.height = measuredHeight
                child.layoutParams = lp
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Only the first MOVE after DOWN can return true; every other event returns false.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }
        var myIntercept = false
        val curX = ev.x.toInt()
        val curY = ev.y.toInt()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = curX
                mDownY = curY
                isInSameEvent = false
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                isInSameEvent = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isInSameEvent) {
                    val deltaY = (curY - mDownY).absoluteValue
                    val deltaX = (curX - mDownX).absoluteValue
                    val mTabHolder = dramaTotalListLl
                    // 竖向滑动且触点在列表区域上方时拦截事件
                    if (mTabHolder != null && deltaY > deltaX) {
                        val top =
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scrollY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + curY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTabHolder.top
                        // scrollY plus touch y turns the touch into content coordinates: scrollY
                        // 200 and curY 100 give 300, which is intercepted when the section's top
                        // is 450.
                        if (scrollY + curY < mTabHolder.top) {
                            myIntercept = true
                        }
                    }
                    isInSameEvent = true
                }
            }
        }
        return myIntercept
    }
}
