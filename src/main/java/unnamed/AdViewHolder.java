package unnamed;

// SKEL
public abstract class AdViewHolder {
}
