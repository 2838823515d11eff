/*
 * Opens files from the app's assets for URL requests through one shared instance. init stores the
 * context and a fresh concurrent path set, so it must run before preload or openListedAsset. When
 * enabled, preload walks rootDir breadth-first on a new thread and records each leaf path relative
 * to rootDir. openListedAsset then opens only a URL whose path equals, or ends with, a recorded
 * entry. When disabled, the URL path is opened directly under rootDir.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetFileLoader {
    private Context context;
    private CopyOnWriteArraySet<String> fileNames;
    private String rootDir = "";
    private boolean stopped = false;
    private boolean enabled = false;

    private volatile static AssetFileLoader instance;

    /**
     * Double-checked locking: the volatile field publishes the built instance to other threads,
     * and the lock is taken only while it is still null.
     */
    public static AssetFileLoader getInstance() {
        if (null == instance) {
            synchronized (AssetFileLoader.class) {
                if (null == instance) {
                    instance = new AssetFileLoader();
                }
            }
        }

        return instance;
    }

    public AssetFileLoader init(Context context) {
        this.context = context;
        // A new set drops paths recorded by an earlier scan, so the next preload scans again.
        fileNames = new CopyOnWriteArraySet<>();
        stopped = false;
        return this;
    }

    public void stop() {
        // The scan loop checks this flag before each queued directory, so a running scan ends at
        // its next step.
        this.stopped = true;

        if (null != fileNames && fileNames.size() > 0) {
            fileNames.clear();
        }
    }

    public AssetFileLoader setRootDir(String rootDir) {
        this.rootDir = rootDir;
        return this;
    }

    /**
     * 资源加载器是否启用。
     * 启用时只打开扫描到的文件。
     * @see #openListedAsset
     */
    public AssetFileLoader setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * 启用时在后台线程扫描 rootDir 下的文件。
     * @see #scanAssets
     */
    public AssetFileLoader preload() {
        if (!enabled) {
            return this;
        }
        // Once any path is recorded, no new scan starts. A scan that found nothing leaves the set
        // empty, so a later call scans again.
        if (0 == fileNames.size()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanAssets(rootDir);
                }
            }).start();
        }
        return this;
    }

    /**
     * 打开 assets 中的文件，失败时返回 null。
     * @param filePath 文件路径
     */
    public InputStream openAsset(String filePath) {
        try {
            // The caller owns the returned stream and must close it. An IOException, such as a
            // missing file, yields null.
            return context.getAssets().open(filePath);
        } catch (IOException ignored) {
        }

        return null;
    }

    public InputStream openListedAsset(String url) {
        // A malformed URL leaves the path empty here, so the method returns null.
        String assetPath = extractPath(url);
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }

        if (!enabled) {
            if (TextUtils.isEmpty(rootDir)) {
                return openAsset(assetPath);
            } else {
                return openAsset(rootDir + File.separator + assetPath);
            }
        }

        // Example: with rootDir "web" and "img/a.png" recorded, the URL path "static/img/a.png"
        // ends with "/img/a.png", so "web/img/a.png" is opened. The first match in set order wins.
        // With no match, null is returned.
        if (null != fileNames) {
            for (String path : fileNames) {
                if (assetPath.equals(path) || assetPath.endsWith(File.separator + path)) {
                    if (TextUtils.isEmpty(rootDir)) {
                        return openAsset(path);
                    } else {
                        return openAsset(rootDir + File.separator + path);
                    }
                }
            }
        }

        return null;
    }

    private String extractPath(String url) {
        String path = "";
        try {
            URL netUrl = new URL(url);
            path = netUrl.getPath();
            // When the path begins with the decoded prefix, its first character is dropped, unless
            // that character is the whole path.
            if (path.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (1 == path.length()) {
                    return path;
                }

                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 扫描Asset中的资源文件。保存其在asset中的相对路径。
     * 格式：
     * 若加入AssetFileLoader中的路径形为 rootDir/${subPath}/xxx.xx
     * 存储取值为 ${subPath}/xxx.xx
     * @param rootDir assets中的累起始路径
     */
    private AssetFileLoader scanAssets(String rootDir) {
        try {
            LinkedList<String> queue = new LinkedList<>();
            // AssetManager.list returns an empty array for a file, so an entry with no children is
            // recorded and any other entry is queued.
            for (String subFile : context.getAssets().list(rootDir)) {
                String fullPath = TextUtils.isEmpty(rootDir) ? subFile : rootDir + File.separator + subFile;
                if (context.getAssets().list(fullPath).length == 0) {
                    addAssetPath(fullPath);
                } else {
                    queue.add(fullPath);
                }
            }

            // An IOException from any list call ends the whole scan silently. Paths recorded
            // before it are kept.
            while (!queue.isEmpty() && !stopped) {
                String path = queue.removeFirst();
                String[] files = context.getAssets().list(path);
                if (files.length == 0) {
                    addAssetPath(path);
                } else {
                    for (String asset : files) {
                        AssetManager assets = context.getAssets();
                        String subPath = path + File.separator + asset;
                        if (assets.list(subPath).length == 0) {
                            addAssetPath(subPath);
                        } else {
                            queue.add(path + File.separator + asset);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return this;
    }

    private void addAssetPath(String fullPath) {
        String s = rootDir + File.separator;
        String subPath = fullPath;
        if (!TextUtils.isEmpty(rootDir)) {
            // Everything up to and including the first "rootDir/" is cut. For rootDir "web",
            // "web/js/app.js" is stored as "js/app.js".
            int index = fullPath.indexOf(s);
            if (index >= 0) {
                subPath = fullPath.substring(index + s.length());
            }
        }
        fileNames.add(subPath);
    }
}
