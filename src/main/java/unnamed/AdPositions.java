package unnamed;

/** The ad positions the player shows ads at: the pause ad and the unlock-success ad. */
public class AdPositions {
    public static final String primaryLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryLabel = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Both labels are set once when the class loads, and these getters return them unchanged.
     */
    public static String pausePosition() {
        return primaryLabel;
    }

    public static String unlockPosition() {
        return secondaryLabel;
    }
}
