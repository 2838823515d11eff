/*
 * Reached from the dispatcher's fallback branch through UserUtil.isNewUser. For a new user it
 * requests a single ad placement tied to the activity; for an existing user it does nothing.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.StringDecoder

/**
 * 预加载广告位
 */
class PreLoadDramaAStage5(private val activity: Activity): ((Boolean) -> Unit) {

    override fun invoke(isNewUser: Boolean) {
        if (isNewUser) {
            //新用户
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.instance.loadPlacement(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
        }
    }
}
