package unnamed

import com.didichuxing.doraemonkit.kit.core.DoKitView
import android.app.Activity

public interface DoKitViewManager {

    /**
     * 创建一个view
     *
     * @param activity 当前的 activity
     * @param clazz    view 的 class
     */
    fun <T : DoKitView?> createView(activity: Activity?, clazz: Class<T>): DoKitView?

    /**
     * 将dokitView 添加到view管理
     * @param dokitView
     */
    fun addView(dokitView: DoKitView)

    /**
     * 从管理中移除view
     * @param doKitViewClass
     */
    fun removeViewOfClass(doKitViewClass: Class<out DoKitView>)

    /**
     * 获取所有的dokitView
     * @param activity
     */
    fun getViews(activity: Activity?): Map<String, DoKitView>?

    /**
     * activity Resumed时调用
     *
     * @param activity
     */
    fun onActivityResumed(activity: Activity?)

    /**
     * activity Paused 调用
     *
     * @param activity
     */
    fun onActivityPaused(activity: Activity?)

    /**
     * activity Stopped 调用
     *
     * @param activity
     */
    fun onActivityStopped(activity: Activity?)
    fun onActivityDestroyed(activity: Activity?)

    /**
     * 通过一个tag移除dokitView
     *
     * @param tag
     */
    fun removeViewByTag(tag: String)

    /**
     * 将所有的view的显示状态都改为VISIBLE
     */
    fun showAll()

    /**
     * 将所有的view的显示状态都改为INVISIBLE
     */
    fun hideAll()

    /**
     * 移除所有的view
     */
    fun removeAll()

    /**
     * 处理dokitIntent
     */
    fun dispatchIntent(dokitIntent: DokitIntent)
}
