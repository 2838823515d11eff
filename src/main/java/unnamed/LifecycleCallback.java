/*
 * Lets an owner forward resume, pause and destroy events to an implementer.
 */
package unnamed;

public interface LifecycleCallback {
    void resume();
    void pause();
    void destroy();
}
