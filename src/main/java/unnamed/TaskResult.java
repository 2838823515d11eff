package unnamed;

/** The outcome a TaskListener is handed; its users call no member of it. */
public interface TaskResult {
}
