package unnamed;

/** Sticky event the launcher subscribes to (EventBusIndex). */
public class EventTypeB {
}
