package unnamed

/**
 * <p>Description: 通用静态常量</p>
 */
class ConstantsHolder {
    companion object Constants {
        @JvmField
        val KEY_PRIMARY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val KEY_SECONDARY: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
