/*
 * Plain holder of public dialog settings with no behaviour, so unset fields keep Java defaults:
 * null, false or 0.
 */
package unnamed;

import android.content.Context;

public class DialogConfig {
    public Context context;
    public String message;
    public String title;
    public boolean autoDismiss;
    public boolean showIcon;
    public int iconRes;
    public int gravity;
    public int duration;
    public int animationStyle;
    public boolean modal;
    public String buttonText;
    public boolean dismissOnTap;
    public boolean cancelable;
}
