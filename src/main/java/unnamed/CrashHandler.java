/*
 * Installs itself as the process-wide default uncaught exception handler and turns each reported
 * throwable into a properties file holding app, build, storage, display and memory details plus
 * the full stack trace and cause chain. install saves the previous handler and the Context;
 * uncaughtException restores that handler, then runs reportException, which goes through
 * handleException into collectDeviceInfo and writeCrashFile. Afterwards it either passes the crash
 * to the saved handler (SILENT) or calls ProcessPhoenix.illIIl. The crashInfo object is shared by
 * all reports and never cleared, so each key keeps its last value until a later report overwrites
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.syvetor.basis.crashreport.ReportingInteractionMode;
import com.syvetor.basis.utils.ProcessPhoenix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_VERSION_NAME = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_VERSION_CODE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_RESERVED = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_PACKAGE_NAME = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_FILES_DIR = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_MODEL = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_OS_VERSION = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_BOARD = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_BRAND = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_DEVICE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_DISPLAY = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_FINGERPRINT = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_HOST = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_ID = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_DEVICE_MODEL = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_PRODUCT = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_TAGS = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_BUILD_TIME = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_BUILD_TYPE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_USER = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_TOTAL_STORAGE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_CUSTOM_DATA = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_STACK_TRACE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String MARKER_PAIR_FIRST = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String MARKER_PAIR_SECOND = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String MARKER_SINGLE = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_SUPPLEMENT = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_DENSITY = StringDecoder.decode(new byte[]{},
	new byte[]{});

private static final String KEY_MAX_MEMORY = StringDecoder.decode(new byte[]{},
	new byte[]{});

public static final String EXPORTED_LABEL = StringDecoder.decode(new byte[]{},
	new byte[]{});

public static final String KEY_SILENT_FLAG = StringDecoder.decode(new byte[]{},
	new byte[]{});

public static final String SILENT_PREFIX = StringDecoder.decode(new byte[]{},
	new byte[]{});

public static final String FILE_SUFFIX = StringDecoder.decode(new byte[]{},
	new byte[]{});

public static final String EXPORTED_LABEL_ALT = StringDecoder.decode(new byte[]{},
	new byte[]{});

/**
 * Set by install or setContext; read by collectDeviceInfo, the non-silent branch of
 * uncaughtException and the crash-file listing methods.
 */
private Context context;
/**
 * The handler that was the default before install replaced it; stays null until install runs.
 */
private Thread.UncaughtExceptionHandler defaultHandler;
/**
 * Filled by collectDeviceInfo and handleException and written out by writeCrashFile; once
 * reportSilently adds its flag, later reports also carry it and get SILENT_PREFIX in their file
 * names.
 */
private Properties crashInfo = new Properties();
/**
 * Entries added with addCustomParam are rendered into KEY_CUSTOM_DATA on every report.
 */
public Map<String, String> customInfo = new HashMap<String, String>();
/**
 * Used by reportException, and by handleException when it is given a null mode; it picks between
 * delegating to the saved handler and the ProcessPhoenix branch.
 */
private ReportingInteractionMode reportMode = ReportingInteractionMode.SILENT;
private Bundle extras = new Bundle();
/**
 * Built on the first getLogDirectory call and cached for the rest of the process.
 */
private String logDirectory = null;
// set when the stack trace contains both pair markers; suppresses onHandled
private boolean hasMarkerPair = false;
// set when the stack trace contains the single marker; suppresses onHandled
private boolean hasSingleMarker = false;
private static CrashHandler instance;
private static final int MAX_REPORTS = 5;
/**
 * Static, so every instance shares it; setReportUri writes it and sendReport reads it.
 */
private static Uri reportUri;

/**
 * Synchronized lazy creation: the first call builds the instance and every later call returns that
 * same object.
 */
public synchronized static CrashHandler getInstance() {
	if (instance == null) {
	    instance = new CrashHandler();
	}
	return instance;
}

public void install(Context context) {
	// The current default must be captured before it is replaced, otherwise it could not be
	// restored or delegated to later.
	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	Thread.setDefaultUncaughtExceptionHandler(this);
	this.context = context;
}

@Override
public void uncaughtException(Thread t, Throwable ex) {
	try {
	    // Restoring first means any further uncaught exception goes to the previous handler
	    // instead of re-entering this one; failures while reporting are swallowed so the code
	    // below still runs.
	    restoreDefaultHandler();
	    reportException(ex);
	} catch (Exception ignored) {
	}

	// TOAST mode pauses this thread for 4000 ms before continuing; an interrupt ends the pause
	// early and is logged.
	if (reportMode == ReportingInteractionMode.TOAST) {
	    try {
		Thread.sleep(4000);
	    } catch (InterruptedException e) {
		Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{},
			new byte[]{}), e);
	    }
	}

	// SILENT delegates to the handler saved by install; every other mode logs the app label and
	// message, then always calls ProcessPhoenix.illIIl in the finally block, even if the label
	// lookup failed.
	if (reportMode == ReportingInteractionMode.SILENT) {
	    defaultHandler.uncaughtException(t, ex);
	} else {
	    // decoded value is not used
	    StringDecoder.decode(new byte[]{},
		    new byte[]{});
	    try {
		PackageManager packageManager = context.getPackageManager();
		CharSequence appName = packageManager.getApplicationInfo(context.getPackageName(), 0)
			.loadLabel(packageManager);
		Logger2.error(LOG_TAG, appName + StringDecoder.decode(new byte[]{},
			new byte[]{}) + ex.getMessage(), ex);
	    } catch (PackageManager.NameNotFoundException e) {
		Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{},
			new byte[]{}), e);
	    } finally {
		Logger2.info(LOG_TAG, StringDecoder.decode(new byte[]{},
			new byte[]{}) + android.os.Process.myPid(), this);
		ProcessPhoenix.illIIl(context);
	    }
	}
}

/**
 * Empty here; handleException calls it for SILENT and TOAST when neither stack-trace marker was
 * found.
 */
public void onHandled(Context context, String label) {
}

/**
 * A repeated key replaces the earlier value.
 */
public void addCustomParam(String key, String value) {
	this.customInfo.put(key, value);
}

public void reportException(Throwable ex) {
	handleException(ex, reportMode);
}

/**
 * The flag is put into the shared crashInfo before handling, so writeCrashFile adds SILENT_PREFIX
 * to the file name; the mode is forced to SILENT whatever reportMode is.
 */
public void reportSilently(Throwable ex) {
	this.crashInfo.put(KEY_SILENT_FLAG, StringDecoder.decode(new byte[]{},
		new byte[]{}));
	handleException(ex, ReportingInteractionMode.SILENT);
}

public void handleException(Throwable ex, ReportingInteractionMode mode) {
	// A null mode falls back to reportMode, and a null throwable is replaced by a new Exception so
	// the trace code below always has something to print.
	if (mode == null) {
	    mode = this.reportMode;
	}
	if (ex == null) {
	    ex = new Exception(StringDecoder.decode(new byte[]{},
		    new byte[]{}));
	}
	collectDeviceInfo(context);
	crashInfo.put(KEY_CUSTOM_DATA, formatCustomInfo());
	StringWriter result = new StringWriter();
	PrintWriter printWriter = new PrintWriter(result);
	// A null message is appended as the text "null", because Writer.append writes that for a null
	// CharSequence.
	printWriter.append(ex.getMessage());
	ex.printStackTrace(printWriter);
	Logger2.getStackTraceString(ex);

	// printStackTrace already prints "Caused by" sections, so each cause is printed again in full:
	// for A caused by B caused by C, the output is A's trace (with B and C), then B's (with C),
	// then C's.
	Throwable cause = ex.getCause();
	while (cause != null) {
	    cause.printStackTrace(printWriter);
	    cause = cause.getCause();
	}

	crashInfo.put(KEY_STACK_TRACE, result.toString());
	printWriter.close();
	// Both flags are reset here because writeCrashFile only ever sets them to true; without the
	// reset, a marker seen in an earlier report would suppress this one.
	hasMarkerPair = false;
	hasSingleMarker = false;
	String path = writeCrashFile();
	Logger2.info(LOG_TAG, path, this);
	// A marker match skips onHandled, but the file has already been written.
	if (hasMarkerPair || hasSingleMarker) {
	    return;
	}

	// Any mode other than SILENT and TOAST ends here without further action.
	if (mode == ReportingInteractionMode.SILENT || mode == ReportingInteractionMode.TOAST) {
	    onHandled(context, null);
	} else if (mode == ReportingInteractionMode.NOTIFICATION) {
	    return;
	}
}

private void collectDeviceInfo(Context context) {
	// One try block covers every put, so the first exception stops the remaining puts and leaves
	// those keys at their values from an earlier report, or absent.
	try {
	    PackageManager packageManager = context.getPackageManager();
	    PackageInfo packageInfo = packageManager.getPackageInfo(
		    context.getPackageName(), 0);
	    if (packageInfo != null) {
		// A null versionName is replaced with a fixed string so the Properties value is never
		// null.
		crashInfo.put(KEY_VERSION_NAME, packageInfo.versionName == null ? StringDecoder.decode(new byte[]{},
			new byte[]{}) : packageInfo.versionName);
		crashInfo.put(KEY_VERSION_CODE, packageInfo.versionCode + "");
	    } else {
		crashInfo.put(KEY_PACKAGE_NAME, StringDecoder.decode(new byte[]{},
			new byte[]{}));
	    }
	    // Written unconditionally, so it overwrites the placeholder put in the else branch.
	    crashInfo.put(KEY_PACKAGE_NAME, context.getPackageName());
	    crashInfo.put(KEY_MODEL, Build.MODEL);
	    crashInfo.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
	    crashInfo.put(KEY_BOARD, Build.BOARD);
	    crashInfo.put(KEY_BRAND, Build.BRAND);
	    crashInfo.put(KEY_DEVICE, Build.DEVICE);
	    crashInfo.put(KEY_DISPLAY, Build.DISPLAY);
	    crashInfo.put(KEY_FINGERPRINT, Build.FINGERPRINT);
	    crashInfo.put(KEY_HOST, Build.HOST);
	    crashInfo.put(KEY_ID, Build.ID);
	    crashInfo.put(KEY_DEVICE_MODEL, Build.MODEL);
	    int versionCode = AppInfo.getVersionCode(context, context.getPackageName());
	    // The value joins Build.PRODUCT, two fixed strings and the version code returned by
	    // AppInfo.getVersionCode.
	    crashInfo.put(KEY_PRODUCT, Build.PRODUCT
		    + StringDecoder.decode(new byte[]{},
			    new byte[]{}) + StringDecoder.decode(new byte[]{},
			    new byte[]{}) + (versionCode));
	    crashInfo.put(KEY_TAGS, Build.TAGS);
	    crashInfo.put(KEY_BUILD_TIME, Build.TIME + "");
	    crashInfo.put(KEY_BUILD_TYPE, Build.TYPE);
	    crashInfo.put(KEY_USER, Build.USER);
	    crashInfo.put(KEY_TOTAL_STORAGE, CrashHandler.getTotalStorage()
		    + "");
	    crashInfo.put(KEY_AVAILABLE_STORAGE, CrashHandler.getAvailableStorage()
		    + "");
	    crashInfo.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());

	    IdentifierProvider identifierProvider = new IdentifierProvider(this.context);
	    String identifier = identifierProvider.getIdentifier();
	    if (identifier != null) {
		crashInfo.put(KEY_SUPPLEMENT, identifier);
	    } else {
		crashInfo.put(KEY_SUPPLEMENT, StringDecoder.decode(new byte[]{},
			new byte[]{}));
	    }
	    crashInfo.put(KEY_DENSITY, String
		    .valueOf(context.getResources().getDisplayMetrics().density));
	    // Bytes divided twice by 1024 and truncated to whole MiB, e.g. 268435456 bytes gives 256.
	    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
	    crashInfo.put(KEY_MAX_MEMORY, Integer.toString(maxMemory)
		    + StringDecoder.decode(new byte[]{},
			    new byte[]{}));
	} catch (Exception e) {
	    Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{},
		    new byte[]{}), e);
	}
}

/**
 * Block count times block size of the filesystem holding the data directory, e.g. 1,000,000 blocks
 * of 4096 bytes gives 4,096,000,000; blockSize is held as a long, so the product is computed in
 * long arithmetic.
 */
public static long getTotalStorage() {
	StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
	long blockSize = stat.getBlockSize();
	return stat.getBlockCount() * blockSize;
}

/**
 * Same calculation as getTotalStorage, using only the blocks available to the app.
 */
public static long getAvailableStorage() {
	StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
	long blockSize = stat.getBlockSize();
	return stat.getAvailableBlocks() * blockSize;
}

private static void sendReport(Context context, Properties properties) throws UnsupportedEncodingException, IOException,
	KeyManagementException, NoSuchAlgorithmException {
	// The three fixed entries are added to the caller's own Properties object before it is posted
	// to reportUri.
	properties.put(StringDecoder.decode(new byte[]{},
		new byte[]{}),
		StringDecoder.decode(new byte[]{},
			new byte[]{}));
	properties.put(StringDecoder.decode(new byte[]{},
		new byte[]{}), "");
	properties.put(StringDecoder.decode(new byte[]{},
		new byte[]{}),
		StringDecoder.decode(new byte[]{},
			new byte[]{}));
	URL url = new URL(reportUri.toString());
	Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
		new byte[]{}) + url.toString());
	ReportUploader.post(properties, url);
}

private String formatCustomInfo() {
	// Produces one line per entry (key, separator, value, newline), in HashMap order rather than
	// insertion order; an empty map gives "".
	String info = "";
	for (Map.Entry<String, String> entry : customInfo.entrySet()) {
	    info += entry.getKey() + StringDecoder.decode(new byte[]{},
		    new byte[]{}) + entry.getValue() + "\n";
	}
	return info;
}

private String writeCrashFile() {
	try {
	    Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
		    new byte[]{}));
	    long timestamp = System.currentTimeMillis();
	    String crashFlag = crashInfo.getProperty(KEY_SILENT_FLAG);
	    // The path is the log directory, then SILENT_PREFIX only when the silent flag is present,
	    // then a fixed part, the current millis and FILE_SUFFIX.
	    String filePath = getLogDirectory()
		    + ((crashFlag != null ? SILENT_PREFIX : ""))
		    + StringDecoder.decode(new byte[]{},
			    new byte[]{})
		    + (timestamp)
		    + FILE_SUFFIX;
	    File file = new File(filePath);
	    // Opened in append mode, so two reports in the same millisecond append to one file instead
	    // of truncating it.
	    FileOutputStream trace = new FileOutputStream(file, true);
	    Logger2.info(LOG_TAG, filePath, this);
	    String stackTrace = crashInfo.getProperty(KEY_STACK_TRACE);
	    // The markers are checked before the replaceAll below rewrites the trace; the single
	    // marker is only checked when the pair is not fully present.
	    if (stackTrace.contains(MARKER_PAIR_FIRST)
		    && stackTrace.contains(MARKER_PAIR_SECOND)) {
		hasMarkerPair = true;
	    } else if (stackTrace.contains(MARKER_SINGLE)) {
		hasSingleMarker = true;
	    }

	    // replaceAll treats its first argument as a regular expression; the rewritten trace is
	    // stored back so the file gets the replaced form.
	    stackTrace = stackTrace.replaceAll(StringDecoder.decode(new byte[]{},
		    new byte[]{}),
		    "\n");
	    crashInfo.setProperty(KEY_STACK_TRACE, stackTrace);
	    writeProperties(trace, crashInfo);
	    trace.flush();
	    trace.close();
	    return filePath;

	} catch (Exception e) {
	    Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{},
		    new byte[]{}), e);
	}
	// Any failure while building or writing the file yields null, which is then logged as the
	// path.
	return null;
}

/**
 * Writes a fixed header, the current date, then one key=value line per entry, without
 * Properties.store escaping; every key and value must be a String or the cast throws
 * ClassCastException. The writer is only flushed, so the caller closes the stream, and a null
 * argument writes nothing.
 */
public synchronized void writeProperties(OutputStream out, Properties properties) throws IOException {
	if (properties == null) return;

	final var newLine = System.getProperty(StringDecoder.decode(new byte[]{},
		new byte[]{}));
	//另起行
	String lineSeparator = newLine != null ? newLine : "\n";

	// One builder is reused for every entry and cleared with setLength(0) after each line.
	final var sb = new StringBuilder(200);
	final var writer = new OutputStreamWriter(out, StringDecoder.decode(new byte[]{},
		new byte[]{}));

	writer.write(StringDecoder.decode(new byte[]{},
		new byte[]{}));
	final var date = new Date();
	writer.write(date.toString());
	writer.write(lineSeparator);

	for (final var entry : properties.entrySet()) {
	    sb.append((String) entry.getKey());
	    sb.append('=');
	    sb.append((String) entry.getValue());
	    sb.append(lineSeparator);
	    writer.write(sb.toString());
	    sb.setLength(0);
	}

	writer.flush();
}

private void uploadPendingReports(Context context, String fileName) {
	FileHelper.readTextFile(fileName);
	FileHelper.getFileName(fileName);
}

public void restoreDefaultHandler() {
	// Does nothing if install never ran.
	if (defaultHandler != null) {
	    Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}
}

private String getLogDirectory() {

	// The external storage root, a fixed part, the configured directory name and two more fixed
	// parts form the path; because it is cached, later config changes have no effect.
	if (logDirectory == null) {
	    logDirectory = Environment.getExternalStorageDirectory() +
		    StringDecoder.decode(new byte[]{},
			    new byte[]{});
	    String targetFile = AppContextHolder.get().getConfig().getDirName();
	    logDirectory = logDirectory + targetFile + StringDecoder.decode(new byte[]{},
		    new byte[]{});
	    logDirectory = logDirectory + StringDecoder.decode(new byte[]{},
		    new byte[]{});

	    final var logDir = new File(logDirectory);
	    if (!logDir.exists()) {
		logDir.mkdirs();
	    }
	}
	return logDirectory;
}

public synchronized void setReportUri(Uri uri) {
	reportUri = uri;
}

public void setReportMode(ReportingInteractionMode mode) {
	this.reportMode = mode;
}

public void setExtras(Bundle extras) {
	this.extras = extras;
}

public void startReporting() {
	// The thread is started with its tag and fileName still null, so run passes a null file name.
	Thread t = new ReportThread();
	t.start();
}

/**
 * Returns bare names, not paths, from the app's internal files directory that end with a fixed
 * suffix; returns null when there is no Context or files directory.
 */
public String[] getCrashFiles() {
	if (context == null) {
	    return null;
	}
	File internalDir = context.getFilesDir();
	if (internalDir == null) {
	    return null;
	}
	return internalDir.list(new FilenameFilter() {
	    public boolean accept(File dir, String name) {
		if (name != null) {
		    return name.endsWith(StringDecoder.decode(new byte[]{},
			    new byte[]{}));
		}
		return false;
	    }
	});
}

public void deleteCrashFiles() {
	String[] files = getCrashFiles();
	if (files != null) {
	    for (var file : files) {
		// Each name is resolved against the files directory again, and the result of delete is
		// ignored.
		new File(context.getFilesDir(), file).delete();
	    }
	}
}

/**
 * An empty array returns true, and a null array throws NullPointerException.
 */
public boolean allStartWithPrefix(String[] files) {
	for (var file : files) {
	    if (!file.startsWith(SILENT_PREFIX)) {
		return false;
	    }
	}
	return true;
}

/**
 * Inner class bound to its enclosing handler; run uploads using that handler's Context and this
 * thread's fileName, and any exception is logged as a warning before the thread ends.
 */
public final class ReportThread extends Thread {
	private String tag = null;
	private String fileName = null;

	public void setTag(String tag) {
	    this.tag = tag;
	}

	public void ensureContext(Context context) {
	    // Only fills in a Context when none is set; an existing one is never replaced.
	    if (getContext(CrashHandler.this) == null) {
		setContext(CrashHandler.this, context);
	    }
	}

	public void setFileName(String fileName) {
	    this.fileName = fileName;
	}

	@Override
	public void run() {
	    try {
		uploadReportsFor(CrashHandler.this, getContext(CrashHandler.this), fileName);
	    } catch (Exception e) {
		Logger2.warn(StringDecoder.decode(new byte[]{},
			new byte[]{}), "", this);
	    }
	}
}

/**
 * Static accessors through which ReportThread reads and writes the enclosing handler's private
 * context field.
 */
public static Context setContext(CrashHandler crashHandler, Context context) {
	crashHandler.context = context;
	return context;
}

public static Context getContext(CrashHandler crashHandler) {
	return crashHandler.context;
}

public static void uploadReportsFor(CrashHandler crashHandler, Context context, String file) {
	crashHandler.uploadPendingReports(context, file);
}
}
