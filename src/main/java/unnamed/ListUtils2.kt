/*
 * Splits a list into consecutive chunks of a fixed size.
 */
package unnamed

class ListUtils2 {

    companion object {
        /**
         * Split a [list] into several group with [partition] item.
         */
        fun <T> partition(list: List<T>, partition: Int): List<List<T>> {
            val size = list.size
            // Ceiling division: 7 items with partition 3 give 3 chunks, [0,3), [3,6) and [6,7); an
            // empty list gives none, and partition 0 throws ArithmeticException.
            val splittedNum = (size + partition - 1) / partition
            val newList = ArrayList<List<T>>(splittedNum)

            for (i in 0 until splittedNum) {
                val fromIndex = i * partition
                val endIndex = (i + 1) * partition

                val end = if (endIndex >= size) size else endIndex
                val subList = list.subList(fromIndex, end)
                newList.add(subList)
            }
            return newList
        }
    }
}
