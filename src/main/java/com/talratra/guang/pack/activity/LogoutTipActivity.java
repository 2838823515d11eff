/*
 * Shows one fixed text view as the whole screen. start() launches it from any running activity.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Tells the user that their account was deregistered. */
public class LogoutTipActivity extends Activity {

    public static void start(Activity activity) {
        // Uses the calling activity as the context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("账号已注销");
        // Padding is set in pixels, not dp, so it looks smaller on denser screens.
        tip.setPadding(48, 48, 48, 48);
        setContentView(tip);
    }
}
