package unnamed;

import java.util.Set;

/** The push channel's stored token, tags and on/off switch. */
public interface PushSettings {
    /**
     * Adds the tags; what the returned int counts is the implementation's.
     */
    int addTags(Set<String> tags);

    String getToken();

    void setToken(String token);

    void deleteTags(Set<String> tags);

    void clearTags();

    boolean hasTag(String tag);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
