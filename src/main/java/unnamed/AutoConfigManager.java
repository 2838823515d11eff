/*
 * Keeps auto-strategy table configs in step with a local cache. parseConfigs and loadConfigs
 * attach any tables already held in AdConfigCache for each strategy id and hand the whole list to
 * the callback at once. They then pass the entries that have no cached tables to
 * downloadMissingConfigs. Downloads go through the listener's uploadEvent, and on success
 * loadCachedStrategy reads the protobuf file AutoConfig/<strategyId> under the app's external
 * files directory, converts it and updates AdConfigCache; an unreadable or empty file goes to the
 * listener's reportEvent instead. The listener must be set before any entry needs downloading.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动策略配置管理类
 * 1、解析配置
 * 2、策略本地缓存管理
 */
public class AutoConfigManager {

    //自动策略配置文件目录
    private static final String DIR_NAME = "AutoConfig";
    /**
     * Passed to getExternalFilesDir, where null selects the root of the app-specific external
     * files directory rather than a typed subdirectory.
     */
    private static final String FILE_TYPE = null;

    private final Context context;
    /**
     * Set through setListener; downloadMissingConfigs and loadCachedStrategy both call it, so it
     * has to be in place before any entry needs a download.
     */
    private  AutoStrategyManager listener;

    private static AutoConfigManager instance ;

    // ---- 单例与初始化 -------------------------------------------------------------

    public static AutoConfigManager getInstance() {
        // The first call creates the instance with the application context from SceneAdSdk, so it
        // does not hold an activity; later calls return that same instance.
        if (instance == null) {
            instance = new AutoConfigManager(SceneAdSdk.getApplication());
        }
        return instance;
    }

    private AutoConfigManager(Context context) {
        this.context = context;
    }

    /**
     * 解析配置内容
     * 没有缓存表的配置会去下载
     */
    @WorkerThread
    public void parseConfigs(JSONArray data, ResultCallback2<List<AutoStrategyConfig.AutoStrategyConfigTables>> callback) {
            // Null or empty input reports null to the callback, whereas loadConfigs reports an
            // empty list for the same case.
            if (data == null || data.length() == 0) {
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }
        List<AutoStrategyConfig.AutoStrategyConfigTables> confis = new ArrayList<>();
        List<AutoStrategyConfig.AutoStrategyConfigTables> updataConfis = new ArrayList<>();
        AutoStrategyConfig cachedConfig = AdConfigCache.getAutoStrategyConfig();
        for (int i = 0 ; i < data.length(); i++) {
            JSONObject one = data.optJSONObject(i);
            // fastjson maps each element to a table entry, and the result list keeps the input
            // order.
            AutoStrategyConfig.AutoStrategyConfigTables adStrategyTable = JSON.parseObject(one.toString(), AutoStrategyConfig.AutoStrategyConfigTables.class);
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> cacheStrategyList = findCachedTables(cachedConfig, adStrategyTable.getAutoStrategyId());
            // A null result (no cached strategy for this id) and an empty list are handled alike:
            // the entry is passed on without tables and queued for download, and only the log text
            // differs. Example: id A cached with 2 tables and id B uncached give the callback [A
            // with 2 tables, B bare] and one download, for B.
            if (cacheStrategyList == null || cacheStrategyList.size() <= 0) {
                if(cacheStrategyList == null){
                    YgLog.debug("ygsdk_AUTO_STG","自动策略配置："+adStrategyTable.getAutoStrategyId()+"，没有缓存配置，需要下载");
                }else {
                    YgLog.debug("ygsdk_AUTO_STG","自动策略配置："+adStrategyTable.getAutoStrategyId()+"，有缓存,但表是空的，重新下载看看");
                }
                updataConfis.add(adStrategyTable);
                confis.add(adStrategyTable);
            } else {
                adStrategyTable.setAdAutoStrategyTables(cacheStrategyList);
                confis.add(adStrategyTable);
            }
        }

       // The callback gets the list before any request starts, so bare entries stay bare here;
       // downloaded tables reach only AdConfigCache, later.
       callback.onResult(confis);

        if(updataConfis.size() > 0){
            // Runs on this thread after the callback returns, and it only issues the requests
            // without waiting for them.
            downloadMissingConfigs(updataConfis);
        }
    }
    /**
     * Same flow as parseConfigs for entries that are already objects; setAdAutoStrategyTables
     * changes the caller's own entries in place.
     */
    @WorkerThread
    public void loadConfigs(ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> data, ResultCallback2<List<AutoStrategyConfig.AutoStrategyConfigTables>> callback) {
        if (data == null || data.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }
        List<AutoStrategyConfig.AutoStrategyConfigTables> confis = new ArrayList<>();
        List<AutoStrategyConfig.AutoStrategyConfigTables> updataConfis = new ArrayList<>();
        AutoStrategyConfig cachedConfig = AdConfigCache.getAutoStrategyConfig();
        for (int i = 0; i < data.size(); i++) {
            AutoStrategyConfig.AutoStrategyConfigTables  one = data.get(i) ;
            AutoStrategyConfig.AutoStrategyConfigTables adStrategyTable = one;
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> cacheStrategyList = findCachedTables(cachedConfig, adStrategyTable.getAutoStrategyId());
            if (cacheStrategyList == null || cacheStrategyList.size() <= 0) {
                if(cacheStrategyList == null){
                    YgLog.debug("ygsdk_AUTO_STG","自动策略配置："+adStrategyTable.getAutoStrategyId()+"，没有缓存配置，需要下载 ");
                }else {
                    YgLog.debug("ygsdk_AUTO_STG","自动策略配置："+adStrategyTable.getAutoStrategyId()+"，有缓存,但表是空的，重新下载看看");
                }
                updataConfis.add(adStrategyTable);
                confis.add(adStrategyTable);

            } else {
                adStrategyTable.setAdAutoStrategyTables(cacheStrategyList);
                confis.add(adStrategyTable);
            }
        }

        callback.onResult(confis);

        if(updataConfis.size() > 0){
            downloadMissingConfigs(updataConfis);
        }

    }

    /**
     * Issues one request per entry and counts the answers on a latch; the wait and its log run in
     * a ThreadUtils3 task, so this method returns as soon as the requests are issued.
     */
    private void downloadMissingConfigs(List<AutoStrategyConfig.AutoStrategyConfigTables> updataConfis) {
        int total = updataConfis.size();
        if (total == 0) {
            return;
        }
        long start = System.currentTimeMillis();
        // Holds one count per entry, and each entry lowers it once: straight away, or in its
        // success or error callback.
        CountDownLatch countDown = new CountDownLatch(updataConfis.size());
        for (AutoStrategyConfig.AutoStrategyConfigTables  item : updataConfis) {
            String url = item.getUrl();
            String strategyId = item.getAutoStrategyId();
            // Entries that already carry tables count as done without any request.
            if(item.getAdAutoStrategyTables()!=null && item.getAdAutoStrategyTables().size()>0){
                countDown.countDown();
            }else {
                listener.uploadEvent(strategyId,url, new Callback2<String>(){
                 @Override
                 public void onSuccess(String data) {
                   countDown.countDown();
                   // The latch is lowered before the file is read, so parsing does not delay the
                   // count; the response string itself is not used.
                   loadCachedStrategy(strategyId,url);
                 }

                 @Override
                 public void onError(String msg) {
                   countDown.countDown();
                 }
               });
            }
        }

        ThreadUtils3.execute(()->{
            try {
                // Waits at most 30 s and only logs the outcome; a timeout cancels nothing.
                // Example: 3 entries with 1 already filled, 1 answered and 1 silent log a timeout
                // with 1 remaining after about 30000 ms.
                boolean completed = countDown.await(30, TimeUnit.SECONDS);
                String tips = completed ? "完成" : "超时";
                long time = System.currentTimeMillis() - start;
                YgLog.debug("ygsdk_AUTO_STG","下载自动策略配置"+tips+"剩余个数：" + countDown.getCount()+", 耗时："+time+"ms");
            } catch (InterruptedException e) {
            }

        });
    }

    /**
     * Searches the V2 list before the older list, so an id present in both yields its V2 tables.
     * The first match's tables are returned as stored, possibly empty, and null means there is no
     * cache or no match.
     */
    private ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> findCachedTables(AutoStrategyConfig cachedConfig, String strategyId) {
        if (cachedConfig == null) {
            return null;
        }
        if (cachedConfig.getAutoV2Strategies() != null && cachedConfig.getAutoV2Strategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables strategy : cachedConfig.getAutoV2Strategies()) {
                if (strategyId.equals(strategy.getAutoStrategyId())) {
                    return strategy.getAdAutoStrategyTables();
                }
            }
        }
        if (cachedConfig.getAutoStrategies() != null && cachedConfig.getAutoStrategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables strategy : cachedConfig.getAutoStrategies()) {
                if (strategyId.equals(strategy.getAutoStrategyId())) {
                    return strategy.getAdAutoStrategyTables();
                }
            }
        }
        return null;
    }


    // ---- 文件加载 -------------------------------------------------------------

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String strategyId) throws Exception {
        // A missing or unreadable file gives null, but a file that exists and fails to parse
        // throws.
        File file = getConfigFile(strategyId);
        if (file.exists() && file.canRead()) {
            return parseStrategyFile(file);
        }
        return null;
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File file) throws Exception {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return AdAutoStrategyProto.AdAutoStrategy.parseFrom(inputStream);
        }
    }

    /**
     * 获取可读的本地配置文件，不存在或不可读时返回null
     */
    public File getValidConfigFile(String strategyId) {
        File file = getConfigFile(strategyId);
        if (file.exists() && file.canRead()) {
            return file;
        }
        return null;
    }

    /**
     * 获取本地缓存的配置文件
     */
    public File getConfigFile(String strategyId) {
        File externalFilesDir = context.getExternalFilesDir(FILE_TYPE);
        File directory = new File(externalFilesDir, DIR_NAME);
        // Every lookup creates AutoConfig if absent, even for a file that does not exist; the
        // strategy id is used unchanged as the file name, giving one file per id.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, (strategyId));
        return file;
    }

    public void setListener(AutoStrategyManager listener) {
        this.listener = listener;
    }

    public void saveToCache(AutoStrategyConfig.AutoStrategyConfigTables item) {
        /* 数据存储 */
        AdConfigCache.saveAutoStrategy(item);
    }

    /**
     * Returns true only when a file existed and its delete succeeded; null, missing files and
     * exceptions give false, and exceptions are logged.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception ignore) {
                YgLog.warn(null,"删除文件异常："+file.getAbsoluteFile());
            }
        }
        return false;
    }

    /**
     * Runs after a successful download and reads the saved file back from disk, so the on-disk
     * copy alone decides the outcome.
     */
    public void loadCachedStrategy(String strategyId,String url) {
        AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = null;
        try {
            adAutoStrategy = readStrategy(strategyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read errors arrive here as null; a null strategy or one without tables counts as a
        // failure and goes to reportEvent with the same id and url.
        if (adAutoStrategy == null || adAutoStrategy.getAdAutoStrategyTablesList() == null || adAutoStrategy.getAdAutoStrategyTablesList().size() <= 0) {
            YgLog.warn("ygsdk_AUTO_STG","自动策略缓存解析失败,可能是缓存文件已损坏，删除并重新下载配置："+strategyId);
            listener.reportEvent(strategyId, url);
        } else {
            AutoStrategyConfig.AutoStrategyConfigTables table = AutoStrategyConverter.convert(adAutoStrategy);
            // The url is copied onto the converted table before it is passed to
            // updateAutoStrategy.
            table.setUrl(url);
            AdConfigCache.updateAutoStrategy(table);
        }
    }
}
