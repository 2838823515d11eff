/*
 * Requests content data and exposes the resulting Baidu CpuAdView, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.CpuAdView;

public interface CpuContentLoader {

    void requestData();

    @Nullable
    CpuAdView getContentView();

}
