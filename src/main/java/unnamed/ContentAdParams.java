/*
 * Wraps built content parameters, a content config and a channel id string, and turns them into
 * the Baidu content SDK's two request objects: a native request and an H5 web request. Most
 * getters just forward to the parameters or the config.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.talratra.guang.content.base.model.ContentConfig;

/**
 * <p>内容广告参数</p>
 */
public final class ContentAdParams {

    private final String channelId;
    private final ContentParams params;
    private final ContentConfig config;

    public ContentAdParams(@NonNull ContentParams params,
                           @NonNull ContentConfig config,
                           @NonNull String channelId) {
        // Holds references only, so the listener is read from params at call time and a later
        // setContentListener on them is seen here.
        this.params = params;
        this.config = config;
        this.channelId = channelId;
    }

    /** 获取当前是否为暗黑模式 */
    public boolean isDarkMode() {
        return params.isDarkMode();
    }

    /**
     * 构建内容广告请求对象
     *
     * @return 内容请求参数
     */
    public CPUAdRequest buildAdRequest() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setCustomUserId(SceneAdSdk.getCustomUserId());
        builder.setLpFontSize(getCpuFontSize());
        builder.setLpDarkMode(params.isDarkMode());

        // The parsed channel number picks extra settings: 1080 adds the city, 1090 sets list scene
        // 19, and any other number adds neither.
        int channelNumber = getChannelIdNumber();
        if (channelNumber == 1080) {
            // 设置频道城市
            builder.setCityIfLocalChannel(params.getCity());
        } else if (channelNumber == 1090) {
            builder.setListScene(19);
        }
        // The sub-channel is set only when it is non-empty, and buildWebRequest applies the same
        // rule.
        if (!TextUtils.isEmpty(params.getSubChannelId())) {
            builder.setSubChannelId(params.getSubChannelId());
        }
        return builder.build();
    }

    public ContentConfig getConfig() {
        return config;
    }

    /**
     * 构建 H5 广告请求参数
     *
     * @return H5 内容请求参数
     */
    public CPUWebAdRequestParam buildWebRequest() {
        String userId = SceneAdSdk.getCustomUserId();
        boolean darkMode = params.isDarkMode();
        String city = params.getCity();

        // Unlike buildAdRequest, the web request always uses the regular font size and always sets
        // the city, whatever the channel is.
        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(userId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(darkMode)
                .setCityIfLocalChannel(city);

        if (!TextUtils.isEmpty(params.getSubChannelId())) {
            builder.setSubChannelId(params.getSubChannelId());
        }
        return builder.build();
    }

    /** 获取页面大小 */
    public int getPageSize() {
        return params.getPageSize();
    }

    /** 将文本大小转换为百度 SDK 的落地页字号 */
    public CpuLpFontSize getCpuFontSize() {
        // SMALL and LARGE map to their SDK sizes; any other non-null size, including NORMAL, stays
        // REGULAR.
        CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
        switch (params.getFontSize()) {
            case SMALL:
                fontSize = CpuLpFontSize.SMALL;
                break;
            case LARGE:
                fontSize = CpuLpFontSize.LARGE;
                break;
        }
        return fontSize;
    }

    /** 获取内容状态监听器 */
    public AdContentListener getContentListener() {
        return params.getContentListener();
    }

    /** 获取资源位编号 */
    public String getSourceId() {
        return config.sourceId;
    }

    /** 将频道编号转换为数字，无法解析时返回 1090 */
    public int getChannelIdNumber() {
        // A null or non-numeric id such as "news" makes parseInt throw, so 1090 is returned and
        // buildAdRequest takes the list-scene branch.
        try {
            return Integer.parseInt(this.channelId);
        } catch (Exception ignored) {
        }
        return 1090;
    }

    /** 获取超时时间 */
    public int getTimeout() {
        return params.getTimeout();
    }
}
