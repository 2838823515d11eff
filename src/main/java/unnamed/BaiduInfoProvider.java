/*
 * Supplies Baidu news content to the host app. requestContent starts a BaiduCpuNewsLoader for one
 * channel and reports results to the given listener. createFragment builds a
 * ContentBaiduInfoFragment that carries the config and channel in its arguments. Both paths send
 * the same "Hummer_info_request" stat event. The context passed in is kept until onDestroy clears
 * it, so a request after onDestroy hands a null context to the loader.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.AppActivity;
import com.talratra.guang.content.baidu.ContentBaiduInfoFragment;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.model.ContentConfig;

import java.util.Map;

public final class BaiduInfoProvider implements FragmentProvider {
    private Context context;
    private final ContentParams options;
    private Map<String, BaiduCpuNewsLoader> loaders;
    private final ContentConfig config;

    public BaiduInfoProvider(Context context, ContentParams contentParams, ContentConfig contentConfig) {
        this.context = context;
        this.config = contentConfig;
        this.options = contentParams;
    }

    @Override
    public ContentType getType() {
        return ContentType.INFO_BAIDU;
    }

    @Override
    public void requestContent(String str, ContentLoadListener contentLoadListener) {
        SceneLog.logDebug("百度资讯 : 开始加载：" + str);
        // An empty or null channel is only logged: no loader starts and the listener gets no
        // callback.
        if (TextUtils.isEmpty(str)) {
            SceneLog.logErrorWithTag("info_baidu", "传入的百度频道异常");
        } else {
            // The loader is not kept here, so results reach the caller only through
            // contentLoadListener.
            new BaiduCpuNewsLoader(this.context, new ContentAdParams(this.options, this.config, str), contentLoadListener).loadNews();
            StatTracker.newEvent("Hummer_info_request").setContentConfig(this.config).send();
        }
    }

    @Override
    public Fragment createFragment(String str) {
        ContentBaiduInfoFragment baiduInfoFragment = new ContentBaiduInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_extra_data", this.config);
        bundle.putString("intent_extra_channel", str);
        baiduInfoFragment.setArguments(bundle);
        // Arguments are set before loadInfo, so the fragment already holds the config and channel
        // when it starts loading with the options.
        baiduInfoFragment.loadInfo(this.options);
        StatTracker.newEvent("Hummer_info_request").setContentConfig(this.config).send();
        // Only when the options ask for lock-screen display is the Baidu SDK activity allowed to
        // show over the lock screen.
        if (this.options.isShowOnLockScreen()) {
            AppActivity.canLpShowWhenLocked(true);
        }
        return baiduInfoFragment;
    }

    @Override
    public void onDestroy() {
        if (this.loaders != null) {
            this.loaders.clear();
            this.loaders = null;
        }
        this.context = null;
    }
}
