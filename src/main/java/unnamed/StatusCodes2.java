/*
 * Defines integer constants 1 to 7 and forwards a type, optionally with a source object, to the
 * BaseMovieItem constructors; the no-argument constructor relies on the base one.
 */
package unnamed;

public class StatusCodes2 extends BaseMovieItem {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    public StatusCodes2() {}

    public StatusCodes2(int type) {
        super(type);
    }

    public StatusCodes2(int type, Object source) {
        super(type, source);
    }
}
