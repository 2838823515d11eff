package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * Stores download model information.
 */
public interface DownloadStore {

    /**
     * Find the download id of the url.
     *
     * @param url          the url
     * @param defaultValue the fallback value
     * @return the download id
     */
    int findId(final String url, int defaultValue);

    /**
     * Save the model.
     *
     * @param model the model
     * @return success or failure
     */
    boolean saveModel(final FileDownloadModel model);

}
