package com.talratra.guang.debugtools.model.subitem;

import android.content.Context;

/** Makes a debug row with an on/off switch. */
public class DebugModelItemSwitchFac {

    public DebugModelItemSwitch createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;
        private boolean on;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
            this.on = setting.defaultValue();
        }

        @Override
        public String showTitle() {
            return setting.showTitle();
        }

        public boolean isOn() {
            return on;
        }

        /** A tap on the switch: flips it, if it can be clicked, and hands the new value on. */
        public void toggle(Context context) {
            // When the switch can't be clicked, nothing changes and onChangeValue isn't called.
            if (setting.canClick()) {
                // Flipped before the callback, so onChangeValue sees the new state. The callback
                // returns void, so unlike an edit it can't refuse.
                on = !on;
                setting.onChangeValue(context, on);
            }
        }

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean on);

            String showTitle();

            boolean canClick();
        }
    }
}
