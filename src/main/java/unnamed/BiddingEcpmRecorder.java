/*
 * Writes onto the shown loader's price info both its own eCPM as the winner and the eCPM of the
 * loader it was chosen over.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Records, on the shown ad's statistics, which price it beat. */
public class BiddingEcpmRecorder {

    public static void record(AdLoader shown, AdLoader realtime, AdLoader cached) {
        if (shown == null) {
            return;
        }
        // The other loader is the cached one when the shown loader is the realtime one, and the
        // realtime one in every other case.
        AdLoader other = shown == realtime ? cached : realtime;
        shown.getPriceInfo().setWinnerEcpm(shown.getEcpm());
        // With no other loader, only the winner eCPM is set and the origin eCPM is left as it was.
        if (other != null) {
            shown.getPriceInfo().setOriginEcpm(other.getEcpm());
        }
    }

    public static void recordLoaders(AdLoader shown, AdLoader realtime, AdLoader cached) {
        record(shown, realtime, cached);
    }
}
