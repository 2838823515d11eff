package unnamed;

/** Told when the app comes to or leaves the foreground and when it starts, stops, resumes or pauses. */
public interface AppStateListener {
    void onAppForeground();

    void onAppBackground();

    void onAppStart();

    void onAppStop();

    void onAppResume();

    void onAppPause();
}
