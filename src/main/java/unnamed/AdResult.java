package unnamed;

/** The result a ResultListener5 is handed on load or failure; its users call no member of it. */
public interface AdResult {
}
