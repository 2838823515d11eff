package unnamed;

/** Base of the SDK's shared configuration objects. */
public class BaseConfig {
}
