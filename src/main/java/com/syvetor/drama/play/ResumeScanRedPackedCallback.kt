/*
 * Given a drama name that DataCenter holds as a keyword, resumes RadarRedPacketsCenter after the
 * big video; a null or unlisted name does nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

internal object ResumeScanRedPackedCallback : (String?) -> Unit {

    override fun invoke(dramaName: String?) {
        if (dramaName != null) {
            if (DataCenter.getInstance()
                .containsKeyword(dramaName)
            ) {
                RadarRedPacketsCenter.getInstance().resumeAfterBigVideo()
            }
        }
    }
}
