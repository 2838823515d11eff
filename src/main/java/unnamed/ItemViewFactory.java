package unnamed;

/** The view holder a ViewHolderFactory creates; its users call no member of it. */
public interface ItemViewFactory {
}
