/*
 * A switch with an on state; setOn reports success as a boolean.
 */
package unnamed;

public interface StateSwitch {
    boolean isOn();

    boolean setOn(boolean on);
}
