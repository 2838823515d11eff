package unnamed;

/** The ad position a pool loads: a physical position id, or a product id mapped to one. */
public class AdRequest2 {
    private final String positionId;

    /**
     * Keeps the id as given; a null id is stored and returned as null.
     */
    public AdRequest2(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
