/*
 * Reports ad placement, exposure and close as log lines under one tag. Callers reach the one
 * shared instance through Companion.getInstance, and each track method prints its slot through
 * describe.
 */
package com.syvetor.basis.statistics;

import unnamed.AdInfo3;
import unnamed.AdSlot;
import unnamed.YgLog;

/** The statistics of the ads the web pages place and show: placement, exposure and close. */
public class SensorsMustangAD {
    public static final Companion Companion = new Companion();
    private static final SensorsMustangAD INSTANCE = new SensorsMustangAD();
    private static final String TAG = "SensorsMustangAD";

    public static final class Companion {
        public SensorsMustangAD getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null slot gives an empty text; otherwise the slot state's title, followed by the ad source
     * and eCPM only when the slot has ad info, all joined by spaces.
     */
    private static String describe(AdSlot slot) {
        if (slot == null) {
            return "";
        }
        AdInfo3 info = slot.getAdInfo();
        return slot.getState().getTitle() + " " + (info != null ? info.getAdSource() + " " + info.getEcpm() : "");
    }

    public void trackPlacement(AdSlot slot, String key) {
        YgLog.info(TAG, "placement " + key + " " + describe(slot));
    }

    public void trackExposure(AdSlot slot) {
        YgLog.info(TAG, "exposure " + describe(slot));
    }

    public void trackClose(AdSlot slot) {
        YgLog.info(TAG, "close " + describe(slot));
    }
}
