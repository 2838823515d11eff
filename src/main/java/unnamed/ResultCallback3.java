package unnamed;

/** The callback a PluginHandler answers an action on; its users call no member of it. */
public interface ResultCallback3 {
}
