package unnamed;

/** The look of a content page (ContentConfig2, ContentLoader); its users call no member of it. */
public interface ContentStyle {
}
