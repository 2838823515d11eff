/*
 * Checks under Robolectric that DramaDebug's debug model lists four items in a fixed order and
 * that the switch and the last edit field write through to DramaDebug's getters.
 */
package com.syvetor.drama.debug

import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac
import com.talratra.guang.debugtools.model.subitem.DebugModelItemSwitchFac
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DramaDebugTest {

    @Test
    fun theDebugPanelListsTheDramaItemsAndItsSwitchIsKept() {
        // The !! fails the test with a NullPointerException if buildDebugModel returns null.
        val items = DramaDebug.buildDebugModel()!!.items
        assertEquals(4, items.size)
        val switch = items[0] as DebugModelItemSwitchFac.DebugModelItemSwitch
        assertTrue(items[1] is DebugModelItemEditFac.DebugModelItemEdit)
        assertTrue(items[2] is DebugModelItemButtonFac.MISettingButton)
        assertTrue(items[3] is DebugModelItemEditFac.DebugModelItemEdit)

        switch.toggle(RuntimeEnvironment.getApplication())
        // The test compares against the switch's own isOn after the toggle, so it holds whichever
        // state the switch started in.
        assertEquals(switch.isOn, DramaDebug.isDebugSwitchOn())
        val ecpm = items[3] as DebugModelItemEditFac.DebugModelItemEdit
        // Item 3 is the second edit field, and its text comes back unchanged as a string from
        // getEcpm.
        ecpm.edit(RuntimeEnvironment.getApplication(), "12.5")
        assertEquals("12.5", DramaDebug.getEcpm())
    }
}
