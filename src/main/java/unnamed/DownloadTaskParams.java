package unnamed;

/** The download parameters a ParamResolver parses from a string; its users call no member of them. */
public interface DownloadTaskParams {
}
