/*
 * Two static mutable flags shared process-wide, both false until assigned.
 */
package unnamed;

public class SwitchConfig {

    public static boolean enabled;
    public static boolean verbose;

}
