package unnamed;

/** The settings SettingsStore parses from its stored JSON; its users read no field of it. */
public class SettingsModel {
}
