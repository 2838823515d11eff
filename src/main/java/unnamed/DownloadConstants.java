/*
 * Holds the string key that identifies the FileDownloader download back end.
 */
package unnamed;

/**
 * @description 下载框架常量
 */
public interface DownloadConstants {


    interface DownloaderKeys {
        /**
         * FileDownloader 下载
         */
        String fileDownloader = "filedownloader";
    }

}
