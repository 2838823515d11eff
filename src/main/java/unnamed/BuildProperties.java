/*
 * Loads app-settings.properties through the class loader once, when the class is initialized, and
 * serves its values as trimmed strings or parsed numbers. VALUES is filled first, then
 * settingTimeout, activityNameKeyword and helperClassName are read from it in declaration order.
 * Every getter except getSettingTimeout reads its key again on each call. A missing or unreadable
 * file makes class initialization fail, and so does an absent or non-numeric settingTimeout, so no
 * getter can run without both.
 */
package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's build settings (AppContextHolder.getSettings(); AppConstants4 holds them as settingNameNN), read
 * from app-settings.properties, which ships with the main code.
 */
public final class BuildProperties {

    /**
     * Must stay declared above the static fields that call get(), because static initializers run
     * in textual order and get() would otherwise see a null VALUES.
     */
    private static final Properties VALUES = load();

    /** Milliseconds in the background after which a return opens the hot-start splash. */
    public static final long settingTimeout = Long.parseLong(get("settingTimeout"));

    /** Activities whose class name holds this keyword ask helperClassName whether they are ignored. */
    public static final String activityNameKeyword = get("activityNameKeyword");

    /**
     * Read at class load like the other static fields; an absent key gives an empty string, not
     * null.
     */
    public static final String helperClassName = get("helperClassName");

    private static Properties load() {
        Properties values = new Properties();
        // getResourceAsStream returns null when the file is not on the class path, and
        // try-with-resources accepts a null resource. Properties.load(null) then throws a
        // NullPointerException, which the catch turns into the IllegalStateException below.
        try (InputStream in = BuildProperties.class.getClassLoader().getResourceAsStream("app-settings.properties")) {
            values.load(in);
        } catch (Exception e) {
            // Any failure to read the file stops class initialization, and callers see it wrapped
            // in an ExceptionInInitializerError on first use of the class.
            throw new IllegalStateException("app-settings.properties is missing", e);
        }
        return values;
    }

    private static String get(String key) {
        // An absent key gives an empty string rather than null, and whitespace around the value is
        // trimmed, so a value written as " 30 " parses as 30.
        return VALUES.getProperty(key, "").trim();
    }

    public int getSettingVersion() {
        // Parsed on every call; an absent or non-numeric settingVersion throws
        // NumberFormatException here, as the other int getters do for their own keys.
        return Integer.parseInt(get("settingVersion"));
    }

    public long getSettingTimeout() {
        // Returns the value parsed once at class load, unlike the other getters, which read their
        // key again.
        return settingTimeout;
    }

    public int getSettingLimit() {
        return Integer.parseInt(get("settingLimit"));
    }

    public int getSettingLevel() {
        return Integer.parseInt(get("settingLevel"));
    }

    public String getDefaultName() {
        // None of the string getters returns null; an unset value comes back as the empty string.
        return get("defaultName");
    }

    public int getDefaultValue() {
        return Integer.parseInt(get("defaultValue"));
    }

    public String getProductName() {
        return get("productName");
    }

    /** The app's filing (case) number shown under the home lists, and the page that looks it up; empty: none. */
    public String getCaseNumber() {
        return get("caseNumber");
    }

    public String getCaseNumberUrl() {
        return get("caseNumberUrl");
    }

    public String getVersionName() {
        return get("versionName");
    }

    /** The app's build channel. */
    public String getChannel() {
        return get("channel");
    }

    /** The Baidu news key (empty: no news tab in review mode). */
    public String getBaiduNewsKey() {
        return get("baiduNewsKey");
    }

    /** The content channel whose news tabs the review mode's news page lists. */
    public String getNewsChannelId() {
        return get("newsChannelId");
    }

    /**
     * Each settingNameNN getter, 01 through 57, reads its own key on every call and returns an
     * empty string when that key is absent.
     */
    public String getSettingName01() {
        return get("settingName01");
    }

    public String getSettingName02() {
        return get("settingName02");
    }

    public String getSettingName03() {
        return get("settingName03");
    }

    public String getSettingName04() {
        return get("settingName04");
    }

    public String getSettingName05() {
        return get("settingName05");
    }

    public String getSettingName06() {
        return get("settingName06");
    }

    public String getSettingName07() {
        return get("settingName07");
    }

    public String getSettingName08() {
        return get("settingName08");
    }

    public String getSettingName09() {
        return get("settingName09");
    }

    public String getSettingName10() {
        return get("settingName10");
    }

    public String getSettingName11() {
        return get("settingName11");
    }

    public String getSettingName12() {
        return get("settingName12");
    }

    public String getSettingName13() {
        return get("settingName13");
    }

    public String getSettingName14() {
        return get("settingName14");
    }

    public String getSettingName15() {
        return get("settingName15");
    }

    public String getSettingName16() {
        return get("settingName16");
    }

    public String getSettingName17() {
        return get("settingName17");
    }

    public String getSettingName18() {
        return get("settingName18");
    }

    public String getSettingName19() {
        return get("settingName19");
    }

    public String getSettingName20() {
        return get("settingName20");
    }

    public String getSettingName21() {
        return get("settingName21");
    }

    public String getSettingName22() {
        return get("settingName22");
    }

    public String getSettingName23() {
        return get("settingName23");
    }

    public String getSettingName24() {
        return get("settingName24");
    }

    public String getSettingName25() {
        return get("settingName25");
    }

    public String getSettingName26() {
        return get("settingName26");
    }

    public String getSettingName27() {
        return get("settingName27");
    }

    public String getSettingName28() {
        return get("settingName28");
    }

    public String getSettingName29() {
        return get("settingName29");
    }

    public String getSettingName30() {
        return get("settingName30");
    }

    public String getSettingName31() {
        return get("settingName31");
    }

    public String getSettingName32() {
        return get("settingName32");
    }

    public String getSettingName33() {
        return get("settingName33");
    }

    public String getSettingName34() {
        return get("settingName34");
    }

    public String getSettingName35() {
        return get("settingName35");
    }

    public String getSettingName36() {
        return get("settingName36");
    }

    public String getSettingName37() {
        return get("settingName37");
    }

    public String getSettingName38() {
        return get("settingName38");
    }

    public String getSettingName39() {
        return get("settingName39");
    }

    public String getSettingName40() {
        return get("settingName40");
    }

    public String getSettingName41() {
        return get("settingName41");
    }

    public String getSettingName42() {
        return get("settingName42");
    }

    public String getSettingName43() {
        return get("settingName43");
    }

    public String getSettingName44() {
        return get("settingName44");
    }

    public String getSettingName45() {
        return get("settingName45");
    }

    public String getSettingName46() {
        return get("settingName46");
    }

    public String getSettingName47() {
        return get("settingName47");
    }

    public String getSettingName48() {
        return get("settingName48");
    }

    public String getSettingName49() {
        return get("settingName49");
    }

    public String getSettingName50() {
        return get("settingName50");
    }

    public String getSettingName51() {
        return get("settingName51");
    }

    public String getSettingName52() {
        return get("settingName52");
    }

    public String getSettingName53() {
        return get("settingName53");
    }

    public String getSettingName54() {
        return get("settingName54");
    }

    public String getSettingName55() {
        return get("settingName55");
    }

    public String getSettingName56() {
        return get("settingName56");
    }

    public String getSettingName57() {
        return get("settingName57");
    }
}
