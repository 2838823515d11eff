package unnamed;

public class DefaultMarkerType implements MarkerType {
}
