package unnamed;

// SKEL
public class CsjDownloadListener {
}
