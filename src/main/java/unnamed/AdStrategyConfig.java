package unnamed;

/** The show config a group's loaders are created with, with the id of the strategy it belongs to. */
public class AdStrategyConfig extends AdConfig2 {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
