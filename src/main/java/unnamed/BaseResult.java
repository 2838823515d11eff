package unnamed;

/** The result a network or SDK request hands its callback (LoadCallback's type bound). */
public interface BaseResult {
}
