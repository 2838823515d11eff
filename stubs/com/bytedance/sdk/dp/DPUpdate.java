// Stand-in for the CSJ drama/news SDK (not served): the personal-recommendation switch, on until turned off.
package com.bytedance.sdk.dp;

public class DPUpdate {

    private static volatile boolean personalRec = true;

    public static boolean getPersonRec() {
        return personalRec;
    }

    public static void setPersonalRec(boolean enabled) {
        personalRec = enabled;
    }
}
