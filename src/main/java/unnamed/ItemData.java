package unnamed;

/** The data an SDK event carries (EventPayload: its type and content). */
public class ItemData {
}
