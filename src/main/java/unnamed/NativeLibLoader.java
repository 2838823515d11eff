/*
 * Implements LibraryLinker.LibraryStorage using System.load, System.loadLibrary and the ABI fields
 * in android.os.Build.
 */
package unnamed;

import android.os.Build;

public final class NativeLibLoader implements LibraryLinker.LibraryStorage {

	@Override
	public String getLibraryPath(String str) {
		// Cuts three characters from each end, so "libfoo.so" gives "foo"; input shorter than six
		// characters throws.
		return str.substring(3, str.length() - 3);
	}

	@Override
	public void markInstalled(String str) {
		System.load(str);
	}

	@Override
	public String[] listLibraries() {
		// Uses SUPPORTED_ABIS on API 21 and later when it is non-empty, and otherwise falls back
		// to CPU_ABI plus CPU_ABI2 when set.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			final String[] supported_abi = Build.SUPPORTED_ABIS;
			if (supported_abi.length > 0) return supported_abi;
		}
		final String cpu_abi = Build.CPU_ABI2;
		if (!StringUtils.isEmpty(cpu_abi)) return new String[]{Build.CPU_ABI, cpu_abi};
		return new String[]{Build.CPU_ABI};
	}

	@Override
	public String resolveLibrary(String str) {
		// Since endsWith("") holds for every string, any name starting with "lib" is returned
		// unchanged; other names go through System.mapLibraryName, e.g. "foo" becomes "libfoo.so".
		if (str.startsWith("lib") && str.endsWith("")) return str;
		else return System.mapLibraryName(str);
	}

	@Override
	public void loadLibrary(String str) {
		System.loadLibrary(str);
	}

}
