/*
 * Exposes one string constant, computed by StringDecoder.decode when the companion object
 * initializes.
 */
package unnamed

class Constants5 {

    companion object {
        @JvmField
        val DECODED_KEY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    }
}
