package com.syvetor.drama.datacenter

import unnamed.AwardBean
import unnamed.ThreadUtils2

/**
 * Writes the received award code into the given bean and posts that bean to the optional success
 * callback on the main thread; with no callback, only the code is stored.
 */
internal class ReceiveAward2Callback(
    private val awardBean: AwardBean,
    private val successCallback: ((AwardBean?) -> (Unit))?,
) : (String) -> Unit {
    override fun invoke(awardCode: String) {

        awardBean.awardCode = awardCode
        ThreadUtils2.runOnMainThreadSafe {
            successCallback?.invoke(awardBean)
        }
    }

}
