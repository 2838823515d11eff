/*
 * Called with the new-user check result. For a new user it asks ACompareLoadCenter to load one
 * placement for the activity; otherwise it does nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.StringDecoder

class DramaMainPresenterCheckPreLoadDramaA1_2_2(private val activity: Activity) : Function1<Boolean, Unit> {
    override fun invoke(isNewUser: Boolean) {
        if (isNewUser) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.instance.loadPlacement(
               StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
        }
    }
}
