package unnamed;

/** What an ActivityHandler is asked to do with an activity; its users call no member of it. */
public interface ActivityRequest {
}
