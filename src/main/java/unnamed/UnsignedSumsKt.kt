/*
 * Adds up unsigned integers from an iterable, starting from zero, so an empty iterable gives zero;
 * UByte and UShort elements are widened to UInt first.
 */
package unnamed

public fun sumOfUInt(elements: Iterable<UInt>): UInt {
    var sum: UInt = 0.toUInt()
    for (element in elements) {
        // UInt addition wraps modulo 2^32 on overflow, e.g. UInt.MAX_VALUE + 1u gives 0u.
        sum += element
    }
    return sum
}

public fun sumOfUShort(elements: Iterable<UShort>): UInt {
    var sum: UInt = 0.toUInt()
    for (element in elements) {
        sum += element.toUInt()
    }
    return sum
}

public fun sumOfULong(elements: Iterable<ULong>): ULong {
    var sum: ULong = 0.toULong()
    for (element in elements) {
        sum += element
    }
    return sum
}

public fun sumOfUByte(elements: Iterable<UByte>): UInt {
    var sum: UInt = 0.toUInt()
    for (element in elements) {
        sum += element.toUInt()
    }
    return sum
}
