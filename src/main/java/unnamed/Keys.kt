/*
 * Holds one string decoded by StringDecoder when the companion initializes, exposed to Java as a
 * static field.
 */
package unnamed

class Keys {
  companion object {
    @JvmField val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
  }
}
