package unnamed;

/** The file target of a component download (TargetHolder, ComponentChoice); ComponentOptionA is the zip target. */
public interface ComponentOptionB {
}
