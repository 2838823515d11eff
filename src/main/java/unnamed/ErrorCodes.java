/*
 * Holds integer error codes as public static constants, each named after the number it holds.
 */
package unnamed;

public class ErrorCodes {
    /**
     * These are compile-time constants, so Java inlines them into the code that uses them; after
     * changing a value, every user must be recompiled.
     */
    public static final int CODE_90110 = 90110;
    /**
     * CODE_90041_B and CODE_90041_A hold the same value 90041, so one switch cannot list both as
     * separate case labels.
     */
    public static final int CODE_90041_B = 90041;
    public static final int CODE_90071 = 90071;
    public static final int CODE_90041_A = 90041;
    public static final int CODE_90004 = 90004;
    public static final int CODE_90042 = 90042;
    public static final int CODE_90005 = 90005;
    public static final int CODE_90010 = 90010;
    public static final int CODE_90032 = 90032;
    public static final int CODE_90021 = 90021;
    public static final int CODE_90034 = 90034;
    public static final int CODE_90100 = 90100;
    public static final int CODE_90001 = 90001;
    public static final int CODE_90012 = 90012;
    public static final int CODE_90003 = 90003;
    public static final int CODE_90002 = 90002;
    public static final int CODE_90031 = 90031;
    public static final int CODE_90033 = 90033;
    public static final int CODE_90035 = 90035;
    public static final int CODE_90011 = 90011;
    public static final int CODE_90040 = 90040;
    public static final int CODE_90036 = 90036;
}
