/*
 * Declares a single no-argument callback that implementors run through execute.
 */
package unnamed;

public interface Action {
    void execute();
}
