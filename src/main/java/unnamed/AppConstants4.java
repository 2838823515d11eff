/*
 * Holds values as static finals fixed once, when the class is first initialized: nine keys come
 * from StringDecoder.decode, and the rest are copied from the object returned by
 * AppContextHolder.getInstance().getSettings(). Every initializer runs at that moment. If the
 * holder or its settings is null then, class initialization fails with a NullPointerException.
 * None of the fields is a compile-time constant, so other classes read each field at run time
 * instead of inlining a copy. Two fields alias earlier settings fields, and a nested class defers
 * two more reads until it is first used.
 */
package unnamed;

/**
 * Initializers run top to bottom in declaration order. If any decode or settings getter throws,
 * initialization is aborted and every later access to the class fails with NoClassDefFoundError
 * instead of retrying.
 */
public class AppConstants4 {


    /**
     * Decoded once during class initialization: the two arrays go straight to
     * StringDecoder.decode, and the result is kept for the lifetime of the loaded class and never
     * recomputed.
     */
    public static final String constantKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final String constantKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Last of the decoded keys. Every field below comes from settings, so the decoder has already
     * run by the time the settings holder is first asked for anything.
     */
    public static final String constantKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each settings field calls getInstance().getSettings() afresh instead of sharing one
     * reference. Its value is whatever the getter returns when its own initializer runs, and a
     * later change in the settings object is not reflected here.
     */
    public static final int settingVersion = AppContextHolder.getInstance().getSettings().getSettingVersion();
    public static final String settingName01 = AppContextHolder.getInstance().getSettings().getSettingName01();
    public static final String settingName02 = AppContextHolder.getInstance().getSettings().getSettingName02();
    public static final String settingName03 = AppContextHolder.getInstance().getSettings().getSettingName03();
    public static final String settingName04 = AppContextHolder.getInstance().getSettings().getSettingName04();
    public static final String settingName05 = AppContextHolder.getInstance().getSettings().getSettingName05();
    public static final String settingName06 = AppContextHolder.getInstance().getSettings().getSettingName06();
    public static final String settingName07 = AppContextHolder.getInstance().getSettings().getSettingName07();
    public static final String settingName08 = AppContextHolder.getInstance().getSettings().getSettingName08();
    public static final String settingName09 = AppContextHolder.getInstance().getSettings().getSettingName09();
    public static final String settingName10 = AppContextHolder.getInstance().getSettings().getSettingName10();
    public static final String settingName11 = AppContextHolder.getInstance().getSettings().getSettingName11();
    public static final String settingName12 = AppContextHolder.getInstance().getSettings().getSettingName12();
    public static final String settingName13 = AppContextHolder.getInstance().getSettings().getSettingName13();
    public static final String settingName14 = AppContextHolder.getInstance().getSettings().getSettingName14();
    public static final String settingName15 = AppContextHolder.getInstance().getSettings().getSettingName15();
    public static final String settingName16 = AppContextHolder.getInstance().getSettings().getSettingName16();
    public static final String settingName17 = AppContextHolder.getInstance().getSettings().getSettingName17();
    public static final String settingName18 = AppContextHolder.getInstance().getSettings().getSettingName18();
    public static final String settingName19 = AppContextHolder.getInstance().getSettings().getSettingName19();
    public static final String settingName20 = AppContextHolder.getInstance().getSettings().getSettingName20();
    public static final String settingName21 = AppContextHolder.getInstance().getSettings().getSettingName21();
    public static final String settingName22 = AppContextHolder.getInstance().getSettings().getSettingName22();
    public static final String settingName23 = AppContextHolder.getInstance().getSettings().getSettingName23();
    public static final String settingName24 = AppContextHolder.getInstance().getSettings().getSettingName24();
    public static final String settingName25 = AppContextHolder.getInstance().getSettings().getSettingName25();
    public static final String settingName26 = AppContextHolder.getInstance().getSettings().getSettingName26();
    /**
     * Held as a long, unlike the int-typed version, limit and level reads, so a value beyond the
     * int range is kept without narrowing.
     */
    public static final long settingTimeout = AppContextHolder.getInstance().getSettings().getSettingTimeout();
    public static final String settingName27 = AppContextHolder.getInstance().getSettings().getSettingName27();
    public static final String settingName28 = AppContextHolder.getInstance().getSettings().getSettingName28();
    public static final String settingName29 = AppContextHolder.getInstance().getSettings().getSettingName29();
    public static final String settingName30 = AppContextHolder.getInstance().getSettings().getSettingName30();
    public static final String settingName31 = AppContextHolder.getInstance().getSettings().getSettingName31();
    public static final String settingName32 = AppContextHolder.getInstance().getSettings().getSettingName32();
    public static final String settingName33 = AppContextHolder.getInstance().getSettings().getSettingName33();
    public static final int settingLimit = AppContextHolder.getInstance().getSettings().getSettingLimit();
    public static final String settingName34 = AppContextHolder.getInstance().getSettings().getSettingName34();
    public static final String settingName35 = AppContextHolder.getInstance().getSettings().getSettingName35();
    public static final String settingName36 = AppContextHolder.getInstance().getSettings().getSettingName36();
    public static final String settingName37 = AppContextHolder.getInstance().getSettings().getSettingName37();
    public static final String settingName38 = AppContextHolder.getInstance().getSettings().getSettingName38();
    public static final String settingName39 = AppContextHolder.getInstance().getSettings().getSettingName39();
    public static final String settingName40 = AppContextHolder.getInstance().getSettings().getSettingName40();
    public static final String settingName41 = AppContextHolder.getInstance().getSettings().getSettingName41();
    public static final String settingName42 = AppContextHolder.getInstance().getSettings().getSettingName42();
    public static final String settingName43 = AppContextHolder.getInstance().getSettings().getSettingName43();
    public static final String settingName44 = AppContextHolder.getInstance().getSettings().getSettingName44();
    public static final String settingName45 = AppContextHolder.getInstance().getSettings().getSettingName45();
    public static final String settingName46 = AppContextHolder.getInstance().getSettings().getSettingName46();
    public static final String settingName47 = AppContextHolder.getInstance().getSettings().getSettingName47();
    public static final String settingName48 = AppContextHolder.getInstance().getSettings().getSettingName48();
    public static final String settingName49 = AppContextHolder.getInstance().getSettings().getSettingName49();
    public static final String settingName50 = AppContextHolder.getInstance().getSettings().getSettingName50();
    public static final String settingName51 = AppContextHolder.getInstance().getSettings().getSettingName51();
    public static final String settingName52 = AppContextHolder.getInstance().getSettings().getSettingName52();
    public static final String settingName53 = AppContextHolder.getInstance().getSettings().getSettingName53();
    public static final String settingName54 = AppContextHolder.getInstance().getSettings().getSettingName54();
    public static final String settingName55 = AppContextHolder.getInstance().getSettings().getSettingName55();
    public static final String settingName56 = AppContextHolder.getInstance().getSettings().getSettingName56();
    /**
     * Another int read, taken once like the rest; code that needs a current value must go to the
     * settings object directly.
     */
    public static final int settingLevel = AppContextHolder.getInstance().getSettings().getSettingLevel();
    public static final String settingName57 = AppContextHolder.getInstance().getSettings().getSettingName57();
    /**
     * Alias of settingName33, not a new settings read. It must stay below that field: a
     * simple-name reference to a field declared later in the same class is an illegal forward
     * reference and would not compile.
     */
    public static final String productId = settingName33;
    /**
     * Alias of settingName36, ordered the same way as productId, so both always hold the same
     * reference as their source fields.
     */
    public static final String defaultConfiguredId = settingName36;
    public static final String productName = AppContextHolder.getInstance().getSettings().getProductName();
    public static final String versionName = AppContextHolder.getInstance().getSettings().getVersionName();
    /** The app's build channel. */
    public static final String channel = AppContextHolder.getInstance().getSettings().getChannel();
    /** The Baidu news key; without it the review mode shows no news tab. */
    public static final String baiduNewsKey = AppContextHolder.getInstance().getSettings().getBaiduNewsKey();

    /**
     * Nested static class with its own initialization. Its two reads run only when name or value
     * is first accessed, which can be later than, and independent of, the outer class's
     * initialization.
     */
    public static class DefaultSettings {
        public static final String name = AppContextHolder.getInstance().getSettings().getDefaultName();
        public static final int value = AppContextHolder.getInstance().getSettings().getDefaultValue();
    }

}
