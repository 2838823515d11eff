package unnamed;

/** A result handed to a Listener; its callers read nothing from it. */
public class ResultInfo {
}
