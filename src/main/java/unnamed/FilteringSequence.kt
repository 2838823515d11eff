/*
 * Adapts a source sequence lazily, pulling one element per step and caching it until next() hands
 * it out.
 */
package unnamed

// Yields elements while the predicate holds and stops at the first element that fails it.
class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // -1 means unknown, 1 means nextItem is ready, 0 means finished; 0 is final because next()
        // throws before resetting it.
        var state = -1
        var nextItem: T? = null

        private fun computeNext() {
            if (iterator.hasNext()) {
                val o = iterator.next()
                if (predicate(o)) {
                    state = 1
                    nextItem = o
                    return
                }
            }
            // Also reached on the first failing element, which is consumed: for 1, 2, 5, 3 with it
            // < 4, the output is 1, 2.
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}
