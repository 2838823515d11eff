/*
 * Holds one ad request's settings: the constructor hands timeout, auto-show, ad id and extra data
 * to BaseRequest2 and keeps title and position here.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class AdConfig extends BaseRequest2 {
    public String title;
    public List<String> tags;
    public boolean showTitle = true;
    public boolean showIcon = true;
    public boolean showClose = true;
    public boolean forceRefresh = false;
    public boolean preload = false;
    @NonNull
    public StringListProvider position;

    /**
     * Sets only title and position, so tags stay null and the five flags keep their field
     * defaults.
     */
    public AdConfig(String title, long timeoutMs, boolean autoShow, String adId, @NonNull StringListProvider position,
                    HashMap<String, String> extraData) {
        super(timeoutMs, autoShow, adId, extraData);
        this.title = title;
        this.position = position;
    }
}
