/*
 * Preloads the CPOnSPage unlock-position ad when the value is 5 or 6 and ignores all others. It
 * matches the pause variant except for the position, and PreloadUnLockShowKpaHandler hands it to
 * getWithdrawGuide.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.a.style.CPOnSPage

import unnamed.AdPositions
import unnamed.StringDecoder

class PreloadUnLockShowKpaCase5Or6Handler(private val activity: Activity) : (Int) -> Unit {

    override fun invoke(from: Int) {
        if (from == 5 || from == 6) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val preloadKey = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                AdPositions.unlockPosition()
            CPOnSPage.preload(
                activity,
                AdPositions.unlockPosition()
            )
        }
    }
}
