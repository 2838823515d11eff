package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The app's filing (case) number at the foot of the home lists: its text, and the page a click opens. */
public final class EventTracker4 {

    private static final EventTracker4 INSTANCE = new EventTracker4();

    public static EventTracker4 getInstance() {
        return INSTANCE;
    }

    public void requestCaseNumber(Function1<String, Unit> callback) {
        // Answers at once, on the caller's thread, with whatever the settings hold.
        callback.invoke(AppContextHolder.getInstance().getSettings().getCaseNumber());
    }

    public void onCaseNumberClick() {
        String url = AppContextHolder.getInstance().getSettings().getCaseNumberUrl();
        // With no URL set, a click does nothing.
        if (!TextUtils.isEmpty(url)) {
            // NEW_TASK is required because the start goes through the application context, not an
            // activity.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHelper.getApplication().startActivity(view);
        }
    }
}
