package unnamed;

/** The web pages' host by server environment; this build has one server (the app's host setting) for every mode. */
public class EnvironmentConfig {

    public static String getPrefix(int mode) {
        // The mode does not change the result: every environment gets the same host.
        return AppConstants4.settingName36;
    }
}
