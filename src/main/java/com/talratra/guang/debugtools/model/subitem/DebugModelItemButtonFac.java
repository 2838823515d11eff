/*
 * Turns a button setting into a debug row. MISettingButton already is a DebugModelItem, so
 * createItem returns it unchanged.
 */
package com.talratra.guang.debugtools.model.subitem;

import android.content.Context;

/** Makes a debug row with a button. */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(final MISettingButton button) {
        return button;
    }

    public abstract static class MISettingButton extends DebugModelItem {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        @Override
        public String showTitle() {
            return title;
        }

        /**
         * Subclasses supply what a press does, given the context.
         */
        public abstract void onClick(Context context);
    }
}
