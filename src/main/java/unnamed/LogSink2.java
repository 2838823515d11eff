package unnamed;

/** The logger StringUtils3 holds; its users call no member of it. */
public interface LogSink2 {
}
