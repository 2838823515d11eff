/*
 * Builds the debug panel's editable row for one stored string. The dialog opens on the value now
 * kept in MediaPropertyStore under KEY, and confirming writes the new value back under the same
 * key.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.MediaPropertyStore;

/** The debug panel's row that sets the ad price override, which the ad config reads back. */
public class InformationEdit {
    /**
     * Shared by onChangeValue and getOverrideValue; changing it leaves an earlier saved value
     * unread.
     */
    private static final String KEY = "debug_override_value";

    public static DebugModelItem createItem(Activity activity) {
        return new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // Read each time the row asks, so it shows the last saved value, or an empty
                // string when nothing was saved.
                return getOverrideValue();
            }

            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                MediaPropertyStore.getInstance().putProperty(KEY, value);
                // Any value is stored and accepted, the empty string included.
                return true;
            }

            @Override
            public String rightButtonShow() {
                return "OK";
            }

            @Override
            public String showTitle() {
                return "Override";
            }
        });
    }

    public static String getOverrideValue() {
        return MediaPropertyStore.getInstance().getProperty(KEY, "");
    }
}
