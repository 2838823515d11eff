package unnamed;

/** An item of a download Section; its users call no member of it. */
public interface DownloadItem2 {
}
