package unnamed;

/** The show config a group's loaders are created with; its id is the strategy it belongs to. */
public class AdStrategyConfig extends AdConfig2 {
}
