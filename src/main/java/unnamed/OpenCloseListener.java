/*
 * A callback interface with one hook for opening and one for closing.
 */
package unnamed;

public interface OpenCloseListener {

    void onOpen();

    void onClose();
}
