package com.talratra.guang.debugtools.model.subitem;

import android.content.Context;

/** Makes a debug row with a value that an edit dialog changes. */
public class DebugModelItemEditFac {

    public DebugModelItemEdit createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;
        private String value;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
            // defaultValue is read only once, here. After that the row keeps the last accepted
            // value.
            this.value = setting.defaultValue();
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        public String getValue() {
            return value;
        }

        /** The edit dialog's confirm: the new value stands if the setting takes it. */
        public void edit(Context context, String newValue) {
            // If onChangeValue returns false, the old value stays and getValue still returns it.
            if (setting.onChangeValue(context, newValue)) {
                value = newValue;
            }
        }

        public interface ISettingEdit {
            String defaultValue();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String showTitle();
        }
    }
}
