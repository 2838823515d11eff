/*
 * Holds integer error codes: four in the 8000x range, plus 90004.
 */
package unnamed

/**
 * 错误码定义
 */
object ErrorCode {

    const val ERROR_UNKNOWN = 80000
    const val ERROR_NETWORK = 80001
    const val ERROR_TIMEOUT = 80002
    const val ERROR_PARSE   = 80003
    const val ERROR_SERVER = 90004
}
