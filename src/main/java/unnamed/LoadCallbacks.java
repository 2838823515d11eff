/*
 * One type combining RefreshCallback and LoadListener, with no methods of its own.
 */
package unnamed;

public interface LoadCallbacks extends RefreshCallback, LoadListener {}
