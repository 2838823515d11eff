package unnamed

/** A search key of nothing but blanks (or none) is no search. */
fun CharSequence?.isBlankSearchKey(): Boolean = isNullOrBlank()

/** A hidden string of the code; like the other hidden strings it gives "" (see StringDecoder). */
fun String.decode(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
