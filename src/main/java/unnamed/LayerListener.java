package unnamed;

/** The load task of a waterfall layer. */
public interface LayerListener extends PreLoadTask {
}
