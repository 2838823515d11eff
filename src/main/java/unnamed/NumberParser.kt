/*
 * Parses the numeric field at an index of a split string, returning 1.0 for null, empty,
 * negative-index, out-of-range or unparsable input; a single part at index 0 parses the whole
 * string.
 */
package unnamed

/**
 * describe :数字解析
 */
object NumberParser {
    fun parseDoubleAt(str: String?, index: Int): Double {
        if (str.isNullOrEmpty() || index < 0) return 1.0
        return try {
            val value = str.split(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val result = if (value.size == 1 && index == 0) {
                str.toDouble()
            } else {
                value[index].toDouble()
            }
            if (result > 0) result else result
        } catch (e: Exception) {
            e.printStackTrace()
            1.0
        }
    }
}
