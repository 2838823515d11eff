/*
 * Builds route and web address strings for in-app navigation, and starts some navigations
 * directly. Most builders take the string returned by DeviceIdHelper.getConfiguredId, called with
 * FeatureFlags.isNightMode(), and append a static path constant plus any caller arguments. They
 * URL-encode the combined text and put a decoded prefix in front, so the whole target travels as
 * one encoded parameter. A few builders emit the target twice: once encoded after a scheme, and
 * once more wrapped and encoded again. The class keeps no mutable state; it shares only the
 * constants decoded during class initialization, and the builders that use the configured id fetch
 * it again on every call.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RouteUrlBuilder {

    /**
     * Each static final constant is decoded once during class initialization and then reused by
     * every builder, so a decode that throws here stops the class from loading at all, not just
     * one method.
     */
    public static final String SCHEME_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String PATH_ACCOUNT_AUTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_SEARCH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_BASE_ROOT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_SETTINGS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_CONTACT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_RANK = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_RECORD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_LEGAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_SHARE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Public so other classes can reuse it; buildCategoryUrl below joins it with a decoded
     * separator and a numeric id.
     */
    public static final String PATH_CATEGORY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String PATH_INDEX = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_TERMS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_CART = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_QUERY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_SUPPORT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PARAM_DEBUG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_INVITE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_ABOUT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_DETAIL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_WEB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_WEBVIEW = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_PROFILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_DOWNLOAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_PRICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_ENV = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_HISTORY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_NOTIFY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_RANGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_PAGE_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_FAQ = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_AWARD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String MARKER_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_HELP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_TRACE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_GUIDE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_UPDATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_PAY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_LOGIN = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PATH_ORDER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Encodes the configured id plus a decoded suffix with the single-argument URLEncoder.encode,
     * which uses the platform default charset and turns a space into a plus sign.
     */
    public static String buildCartUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Passes the configured id joined with a decoded route to RouterNavigator, with null as the
     * second argument; nothing is encoded first.
     */
    public static void navigateToHome() {
        RouterNavigator.navigate(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Unlike the other builders, this one names the charset, so the checked
     * UnsupportedEncodingException has to be caught. If it is thrown, encoded is null and string
     * concatenation appends the four letters null after the prefix.
     */
    public static String buildShareUrl() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encoded;
        try {
            encoded = URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_TERMS,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encoded = null;
        }
        return prefix + encoded;
    }

    /**
     * Same shape as buildCartUrl, but the encoded part is the configured id followed by PATH_RANK.
     */
    public static String buildOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_RANK);
    }

    /**
     * Returns an unencoded path: configured id, PATH_LOGIN, then suffix as given. A null suffix is
     * rendered as the text null by concatenation.
     */
    public static String buildPathWithSuffix(String suffix) {
        return DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_LOGIN + suffix;
    }

    /**
     * Builds an ARouter postcard for a decoded path, attaches two int extras under decoded keys in
     * argument order, and navigation() then launches the routed target.
     */
    public static void navigateWithIds(int firstId, int secondId) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), firstId).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), secondId).navigation();
    }

    public static String buildFaqUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_HELP);
    }

    /**
     * Puts three fixed boolean extras (true, false, true) and one string extra on the postcard
     * before navigating; only the string value comes from the caller.
     */
    public static void navigateWithFlags(String value) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), value).navigation();
    }

    /**
     * Places a decoded separator between PATH_PREFIX and value before encoding, so any reserved
     * characters in value are percent-encoded along with the path.
     */
    public static String buildDetailUrl(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PREFIX + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
    }

    /**
     * Compares the configured id with a decoded string and returns one of two decoded values; the
     * comparison calls equals on the returned id, so a null id would throw NullPointerException.
     */
    public static String selectEnvironmentHost() {
        return DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ?
                StringDecoder.decode(new byte[]{}, new byte[]{}) :
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * value is appended directly after PATH_RANGE with no separator, so the caller supplies any
     * needed delimiter.
     */
    public static String buildSearchUrl(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_RANGE + value);
    }

    /**
     * Returns scheme plus encoded path, followed by a second prefix plus the encoding of scheme
     * and path together, so the same path appears twice. For a path such as x/y?z=1 the first copy
     * reads x%2Fy%3Fz%3D1.
     */
    public static String buildProfileUrl() {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        String profilePath =  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_TRACE;
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(scheme + profilePath);
        return scheme + URLEncoder.encode(profilePath) + uri;
    }

    /**
     * Logs at error level the same URL it returns, and encodes indexPath twice to do so; both
     * encodings give identical text.
     */
    public static String logAndBuildFeedUrl() {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        String indexPath =  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SEARCH;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + scheme + URLEncoder.encode(indexPath));
        return scheme + URLEncoder.encode(indexPath);
    }

    /**
     * Plain substring test against MARKER_TEXT; a null value throws NullPointerException.
     * buildFeedbackUrl uses the same constant as its path.
     */
    public static boolean containsMarker(String value) {
        return value.contains(MARKER_TEXT);
    }

    /**
     * Appends id after PATH_SHARE and a decoded separator, then emits that path twice in the same
     * way as buildProfileUrl.
     */
    public static String buildNotifyUrl(int id) {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pagePath =  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SHARE + StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(scheme + pagePath);
        return scheme + URLEncoder.encode(pagePath) + uri;
    }

    /**
     * Encodes the configured id plus PATH_WEBVIEW after a decoded prefix.
     */
    public static String buildPayUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_WEBVIEW);
    }

    /**
     * Encodes the configured id plus PATH_LEGAL after a decoded prefix.
     */
    public static String buildHelpUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_LEGAL);
    }

    /**
     * Encodes the configured id plus PATH_CONTACT after a decoded prefix.
     */
    public static String buildAccountUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_CONTACT);
    }

    /**
     * value follows PATH_PAGE_SUFFIX directly, so it shares one encoding pass with the path.
     */
    public static String buildUpdateUrl(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PAGE_SUFFIX + value);
    }

    /**
     * Chooses between two decoded targets by DeviceIdHelper.isPrimaryChannel() rather than by the
     * configured id, and encodes the chosen one after the shared scheme.
     */
    public static String buildEnvUrl() {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (DeviceIdHelper.isPrimaryChannel()) {
            return scheme + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scheme + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Encodes the configured id plus PATH_SETTINGS after a decoded prefix; buildLegalUrl appends
     * the same path constant.
     */
    public static String buildSettingsUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SETTINGS);
    }

    /**
     * Returns one of two decoded hosts, chosen by isPrimaryChannel(); no encoding or configured id
     * is involved.
     */
    public static String pickBaseHost() {
        if (DeviceIdHelper.isPrimaryChannel()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Builds its string with the same steps and constants as buildNotifyUrl, so the path section
     * matches it for the same id.
     */
    public static String buildListUrl(int id) {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pagePath =  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SHARE + StringDecoder.decode(new byte[]{}, new byte[]{}) + id;
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(scheme + pagePath);
        return scheme + URLEncoder.encode(pagePath) + uri;
    }

    /**
     * Encodes the configured id plus PATH_WEB; buildSubpageUrl extends this same path with a
     * separator and a value.
     */
    public static String buildLoginUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_WEB);
    }

    public static String buildFeedbackUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + MARKER_TEXT);
    }

    public static String buildDownloadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_INVITE);
    }

    public static String buildHistoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_DOWNLOAD);
    }

    /**
     * Uses Uri.encode instead of URLEncoder, so a space becomes %20 rather than a plus sign. The
     * decoded format pattern receives five arguments in order: configured id, PATH_ORDER, name,
     * type and time.
     */
    public static String buildRawUrl(String name, String type, long time) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()), PATH_ORDER, name, type, time));
    }

    /**
     * The arguments are appended in reverse order: second comes before first, each preceded by its
     * own decoded separator.
     */
    public static String buildMessageUrl(String first, String second) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_UPDATE + StringDecoder.decode(new byte[]{}, new byte[]{}) + second + StringDecoder.decode(new byte[]{}, new byte[]{}) + first);
    }

    /**
     * An empty or null value selects the path without a suffix. The encoded target is formatted
     * into a decoded pattern, and the result is returned followed by a prefix and that result
     * encoded again, so a %2F inside the target becomes %252F in the second copy.
     */
    public static String buildWebViewUrl(String value) {
        String target;
        if (TextUtils.isEmpty(value)) {
            target = URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_AWARD);
        } else {
            target = URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_AWARD + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        }
        String webViewPath = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), target);
        String encodedRaw = URLEncoder.encode(webViewPath);
        String raw = StringDecoder.decode(new byte[]{}, new byte[]{}) + encodedRaw;
        return webViewPath + raw;
    }

    /**
     * Double concatenation uses Double.toString, so 2 becomes 2.0 and very large or small prices
     * use exponent form such as 1.0E7.
     */
    public static String buildPriceUrl(double price) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PARAM_DEBUG + price);
    }

    public static String buildSubpageUrl(String value) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_WEB + StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
    }

    /**
     * Reuses buildAuthPath, so this URL and the raw path from buildAuthPath always refer to the
     * same configured id and PATH_INDEX.
     */
    public static String buildAccountPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(buildAuthPath());
    }

    public static String buildMessageOnlyUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_MESSAGE);
    }

    /**
     * Returns the path unencoded; callers that put it in a URL, like buildAccountPageUrl, encode
     * it themselves.
     */
    public static String buildAuthPath() {
        return DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_INDEX;
    }

    /**
     * id is appended directly after PATH_NOTIFY without a separator.
     */
    public static String buildPageUrl(int id) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_NOTIFY + id);
    }

    public static String buildContactUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PAY);
    }

    public static String buildTermsUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SUPPORT);
    }

    /**
     * Same navigation shape as navigateToHome, with a different decoded route appended to the
     * configured id.
     */
    public static void navigateToLogin() {
        RouterNavigator.navigate(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * The only builder here that ignores the configured id: AppConstants4.settingName33 is placed
     * between two decoded parts, and that text is then encoded.
     */
    public static String buildBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppConstants4.settingName33 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * StringBuffer renders the ints as decimal text and the flag as true or false; each value is
     * preceded by a decoded separator, and the finished query is encoded once after the prefix.
     */
    public static String buildQueryUrl(String name, int first, int second, boolean flag) {
        String query = new StringBuffer(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode())).append(PATH_QUERY)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(first)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(second)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString();

        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(query)).toString();
    }

    /**
     * Same layout as buildQueryUrl, but min and max are doubles, so 10 renders as 10.0 in the
     * query.
     */
    public static String buildRangeUrl(String name, double min, double max, boolean flag) {
        String query = new StringBuffer(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode())).append(PATH_QUERY)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(min)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(max)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(flag).toString();
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(query)).toString();
    }

    /**
     * Passes null, which TextUtils.isEmpty treats as empty, so the result is the buildWebViewUrl
     * form with no suffix.
     */
    public static String buildDefaultWebUrl() {
        return buildWebViewUrl(null);
    }

    /**
     * name is inserted as given between the decoded prefix and two decoded parts; only the
     * trailing path with PATH_RECORD and index is URL-encoded.
     */
    public static String buildIndexedUrl(String name, int index) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_RECORD + index)).toString();
    }

    public static String buildAboutUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PREFIX);
    }

    /**
     * Appends the same PATH_SETTINGS path as buildSettingsUrl, behind its own decoded prefix.
     */
    public static String buildLegalUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_SETTINGS);
    }

    /**
     * Appends AppConstants4.settingName33 directly after PATH_CART, inside the encoded part.
     */
    public static String buildSupportUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_CART + AppConstants4.settingName33);
    }

    public static String buildPrivacyUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PROFILE);
    }

    public static String buildCategoryUrl(int id) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_CATEGORY + StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
    }

    /**
     * Same navigation shape as navigateToHome, with its own decoded route.
     */
    public static void navigateToSettings() {
        RouterNavigator.navigate(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static String buildRecordUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_ENV);
    }

    /**
     * Writes the flag as 1 or 0, unlike buildQueryUrl which writes true or false; id and flag each
     * follow a decoded separator.
     */
    public static String buildFlaggedUrl(int id, boolean flag) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_PRICE + StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + (flag ? 1 : 0));
    }

    public static String buildGuideUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_HISTORY);
    }

    /**
     * Emits PATH_GUIDE twice, in the same two-copy layout as buildProfileUrl.
     */
    public static String buildInviteUrl() {
        String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pagePath =  DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_GUIDE;
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(scheme + pagePath);
        return scheme + URLEncoder.encode(pagePath) + uri;
    }

    /**
     * Encodes the configured id plus PATH_ABOUT after a decoded prefix.
     */
    public static String buildAwardUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_ABOUT);
    }

    /**
     * Encodes the configured id plus PATH_TAG after a decoded prefix.
     */
    public static String buildRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_TAG);
    }

    /**
     * Encodes the configured id plus PATH_DETAIL after a decoded prefix.
     */
    public static String buildTagUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + PATH_DETAIL);
    }
}
