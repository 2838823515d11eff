package unnamed;

/** Hears about one ad platform (bound by its name through SceneAdSdk.bindListener). */
public interface AdSourceListener {
}
