/*
 * Holds one network result: success flag, code, message, body and header text.
 */
package unnamed

import kotlin.jvm.JvmField

data class NetResponse(
    val isSuccess: Boolean,
    val code: Int,
    val msg: String?,
    val content: String,
    val header: String
) {
    companion object {
        const val SUCCESS_CODE = 90001
        /**
         * Shared placeholder whose isSuccess is false.
         */
        @JvmField
        val EMPTY = NetResponse(
            false,
            SUCCESS_CODE, "", "", ""
        )
        const val HTTP_OK = 200
    }
}
