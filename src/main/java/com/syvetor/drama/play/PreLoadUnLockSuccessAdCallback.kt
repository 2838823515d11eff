/*
 * Callback that receives a withdraw flag. When the flag is true, it preloads the CPOnSPage ad at
 * the unlock position and asks ACompareLoadCenter to load a placement for the same activity. When
 * the flag is false, nothing is loaded.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage

import unnamed.AdPositions
import unnamed.StringDecoder

class PreLoadUnLockSuccessAdCallback(private val activity: Activity) : (Boolean) -> Unit {

    /**
     * The caller works out canWithdraw, and this method only acts on the value it is given.
     */
    override fun invoke(canWithdraw: Boolean) {
        if (canWithdraw) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val preloadKey = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                AdPositions.unlockPosition()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            CPOnSPage.preload(
                activity,
                AdPositions.unlockPosition()
            )
            ACompareLoadCenter.instance.loadPlacement(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
        }
    }
}
