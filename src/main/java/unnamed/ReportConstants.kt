/*
 * Groups report constants: two integer modes, a set of text keys and a default text. Each text is
 * decoded once by StringDecoder when the companion object holding it is first loaded, so the keys
 * in TextKeys are decoded separately from defaultText.
 */
package unnamed

class ReportConstants {

    class ModeConstants {
        companion object {
            /**
             * const values are compile-time constants, so callers embed 1 and 2 directly and must
             * be rebuilt if these change.
             */
            const val MODE_ONE = 1

            const val MODE_TWO = 2
        }
    }

    class TextKeys {
        companion object {
            @JvmField val textKey01 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey02 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey03 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey04 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey05 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey06 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey07 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey08 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey09 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey10 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey11 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey12 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey13 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey14 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey15 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey16 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey17 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey18 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey19 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey20 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey21 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey22 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey23 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey24 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey25 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey26 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey27 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey28 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey29 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey30 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            @JvmField val textKey31 = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Kept apart from TextKeys, so reading defaultText does not trigger decoding of the thirty-one
     * keys.
     */
    companion object {
        @JvmField val defaultText = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
