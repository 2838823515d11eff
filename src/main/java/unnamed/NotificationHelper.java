package unnamed;

import android.app.Notification;

/**
 * 通知管理工具类
 */
public class NotificationHelper {
    /**
     * 发送通知，已绑定服务时立即发送并返回true，否则绑定后再发送并返回false
     */
    public boolean postNotification(final int id, final Notification notification){
        // 判断当前是否已绑定
        if(NotificationServiceClient.getInstance().isBound()){
            // 已绑定
            NotificationServiceClient.getInstance().sendNotification(id, notification);
            return true;
        }

        // 未绑定，尝试绑定
        NotificationServiceClient.getInstance().bindService(new Runnable(){
            @Override
            public void run(){
                NotificationServiceClient.getInstance().sendNotification(id, notification);
            }
        });

        return false;
    }
}
