/*
 * Pauses radar red-packet scanning when DataCenter says the given message calls for it; a null
 * message does nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

object PauseScanRedPackedCallback : (String?) -> Unit {
    override fun invoke(msg: String?) {
        if (msg != null) {
            if (DataCenter.instance.shouldPauseScan(msg)) {
                //暂停扫描红包
                RadarRedPacketsCenter.getInstance().pauseForBigVideo()
            }

        }
    }
}
