/*
 * Drives the permission prompt from its static entry. requestPermission, given a callback that
 * does nothing, must start DramaCheckPermissionActivity. The activity built on that same intent
 * must then hold its title, storage and phone-state views, even though create() throws.
 */
package com.syvetor.drama.permission

import android.widget.TextView
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaCheckPermissionActivityTest {

    @Test
    fun theRequestOpensThePromptThatShowsItsStatement() {
        DramaCheckPermissionActivity.requestPermission(object : DramaCheckPermissionActivity.PermissionCallback {
            override fun onRejected() {}
            override fun onAllowed() {}
        })
        // nextStartedActivity reads the start that the shadow application recorded, so the launch
        // can be checked without running it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DramaCheckPermissionActivity::class.java.name, intent.component!!.className)

        // The activity is built on the captured intent, so it receives whatever extras
        // requestPermission put there.
        val controller = Robolectric.buildActivity(DramaCheckPermissionActivity::class.java, intent)
        // The statement's texts are hidden strings (""): bolding their first words stops there, after the statement is shown.
        assertThrows(IndexOutOfBoundsException::class.java) { controller.create() }
        // get() still returns the instance after the failed create(), so the lookups below find
        // views set before the exception.
        val activity = controller.get()
        assertNotNull(activity.findViewById<TextView>(R.id.tv_title))
        assertNotNull(activity.findViewById<TextView>(R.id.permission_storage))
        assertNotNull(activity.findViewById<TextView>(R.id.permission_phonestate))
    }
}
