package unnamed;

/** Posted when the new-user guide over the home page is done: the home page's new-user animation stops. */
public class NewUserAnimatorEvent {
}
