package unnamed;

/** Told when a native ad became visible; passes the show on to the ad's listener by default. */
public class ExposureCallback {
    private final AdEventListener2 listener;
    private final Object extra;

    public ExposureCallback(AdEventListener2 listener, Object extra) {
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onExposed() {
    }

    public AdEventListener2 getListener() {
        return listener;
    }

    public Object getExtra() {
        return extra;
    }
}
