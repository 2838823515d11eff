/*
 * Exposes one string, produced by StringDecoder when the companion object initializes.
 */
package unnamed

class ConfigHolder {
    companion object {
        val configValue: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
