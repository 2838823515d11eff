/*
 * Adapts a lookup that returns a list into a single-result callback on the main thread: a null or
 * empty list gives null, otherwise the first entry.
 */
package com.syvetor.drama.datacenter

import unnamed.DramaEpisodeInfo
import unnamed.ThreadUtils2

internal class DramaDetailCallback(
    private val successCallback: (DramaEpisodeInfo?) -> Unit,
) : (List<DramaEpisodeInfo>?) -> Unit {


    override fun invoke(bean: List<DramaEpisodeInfo>?) {
        ThreadUtils2.runOnMainThreadSafe {
            if (bean.isNullOrEmpty()) {
                successCallback(null)
                return@runOnMainThreadSafe
            }
            successCallback.invoke(bean[0])
        }
    }

}
