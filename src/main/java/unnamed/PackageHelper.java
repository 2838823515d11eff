package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The packages the attribution looks at: which of the packages an attribution answer named (AttributionCache) are
 * installed, the host app's package, and the installed app markets.
 */
public class PackageHelper {
    private static final PackageHelper INSTANCE = new PackageHelper();
    private final Set<String> marketPackages = new LinkedHashSet<>();

    public interface QueryCallback {
        void onResult(String result);
    }

    public static PackageHelper getInstance() {
        return INSTANCE;
    }

    /** Answers the named packages that are installed, comma-separated ("" when none). */
    public void query(Context context, QueryCallback callback) {
        List<String> installed = new ArrayList<>();
        // Blank entries are skipped and names are trimmed. For example, "a, ,b" checks "a" and
        // "b".
        for (String pkg : AttributionCache.getBlackPkg().split(",")) {
            if (!TextUtils.isEmpty(pkg) && isInstalled(context, pkg.trim())) {
                installed.add(pkg.trim());
            }
        }
        // The callback runs at once on this thread, even when nothing matches.
        callback.onResult(TextUtils.join(",", installed));
    }

    public String getHostPackageName() {
        return SceneAdSdk.getApplication().getPackageName();
    }

    /** Finds the installed apps that open market links. */
    public void loadMarketPackages(Context context, QueryCallback callback) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // This app's own market link is used only to find which installed apps can open it.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(market, 0)) {
            // The set keeps order and drops repeats; later calls only add names, never remove
            // them.
            marketPackages.add(info.activityInfo.packageName);
        }
        callback.onResult(TextUtils.join(",", marketPackages));
    }

    public Set<String> getMarketPackages() {
        // This is the live set, not a copy, and it grows as loadMarketPackages runs.
        return marketPackages;
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // A package that is not installed makes getPackageInfo throw, which answers false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
