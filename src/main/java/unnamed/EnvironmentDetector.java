package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentDetector {
    public static final String brandMarker = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String modelMarker = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String channelMarker = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private static final List<String> blockedPackages = new ArrayList<>();

    static {
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isChannelMarker(Context appContext) {
        return channelMarker.equals(ChannelUtils.getChannel(appContext));
    }

    public static boolean isBrandMarker(Context appContext) {
        return ChannelUtils.getChannel(appContext).equals(brandMarker);
    }

    public static boolean isModelMarker(Context appContext) {
        return modelMarker.equals(ChannelUtils.getChannel(appContext));
    }

    public static boolean isManufacturerMatch() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    public static boolean isKnownCarrierState() {
        String model = AppConstants.deviceName;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(model)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(model)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(model)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(model)) {
            return true;
        }

        return false;
    }

    public static boolean isRemoteFlagOn() {
        if (ComponentManager.Companion.getInstance().getAppProvider().isRemoteFlagOn()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlaggedVendorA(Context appContext) {
        String brand = ChannelUtils.getChannel(appContext);
        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
        ) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sb = StringDecoder.decode(new byte[]{}, new byte[]{})
                    +
                    brand;
            return true;
        }

        return false;
    }

    public static boolean isFlaggedVendorD(Context appContext) {
        String brand = ChannelUtils.getChannel(appContext);

        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
        ) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sb = StringDecoder.decode(new byte[]{}, new byte[]{})
                    +
                    brand;
            return true;
        }

        return false;

    }

    public static boolean isFlaggedVendorB(Context appContext) {
        String brand = ChannelUtils.getChannel(appContext);
        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
        ){
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sb = StringDecoder.decode(new byte[]{}, new byte[]{})
                    +
                    brand;
            return true;
        }
        return false;
    }

    public static boolean isFlaggedVendorC(Context appContext) {
        String brand = ChannelUtils.getChannel(appContext);
        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
        ){
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sb = StringDecoder.decode(new byte[]{}, new byte[]{})
                    +
                    brand;
            return true;
        }
        return false;
    }

    public static boolean isFlaggedVendorE(Context appContext) {
        String brand = ChannelUtils.getChannel(appContext);
        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
        ){
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String sb = StringDecoder.decode(new byte[]{}, new byte[]{})
                    +
                    brand;
            return true;
        }
        return false;
    }

    public static List<String> buildCandidateList() {
        List<String> candidateBrands = new ArrayList<>();
        candidateBrands.add(resolveBrand(AppHelper.getApplication()));
        candidateBrands.add(brandMarker);
        return candidateBrands;
    }

    /** The device's model. */
    public static String resolveModel() {
        return Build.MODEL;
    }

    public static String resolveBrand(Context appContext) {
        String brand = AppConstants.deviceName;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return  StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String resolveBrandCode() {
        String brand = AppConstants.deviceName;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brand)) {
            return  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return  StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean isFlaggedChannel(Context appContext) {
        if (blockedPackages.contains(ChannelUtils.getChannel(appContext))) {
            return true;
        }
        if (isFlaggedVendorB(appContext)) {
            return true;
        }
        if (isFlaggedVendorD(appContext)) {
            return true;
        }
        if (isFlaggedVendorA(appContext)) {
            return true;
        }
        if (isFlaggedVendorC(appContext)) {
            return true;
        }
        if (isFlaggedVendorE(appContext)) {
            return true;
        }
        return false;
    }

    public static boolean isRestrictedEnvironment(Context appContext) {
        boolean switchEnabled = FeatureSwitch.getInstance().isEnabled();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // summary text is built but not used
        String summary = StringDecoder.decode(new byte[]{}, new byte[]{}) + isKnownCarrierState()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + switchEnabled
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isFlaggedVendorD(appContext)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isManufacturerMatch();
        return isKnownCarrierState() && switchEnabled && isFlaggedVendorD(appContext) && isManufacturerMatch();
    }

}
