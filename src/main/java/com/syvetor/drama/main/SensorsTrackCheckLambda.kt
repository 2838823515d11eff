/*
 * Fires a simple session analytics event only when the given route path equals the select-host
 * path; other paths do nothing.
 */
package com.syvetor.drama.main

import com.syvetor.drama.constant.DramaRouterPath
import unnamed.SessionHelper

/**
 * Sensors Analytics 页面路由检查回调。
 * 路由与统计路径一致时开始统计。
 */
internal object SensorsTrackCheckLambda : (String) -> Unit {
    override fun invoke(path: String) {
        if (path == DramaRouterPath.getSelectHostPath()) {
            SessionHelper.trackSimpleEvent()
        }
    }
}
