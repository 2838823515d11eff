/*
 * Static entry points for installing libraries from a path. Every install overload builds a fresh
 * InstallBuilder and runs execute, passing null for whichever of the mark flag and the download
 * callback it leaves out. The other factories return a new builder preset for defaults, for a path
 * callback or for unpacking. The nested interfaces define the download result callback, the path
 * callback, an install hook and a storage contract for resolving, loading, marking and listing
 * libraries.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LibraryInstaller {

    public interface DownloadCallback {
        void success();
        void onError(Throwable e);
    }

    public interface PathCallback {
        void onPath(String path);
    }

    public interface InstallListener {
        void onInstall(Context context, String[] list, String libName, File libPath, InstallBuilder builder);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private LibraryInstaller() {}

    /**
     * Each call creates its own builder, so installs share no builder state.
     */
    public static void install(Context context,String path,String markSdcardLibsInstallFlag,DownloadCallback downloadCallback) {
        new InstallBuilder().execute(context, path, markSdcardLibsInstallFlag, downloadCallback);
    }

    public static InstallBuilder newBuilder() {
        return new InstallBuilder().withDefaults();
    }

    public static InstallBuilder newBuilderFor(PathCallback callback) {
        return new InstallBuilder().withPathCallback(callback);
    }

    public static InstallBuilder newUnpackBuilder(){
        return new InstallBuilder().withUnpack();
    }

    public static void installSimple(Context context, String path) {
        install(context, path, null, null);
    }

    public static void installNamed(Context context, String path, String markSdcardLibsInstallFlag) {
        install(context, path, markSdcardLibsInstallFlag, null);
    }

    public static void installWithCallback(Context context, String path, DownloadCallback downloadCallback) {
        install(context, path, null, downloadCallback);
    }

    public interface LibraryStorage {
        String resolveLibrary(String abi);
        void loadLibrary(String path);
        void markInstalled(String path);
        String getLibraryPath(String path);
        String[] listLibraries();
    }
}
