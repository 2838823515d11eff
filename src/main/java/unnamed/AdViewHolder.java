package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** The base of the interstitial and template ad layouts; the same views as a banner layout. */
public abstract class AdViewHolder extends AdBannerBase {
    /**
     * Passes both arguments straight to AdBannerBase and adds nothing of its own.
     */
    public AdViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
