/*
 * Mutable record of a fragment's tag, index, position, offset, count and visibility. isVisible,
 * isSelected and setSelected all read or write the same visible flag.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentState(fragment: Fragment) {
    var tag: String? = null
    var index: Int = 0
    var position: Int = 0
    var visible: Boolean = false
    var fragment: Fragment = fragment
    var offset: Int = 0
    var count: Int = 0
    val isVisible: Boolean get() = visible
    fun isSelected() = visible
    fun setSelected(selected: Boolean) { visible = selected }
    fun fragment() = fragment

    /**
     * Compares every field except fragment, so two states wrapping different fragments but holding
     * equal values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as FragmentState

        if (visible != other.visible) return false
        if (tag != other.tag) return false
        if (index != other.index) return false
        if (position != other.position) return false
        if (offset != other.offset) return false
        if (count != other.count) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier; changing a field after adding
     * the state to a HashSet or HashMap leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = visible.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + position
        result = 31 * result + offset
        result = 31 * result + count
        return result
    }
}
