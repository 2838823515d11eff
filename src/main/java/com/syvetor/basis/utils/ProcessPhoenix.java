package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

/** Starts the app afresh from its launcher, in a new task (after a crash the old process goes away). */
public final class ProcessPhoenix {

    private ProcessPhoenix() {
    }

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher activity there is no intent, and nothing starts.
        if (intent != null) {
            // CLEAR_TASK takes effect only with NEW_TASK; NEW_TASK also lets a non-activity
            // context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void illIIl(Context context) {
        restart(context);
    }
}
