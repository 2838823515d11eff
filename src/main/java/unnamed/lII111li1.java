package unnamed;

/** The listener an AdController takes (the name is the one the code uses); nothing calls back through it. */
public interface lII111li1 {
}
