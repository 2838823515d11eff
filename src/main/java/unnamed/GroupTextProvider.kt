/*
 * Holds fixed labels decoded once, when the object is first used, and picks between paired private
 * labels depending on whether the current user is in the test group. Each getter asks
 * UserGroupTestManager on every call, so a change of group shows up on the next call without
 * decoding anything again.
 */
package unnamed

import com.syvetor.drama.util.UserGroupTestManager

object GroupTextProvider {
    @JvmField val labelA = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val labelB = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val labelC = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val labelD = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelF = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelH = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val labelI = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelJ = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelK = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val labelL = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelM = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val labelN = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Returns labelH for the test group and labelG otherwise; the other three getters follow the
     * same test-then-control order with their own pair.
     */
    fun getPrimaryLabel(): String {
        return if (UserGroupTestManager.manager.isInTestGroup()) labelH else labelG
    }

    fun getSecondaryLabel(): String {
        return if (UserGroupTestManager.manager.isInTestGroup()) labelK else labelJ
    }

    fun getTertiaryLabel(): String {
        return if (UserGroupTestManager.manager.isInTestGroup()) labelF else labelE
    }

    fun getQuaternaryLabel(): String {
        return if (UserGroupTestManager.manager.isInTestGroup()) labelN else labelM
    }
}
