package unnamed;

/** The request a BitmapLoader decodes a bitmap for; its users call no member of it. */
public interface ImageRequest {
}
