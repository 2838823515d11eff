/*
 * On progress, passes current to viewDrama1CallFinish on the fragment's callback if one is set;
 * the string argument is ignored.
 */
package com.syvetor.drama.play.csj

class CSJDramaPlayFragmentDramaProgressListener(private val fragment: CSJDramaPlayFragment,private val current: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        fragment.dramaPlayCallBack?.viewDrama1CallFinish(current)
    }
}
