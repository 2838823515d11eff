/*
 * Callback that reports a library load either by name or as a LoadError.
 */
package unnamed;

public interface LibraryLoadListener {
	void onLoaded(String name);
	void onError(LoadError error);
}
