/*
 * Holds a floating view's size, offsets, gravity and flags as mutable fields, along with shared
 * size constants, and prints them in toString.
 */
package unnamed;

public class DokitViewLayoutParams {
    public int flags;
    public int gravity;

    public int width;
    public int height;
    public int xOffset;
    public int yOffset;
    /**
     * The negative values -1 and -2 keep the match-parent and wrap-content modes apart from
     * non-negative sizes.
     */
    public static int MATCH_PARENT = -1;
    public static int PADDING = 16;
    public static int WRAP_CONTENT = -2;
    public static int MARGIN = 24;
    public static int FLAG_DEFAULT = 512;
    public static int MARGIN_SMALL = 8;


    @Override
    public String toString() {
        return "DokitViewLayoutParams{" +
                "flags=" + flags +
                ", gravity=" + gravity +
                "" + xOffset +
                "" + yOffset +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
