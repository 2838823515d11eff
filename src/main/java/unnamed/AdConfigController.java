/*
 * Fetches ad placement configs from the server and delivers them through callbacks, along with
 * product-ID mappings, high-ECPM pool configs and preload configs. requestAdConfig passes the
 * response to loadAdConfig on success and to onAdRequestError on failure. loadAdConfig may swap in
 * the previously cached config when the server asks for it. It then wraps the bid source in a
 * callback that caches the result before forwarding it. deliverConfig fills in a missing IP and
 * uses applyConfigItems to copy position-level fields onto every ad and bid item in place. On
 * failure, a cached config is used as a fallback only when no bid prices exist yet; otherwise an
 * error code and message pair is reported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装广告请求的相关接口
 */
public class AdConfigController {

    private static final String LOG_TAG = "AdController";

    /**
     * The field is volatile so the double-checked locking in getInstance cannot publish a
     * half-constructed controller to another thread.
     */
    private static volatile AdConfigController instance;
    private final Context context;

    private final AdRequestClient adRequestClient;
    private final ConfigMemoryCache configCache;

    private AdConfigController(Context context) {
        // The long-lived singleton keeps the application context rather than whatever context the
        // first caller passed.
        this.context = context.getApplicationContext();
        adRequestClient = new AdRequestClient(this.context);
        configCache = new ConfigMemoryCache();
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static AdConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigController.class) {
                if (instance == null) {
                    instance = new AdConfigController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断返回的配置是否需要缓存
     */
    private boolean checkRequestRemote(BidInfo bidInfo, PositionConfigBean positionConfigBean) {
        // Returns true when the config should be saved as the primary cache, and false when it
        // should only go to the fallback store. For example, a bid-strategy config with a null or
        // empty price map is a first-stage bid, so this returns false. A config flagged usePreStg
        // also returns false.
        boolean isBid = positionConfigBean.isBidStrategy();

        boolean downgrade = false;
        //实时Bid策略且还没有出价时，第一段返回的配置不缓存
        if (isBid) {
            if (bidInfo.getPriceMap() == null || bidInfo.getPriceMap().size() == 0) {
                downgrade = true;
            }
        }

        //是否使用上一次的配置
        boolean usePre = positionConfigBean.isUsePreStg();

        //不缓存此配置
        if (usePre || downgrade) {
            if (YgLog.isDebugEnabled()) {
                if (usePre) {
                    YgLog.debug("ygsdk_AD_LOAD", "广告位[" + bidInfo.getSlotId() + "]返回isUsePreStg:true，使用上一次的缓存配置");
                } else if (downgrade) {
                    YgLog.debug("ygsdk_AD_LOAD", "广告位[" + bidInfo.getSlotId() + "]实时Bid算法策略，第一段返回的Bid配置不需要缓存");
                }
            }
            // A false result makes loadAdConfig's callback call saveFallback instead of
            // saveConfig.
            return false;
        }
        return true;
    }

    /**
     * When bid prices already exist, this is the second bid stage and no cache is consulted.
     * Otherwise the slot's cached config is used. A cached config is marked as local, given a
     * "code-message" reason, and delivered straight to the bid source. Because it skips the
     * caching wrapper in loadAdConfig, it is not saved again.
     */
    private void onAdRequestError(BidInfo bidInfo, VolleyError error) {
        PositionConfigBean cachedConfig = null;
        //Bid实时算法处理
        if (bidInfo.hasPrices()) {
            YgLog.warn("ygsdk_AD_LOAD", "广告接口请求失败，Bid实时算法第二段，不使用缓存配置, error:" + error);
        } else {
            cachedConfig = AdConfigCache.getCachedConfig(bidInfo.getSlotId());
            YgLog.debug("ygsdk_AD_LOAD", "广告接口请求失败，使用缓存配置");
        }
        //使用缓存的配置
        if (cachedConfig != null) {
            cachedConfig.setLocalCacheConfig(true);
            Pair<Integer, String> result = buildErrorPair(error);
            // For example, a TimeoutError produces a reason of 500, a dash, and the fixed timeout
            // message.
            cachedConfig.setUseLocalStgReason(result.first + "-" + result.second);
            deliverConfig(bidInfo, bidInfo.getBidSource(), cachedConfig);
        } else {
            //没有配置
            Pair<Integer, String> result = buildErrorPair(error);
            // With no bid source, the failure is dropped silently.
            if (null != bidInfo.getBidSource()) {
                bidInfo.getBidSource().onError(result.first, result.second);
            }
        }
    }

    /**
     * The default is code -1 with "SimpleClassName:message". The type checks run in order and the
     * first match wins. YGServerError keeps the server's code and adds a prefix. ParseError uses
     * -500 and appends every stack frame, each preceded by a semicolon. TimeoutError replaces the
     * message and uses 500.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        int code = -1;
        String errMsg = error.getClass().getSimpleName() + ":" + error.getMessage();
        if (error instanceof YGServerError) {
            errMsg = "服务器异常:" + errMsg;
            code = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            code = -500;
            StringBuilder stringBuilder = new StringBuilder();
            for (StackTraceElement stackTraceElement : error.getStackTrace()) {
                stringBuilder.append(";");
                stringBuilder.append(stackTraceElement.toString());
            }
            errMsg += stringBuilder.toString();
        } else if (error instanceof TimeoutError) {
            errMsg = "接口请求超时";
            code = 500;
        }
        return new Pair<>(code, errMsg);
    }

    /**
     * 根据广告位，从服务器请求对应的广告策略
     *
     * @param bidInfo 广告位请求信息
     */
    public void requestAdConfig(BidInfo bidInfo) {
        // Both lambdas capture bidInfo, so each response is routed back to the slot that made the
        // request.
        adRequestClient.requestConfig(bidInfo,
                positionConfigBean -> loadAdConfig(bidInfo, positionConfigBean),
                error -> onAdRequestError(bidInfo, error));
    }

    private void loadAdConfig(BidInfo bidInfo, PositionConfigBean positionConfigBean) {
        // The slot is marked as loading before any config is chosen or delivered.
        AdConfigCache.markLoading(bidInfo.getSlotId());

        PositionConfigBean cachedConfig = null;
        // A null server bean skips this block and reaches deliverConfig as null, which reports the
        // "no ad rule config" error.
        if (positionConfigBean != null) {
            positionConfigBean.setLocalCacheConfig(false);//不是本地缓存配置
            // When usePreStg is set, the server has not resent the strategy, so the cached config
            // for the slot replaces the server bean. If nothing is cached, the server bean itself
            // is delivered.
            if (positionConfigBean.isUsePreStg()) {
                YgLog.debug("ygsdk_AD_LOAD", "使用上一次广告缓存配置 " + bidInfo.getSlotId());
                cachedConfig = AdConfigCache.getCachedConfig(bidInfo.getSlotId());
                //使用上一次有效 Stg的使用缓存
                if (cachedConfig != null) {
                    // The full cached config is serialized to the log only when ad stats are
                    // enabled.
                    if (SceneAdSdk.isAdStatsEnabled()) {
                        YgLog.debug("ygsdk_AD_LOAD", "上一次广告缓存配置 " + JSON.toJSONString(cachedConfig));
                    }
                    cachedConfig.setUseLocalStgReason("stg策略相同，服务端不重复下发");
                }
            }
        }
        // This wrapper stores the delivered config before forwarding success or failure to the bid
        // source.
        deliverConfig(bidInfo, new AdConfigCallback() {
            @Override
            public void onSuccess(PositionConfigBean configBean) {
                if (configBean != null) {
                    //缓存配置，降级时使用
                    if (checkRequestRemote(bidInfo, configBean)) {
                        YgLog.debug("ygsdk_AD_LOAD", "缓存广告位[" + bidInfo.getSlotId() + "]配置");
                        AdConfigCache.saveConfig(bidInfo.getSlotId(), configBean);
                    } else {
                        AdConfigCache.saveFallback(bidInfo.getSlotId(), configBean);
                    }
                }
                if (null != bidInfo.getBidSource()) {
                    bidInfo.getBidSource().onSuccess(configBean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (null != bidInfo.getBidSource()) {
                    bidInfo.getBidSource().onError(errorCode, message);
                }
            }
        }, cachedConfig != null ? cachedConfig : positionConfigBean);
    }

    /**
     * The predict upload for algorithm strategies runs before the null-callback and empty-config
     * checks, so it happens even when delivery then fails. A null or empty config yields error -1.
     * The IP is filled in first so that applyConfigItems copies a non-empty IP onto the items.
     */
    @SuppressWarnings("SameParameterValue")
    private void deliverConfig(BidInfo bidInfo, AdConfigCallback callback, PositionConfigBean positionConfigBean) {
        //算法策略时进行上报
        if (positionConfigBean != null) {
            if (positionConfigBean.isAlgStrategy()) {
                UserStats.getInstance().uploadPredict();
            }
        }
        if (callback == null) {
            return;
        }
        if (positionConfigBean == null || positionConfigBean.isEmpty()) {
            callback.onError(-1, "没有广告规则配置");
            return;
        }
        if (TextUtils.isEmpty(positionConfigBean.getIp())) {
            positionConfigBean.setIp(AdConfigManager3.getInstance().getIp());
        }
        // Both the ad list and the bid list are stamped; a null list is skipped inside
        // applyConfigItems.
        applyConfigItems(bidInfo.getRequestId(), bidInfo.getSlotId(), positionConfigBean,
                positionConfigBean.getAdConfig());

        applyConfigItems(bidInfo.getRequestId(), bidInfo.getSlotId(),
                positionConfigBean,
                positionConfigBean.getBidConfigs());
        callback.onSuccess(positionConfigBean);
    }

    /**
     * Mutates each item in place, copying identifiers, strategy fields, limits, mute flag and IP
     * from the parent config. requestId is stored as the item's product ID and is null for
     * high-ECPM pools. The parent's showLimit becomes each item's maxShowCount.
     */
    private void applyConfigItems(String requestId, String adPositionId, PositionConfigBean positionConfigBean, ArrayList<PositionConfigBean.PositionConfigItem> configItems) {
        if (configItems == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : configItems) {
            item.setVAdPosId(positionConfigBean.getVAdPosId());
            item.setVadPosName(positionConfigBean.getVadPosName());

            item.setAdProductID(requestId);
            item.setAdPositionID(adPositionId);
            item.setStgId(positionConfigBean.getStgId());
            item.setStgName(positionConfigBean.getStgName());
            item.setCrowdId(positionConfigBean.getCrowdId());
            item.setModuleId(positionConfigBean.getModuleId());
            item.setModuleName(positionConfigBean.getModuleName());
            item.setCpAdPosId(positionConfigBean.getCpAdPosId());
            item.setAdPosName(positionConfigBean.getAdPosName());
            item.setAdPositionType(positionConfigBean.getAdPositionType());
            item.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
            item.setMaxShowCount(positionConfigBean.getShowLimit());
            item.setEcpmLimit(positionConfigBean.getEcpmLimit());
            item.setMuted(positionConfigBean.getMuted());
            item.setIp(positionConfigBean.getIp());
            item.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
            item.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
            item.setBidStrategyType(positionConfigBean.getBidStrategyType());
        }
    }

    /**
     * 获取广告产品ID与广告位的映射信息
     *
     * @param callback 回调接口
     */
    public void fetchAdProdIdMapping(Callback2<List<AdProdID2PosAdIDBean>> callback) {
        // A response without a "configs" array and a network error both produce onError(null), so
        // the caller cannot tell them apart.
        adRequestClient.requestProdIdMapping(response -> {
            JSONArray posConfigResponses = response.optJSONArray("configs");
            if (posConfigResponses == null) {
                callback.onError(null);
            } else {
                // The org.json array is serialized to a string and re-parsed with fastjson into
                // typed beans.
                callback.onSuccess(JSON.parseArray(posConfigResponses.toString(), AdProdID2PosAdIDBean.class));
            }
        }, error -> callback.onError(null));
    }

    /**
     * 高价广告
     *
     * @param callback 回调接口
     */
    public void fetchHighEcpmConfig(Callback2<HighEcpmPositionConfigBean> callback) {
        // Failures pass only the Volley error's message.
        adRequestClient.requestHighEcpm(response -> handleHighEcpmResponse(callback, response), error -> callback.onError(error.getMessage()));
    }

    /**
     * All four pool lists are filled before the callback. onSuccess is still called when parsing
     * yields null, so the callback receives null.
     */
    private void handleHighEcpmResponse(Callback2<HighEcpmPositionConfigBean> callback, JSONObject response) {
        HighEcpmPositionConfigBean positionConfigBean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (positionConfigBean != null) {
            fillPositionConfigs(positionConfigBean.poolConfigs);
            fillPositionConfigs(positionConfigBean.errorPoolConfigs);
            fillPositionConfigs(positionConfigBean.bottomAdPoolConfigs);
            fillPositionConfigs(positionConfigBean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(positionConfigBean);
    }

    /**
     * Pools have no separate placement IDs, so the pool ID serves as both the CP and the virtual
     * position ID, and the pool name serves as the position name. These values are set before
     * applyConfigItems because the items copy them from the parent.
     */
    private void fillPositionConfigs(List<? extends PositionConfigBean> positionConfigs) {
        if (positionConfigs == null) {
            return;
        }

        for (PositionConfigBean configBean : positionConfigs) {
            configBean.setCpAdPosId(configBean.getAdPoolId());
            configBean.setVAdPosId(configBean.getAdPoolId());
            configBean.setAdPosName(configBean.getAdPoolName());
            applyConfigItems(null, configBean.getAdPoolId(), configBean, configBean.getAdConfig());
            applyConfigItems(null, configBean.getAdPoolId(), configBean, configBean.getBidConfigs());
        }
    }

    /**
     * 预加载
     *
     * @param callback 回调接口
     */
    public void fetchPreLoadConfig(Callback2<PreLoadBean> callback) {
        // A response that parses to null is reported as a network error rather than as success.
        adRequestClient.requestPreLoad(response -> {
            PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (bean != null) {
                callback.onSuccess(bean);
            } else {
                callback.onError("网络异常");
            }
        }, error -> callback.onError(error.getMessage()));
    }

}
