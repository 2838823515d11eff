package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultListener4 {
    /**
     * @param resultCode 状态码
     * @param resultMsg  状态信息
     * @param resultData 数据
     */
    void onResult(int resultCode, @Nullable String resultMsg, @NonNull String resultData);

}
