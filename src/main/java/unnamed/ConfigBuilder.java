/*
 * Collects a title, enabled and silent flags, an Info source and an event Listener through chained
 * setters on an instance from create(). enabled starts true, silent starts false, and the other
 * fields stay null until set. Setters store the given references as they are, with no checks.
 */
package unnamed;

public class ConfigBuilder {
    private Info info;
    private Listener callback;
    private String title;
    private boolean enabled = true;
    private boolean silent = false;

    /**
     * Private, so instances come only from create().
     */
    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setInfo(Info info) {
        this.info = info;

        return this;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Info getInfo() {
        return info;
    }

    public ConfigBuilder setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public Listener getCallback() {
        return callback;
    }

    public ConfigBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setCallback(Listener callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Supplies a name, a summary and an icon string; getInfo returns whatever instance was last
     * set.
     */
    public interface Info {
        String getName();
        String getSummary();
        String getIcon();
    }

    /**
     * Receives a user id, an app token and an app config, all as strings.
     */
    public interface Listener {
        public void onEvent(String userId, String appToken, String appConfig);
    }
}
