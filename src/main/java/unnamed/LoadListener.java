package unnamed;

/** The load-more half of LoadCallbacks (beside RefreshCallback); its users call no member of it. */
public interface LoadListener {
}
