/*
 * Supplies fixed configuration values to the AppBridge interface for one Application. Most values
 * are decoded constants or literals. Two ints come from DownloadConstants2, one from
 * Constants3.Levels, and one value is read from the app's manifest meta-data. No getter changes
 * state besides the stored Application, so they can be called in any order.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class ConfigProvider implements AppBridge {
    private Application application;

    /**
     * Stores the Application as given; getApplicationContext returns this same object.
     */
    public ConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public String getAppKey() {
        // Decoded on every call; this class caches no value in a field.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getLogLevel() {
        // Read from a static field on each call, so a later change to Constants3.Levels.level is
        // seen by callers.
        return Constants3.Levels.level;
    }

    @Override
    public String getAppSecret() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getServerHost() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDefaultHost() {
        // The tested literal is empty, so this always returns getServerHost(), and the empty
        // branch is never reached.
        return TextUtils.isEmpty("") ?
                getServerHost() :
                "";
    }

    @Override
    public String getApiPath() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getUploadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getReportUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Application getApplicationContext() {
        // Returns the Application given to the constructor, typed as Application rather than
        // Context.
        return application;
    }

    @Override
    public String getCacheDir() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getPushToken() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public int getMaxRetry() {
        // The value comes from DownloadConstants2.maxAge and is read on each call.
        return DownloadConstants2.maxAge;
    }

    @Override
    public String getCdnHost() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTrackUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAuthScheme() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getTimeoutLevel() {
        // Backed by DownloadConstants2.maxFileSize, read on each call.
        return DownloadConstants2.maxFileSize;
    }

    @Override
    public String getChannelId() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMetaValue() {
        // Looks up the application's manifest meta-data for the decoded key through MetaDataUtils,
        // so the result depends on the installed manifest, not on this class.
        return MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * From here on most getters return an empty string, so callers that test for emptiness treat
     * these values as unset.
     */
    @Override
    public String getAdUnitId() {
        return "";
    }

    @Override
    public String getSplashId() {
        return "";
    }

    @Override
    public String getBannerId() {
        return "";
    }

    @Override
    public String getRewardId() {
        return "";
    }

    @Override
    public String getInterstitialId() {
        return "";
    }

    @Override
    public String getNativeId() {
        return "";
    }

    @Override
    public Float getRatio() {
        // Returns null rather than a number, so a caller that unboxes this Float would throw.
        return null;
    }

    @Override
    public long getCacheDuration() {
        // Ten minutes in milliseconds: 10 × 60 × 1000 = 600000, and the L suffix makes the result
        // a long.
        return 10 * 60 * 1000L;
    }

    @Override
    public String getFeedId() {
        return "";
    }

    @Override
    public String getShareKey() {
        return "";
    }

    @Override
    public String getLoginKey() {
        return "";
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String getFallbackUrl() {
        // Null here, unlike the empty strings around it, so a null check is needed before use.
        return null;
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public String getOsVersion() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getAccountId() {
        return "";
    }

    @Override
    public String getTenantId() {
        return "";
    }

    @Override
    public String getGroupId() {
        return "";
    }

    @Override
    public String getRoleId() {
        return "";
    }

    @Override
    public String getServerName() {
        return "";
    }

    @Override
    public String getRegionCode() {
        return "";
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getTimeZone() {
        return "";
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getCurrency() {
        return "";
    }

    @Override
    public String getSignature() {
        return "";
    }

    @Override
    public String getExtraValue() {
        return "";
    }

    @Override
    public String getPackageLabel() {
        return "";
    }

    @Override
    public String getUpdateUrl() {
        return "";
    }

    @Override
    public String getDownloadPath() {
        return "";
    }

    @Override
    public String getCrashKey() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getOpenId() {
        return "";
    }

    @Override
    public String getUnionId() {
        return "";
    }

    @Override
    public int getRetryCount() {
        // A fixed 100, separate from the value returned by getMaxRetry.
        return 100;
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getAvatarUrl() {
        return "";
    }

    @Override
    public String getFlavor() {
        return "";
    }

    @Override
    public String getBuildType() {
        return "";
    }

    @Override
    public String getProxyHost() {
        return "";
    }

    @Override
    public String getProxyPort() {
        return "";
    }

    @Override
    public String getCookie() {
        return "";
    }

    @Override
    public String getReferer() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // One of the few getters that returns null instead of an empty string.
        return null;
    }

    @Override
    public String getExtraParams() {
        return "";
    }
}
