/*
 * Two shared string keys, decoded once when the companion loads and exposed to Java as static
 * fields.
 */
package unnamed

/**
 * <p>Description: 通用静态常量</p>
 */
class ConstantsHolder {
    companion object Constants {
        @JvmField
        val KEY_PRIMARY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val KEY_SECONDARY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
