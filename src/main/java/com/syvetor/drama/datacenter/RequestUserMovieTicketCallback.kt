/*
 * Turns a Boolean completion into a report of the DataCenter's currentPage and pageNumber,
 * delivered on the main thread; the flag's value is ignored.
 */
package com.syvetor.drama.datacenter

import unnamed.ThreadUtils2

class RequestUserMovieTicketCallback(
    private val callback: (Int, Int) -> Unit,
    private val center: DataCenter
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        ThreadUtils2.runOnMainThreadSafe {
            callback.invoke(
                center.currentPage, center.pageNumber
            )
        }
    }
}
