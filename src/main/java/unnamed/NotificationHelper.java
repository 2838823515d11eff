/*
 * Asks FileDownloader to run its service in the foreground with the given notification, directly
 * when the service is already connected, otherwise from a callback passed to bindService, so the
 * return value only tells which of the two paths was taken.
 */
package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * 通知管理工具类
 */
public class NotificationHelper {
    /**
     * 发送通知，已绑定服务时立即发送并返回true，否则绑定后再发送并返回false
     */
    public boolean postNotification(final int id, final Notification notification){
        // 判断当前是否已绑定
        if(FileDownloader.getImpl().isServiceConnected()){
            // 已绑定
            FileDownloader.getImpl().startForeground(id, notification);
            return true;
        }

        // 未绑定，尝试绑定
        FileDownloader.getImpl().bindService(new Runnable(){
            @Override
            public void run(){
                FileDownloader.getImpl().startForeground(id, notification);
            }
        });

        return false;
    }
}
