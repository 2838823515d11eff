/*
 * Holds two strings decoded by StringDecoder once, when the companion initializes, exposed to Java
 * as static fields.
 */
package unnamed

class Constants {
  companion object {
    @JvmField val primaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val secondaryKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
  }
}
