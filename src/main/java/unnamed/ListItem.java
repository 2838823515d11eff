package unnamed;

/** An item of an ItemListHolder; its users call no member of it. */
public interface ListItem {
}
