/*
 * Holds no members; the private constructor prevents instances.
 */
package unnamed;

public final class ContentConstants {

    private ContentConstants() {
    }

}
