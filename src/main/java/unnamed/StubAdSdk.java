package unnamed;

import android.content.Context;

/** Stands for an ad platform whose SDK the app names but does not bundle. */
public class StubAdSdk extends PersonalizedAdSdk {
    private final String name;

    public StubAdSdk(String name) {
        this.name = name;
    }

    /**
     * Does nothing, so naming this platform sets up no SDK at all.
     */
    @Override
    public void initSdk(Context context, YGSdkParams params) {
    }

    @Override
    public String getSdkName() {
        return name;
    }
}
