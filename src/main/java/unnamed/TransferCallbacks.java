/*
 * Groups two transfer callback contracts: SpeedHolder stores and reports a bytes-per-second rate,
 * and ProgressListener receives start, update, end and reset events with byte counts.
 */
package unnamed;

/**
 * 下载、上传等的回调接口
 */
public interface TransferCallbacks {
    /**
     * 速度持有者
     */
    public static interface SpeedHolder{
        void setSpeed(int bytesPerSecond);

        /**
         * Gets the current speed.
         */
        int getSpeed();
    }


    public static interface ProgressListener {
        void start(long totalSize);

        void update(long readSize);

        void end(long readSize);

        void reset();
    }
}
