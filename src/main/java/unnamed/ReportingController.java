package unnamed;

/** What an ActivityListener is initialised with; its users call no member of it. */
public interface ReportingController {
}
