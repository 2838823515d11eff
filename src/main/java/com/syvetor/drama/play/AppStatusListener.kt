/*
 * Reports a quit event when the app goes to the background, using the play page's current drama,
 * module name, module order and search keywords; returning to the foreground does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.blankj.utilcode.util.Utils
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

/**
 * 监听 App 前台后台状态的变化
 *
 * @property activity 剧集播放页面
 */
class AppStatusListener(
    private val activity: DramaPlayActivity,
) : Utils.OnAppStatusChangedListener {

    /**
     * 变更到前台状态的回调
     *
     * @param activity Activity
     */
    override fun onForeground(activity: Activity?) {
    }

    /**
     * 变更到后台状态的回调
     *
     * @param activity Activity
     */
    override fun onBackground(activity: Activity?) {
        // 应用进入后台时上报
        val dramaItem = this.activity.dramaItem
        // The fields are read when the report is sent, so it carries whatever drama onDramaUpdated
        // stored last.
        DramaTrackReporter.trackQuitState(
            dramaItem,
            this.activity.moduleName,
            this.activity.moduleOrder,
            this.activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}
