/*
 * Holds the outcome of a reward. resultCode is meant to hold a RESULT_ constant from 1 to 7, but
 * any Int is accepted, and hitCache is false unless given.
 */
package unnamed

data class RewardData(
    val resultCode: Int,
    val isAwardAgain: Boolean,
    val hitCache: Boolean = false
) {
    companion object {
        const val RESULT_OK = 1
        const val RESULT_LIMIT = 2
        const val RESULT_EXPIRED = 3
        const val RESULT_PENDING = 4
        const val RESULT_AWARDED = 5
        const val RESULT_RETRY = 6
        const val RESULT_ERROR = 7
    }
}
