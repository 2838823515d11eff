/*
 * Holds two strings decoded when the companion initializes, exposed to Java as static fields.
 */
package unnamed

class StringConstants6 {
    companion object {
        @JvmField
        val TEXT_ONE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val TEXT_TWO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
