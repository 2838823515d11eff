/*
 * Item type extending BaseMovieItem. Its constructors pass an optional mode, such as MODE_ON or
 * MODE_OFF, and optional data to the superclass.
 */
package unnamed;

public class ValueHolder extends BaseMovieItem {
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;

    public ValueHolder() {
    }

    public ValueHolder(int mode) {
        super(mode);
    }

    public ValueHolder(int mode, Object data) {
        super(mode, data);
    }
}
