package unnamed;

/** The header of an ItemListHolder; its users call no member of it. */
public interface ListHeader {
}
