/*
 * Loads two native libraries once per process. For each one it tries, in order, the app's
 * installed native library directory, a copy already unpacked into the app's files directory, a
 * fresh copy extracted from the APK for the device ABI, and finally a plain System.loadLibrary by
 * name. loadNativeLibs drives loadLibrary, which uses findNativeLibDir and extractFromApk. The
 * static volatile flags record success, so later calls skip a library that is already loaded and
 * retry only the ones that failed. The intercept library is attempted only when the caller asks
 * for it.
 */
package com.jalvibex.library.encode.mediacodec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.jalvibex.library.util.InternalLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    private static final String TAG = "c";

    /**
     * Retried on every loadNativeLibs call until it loads; for this base name the installed file
     * is libjalvibex-native.so and the unpacked copy is libjalvibex-nativeloc.so.
     */
    private static final NativeLibNames nativeLib = new NativeLibNames("jalvibex-native");
    private static final NativeLibNames interceptLib = new NativeLibNames("jalvibex-ndk-intercept");
    /**
     * Written only inside the synchronized loadNativeLibs; volatile so other threads reading these
     * public flags see the result without taking the lock.
     */
    public static volatile boolean mainLoaded = false;
    public static volatile boolean interceptLoaded = false;

    /**
     * Reads ApplicationInfo.nativeLibraryDir through reflection and falls back to the lib folder
     * under the app's data directory if that fails or yields nothing. Returns null unless the
     * chosen path is an existing directory, so the caller skips the installed-library check.
     */
    private static File findNativeLibDir(Context context) {
        File result = null;

        try {
            if (context != null) {
                result = new File((String) ApplicationInfo.class.getField("nativeLibraryDir").get(context.getApplicationInfo()));
            }
        } catch (Throwable e) {
            InternalLogger.logError(TAG, "", e);
        }

        if (result == null) {
            result = new File(context.getApplicationInfo().dataDir, "lib");
        }

        return result.isDirectory() ? result : null;
    }

    /**
     * Copies lib/<abi>/<soFileName> out of the APK zip into localSoFile and loads it by absolute
     * path. Returns true only when System.load succeeds; a missing entry, an I/O failure or a link
     * error is logged and gives false, and the finally block closes whatever was opened.
     */
    private static boolean extractFromApk(Context context, File outputDir, File localSoFile, String nativeLib, NativeLibNames libNames) {
        // clear old lib files
        try {
            // Deletes every file in outputDir, including another library's unpacked copy stored
            // there; a failure here is logged and extraction still goes on.
            for (File f : outputDir.listFiles()) {
                f.delete();
            }
        } catch (Exception e) {
            InternalLogger.logError(TAG, "loadFromZip", e);
        }

        ZipFile zipFile = null;
        InputStream stream = null;
        OutputStream out = null;

        try { // unpack from the apk to the local dir
            try {
                zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
                // Example: ABI arm64-v8a and base name jalvibex-native look up
                // lib/arm64-v8a/libjalvibex-native.so.
                ZipEntry entry = zipFile.getEntry("lib/" + nativeLib + "/" + libNames.soFileName);

                if (entry == null) {
                    throw new Exception("Unable to find file in apk:lib/" + nativeLib + "/" + libNames.libName);
                }

                stream = zipFile.getInputStream(entry);

                out = new FileOutputStream(localSoFile);
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4 KB chunks until read returns -1, yielding between chunks so other
                // threads get CPU time during a long copy.
                while ((len = stream.read(buf)) > 0) {
                    Thread.yield();
                    out.write(buf, 0, len);
                }
                // Closed before loading so every byte is on disk; the second close in finally then
                // has no effect.
                out.close();

                // The two-argument setReadable and setExecutable exist from API 9; passing false
                // for ownerOnly opens read and execute to all users, while write stays owner-only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localSoFile.setReadable(true, false);
                    localSoFile.setExecutable(true, false);
                    localSoFile.setWritable(true);
                }

                try {
                    // Catches Error because link failures surface as UnsatisfiedLinkError, not as
                    // an Exception.
                    System.load(localSoFile.getAbsolutePath());
                    return true;
                } catch (Error e) {
                    InternalLogger.logError(TAG, "loadFromZip", e);
                }
            } catch (Exception e) {
                InternalLogger.logError(TAG, "loadFromZip", e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    InternalLogger.logError(TAG, "loadFromZip", e);
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    InternalLogger.logError(TAG, "loadFromZip", e);
                }
            }

            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    InternalLogger.logError(TAG, "loadFromZip", e);
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so concurrent callers never load the same library twice; a false result leaves
     * the flag unset and the next call tries again.
     */
    public static synchronized void loadNativeLibs(Context context, boolean loadIntercept) {
        if (!mainLoaded) {
            mainLoaded = loadLibrary(context, nativeLib, true);
        }

        if (!interceptLoaded && loadIntercept) {
            interceptLoaded = loadLibrary(context, interceptLib, false);
        }
    }

    /**
     * Chooses the ABI folder name first, which matters only for APK extraction. Returns true at
     * the first step that loads. The last System.loadLibrary still runs after any step above
     * throws, and logError controls only whether that final failure is logged.
     */
    private static boolean loadLibrary(Context context, NativeLibNames libNames, boolean logError) {
        try {
            // Default folder when the ABI is unrecognized or cannot be read.
            String nativeLib = "armeabi";

            try {
                if (Build.CPU_ABI.equalsIgnoreCase("armeabi-v7a")) {
                    nativeLib = "armeabi-v7a";
                } else if (Build.CPU_ABI.equalsIgnoreCase("armeabi")) {
                    nativeLib = "armeabi";
                } else if (Build.CPU_ABI.equalsIgnoreCase("arm64-v8a")) {
                    nativeLib = "arm64-v8a";
                } else if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
                    nativeLib = "x86";
                } else if (Build.CPU_ABI.equalsIgnoreCase("x86_64")) {
                    nativeLib = "x86_64";
                } else if (Build.CPU_ABI.equalsIgnoreCase("mips64")) {
                    nativeLib = "mips64";
                } else if (Build.CPU_ABI.equalsIgnoreCase("mips")) {
                    nativeLib = "mips";
                } else {
                    InternalLogger.logError(TAG, "Unsupported arch: " + Build.CPU_ABI, null);
                }
            } catch (Exception e) {
                InternalLogger.logError(TAG, "initNativeLibs", e);
            }

            // A JVM os.arch containing 686, such as i686, overrides the ABI choice with x86.
            final String arch = System.getProperty("os.arch");
            if (arch != null && arch.contains("686")) {
                nativeLib = "x86";
            }

            // try to load from native lib dir
            File f = findNativeLibDir(context);
            // The installed file is only checked for existence; the load itself goes through
            // System.loadLibrary by name, and a link error falls through to the local copy.
            if (f != null) {
                f = new File(f, libNames.soFileName);

                if (f.exists()) { // normal way
                    InternalLogger.logTrace(TAG, "load normal lib");
                    try {
                        System.loadLibrary(libNames.libName);
                        return true;
                    } catch (Error e) {
                        InternalLogger.logError(TAG, "initNativeLibs", e);
                    }
                }
            }

            // try the copy already unpacked to the local dir
            File outputDir = new File(context.getFilesDir(), "lib");
            // Unpacked copies live in files/lib under the loc-suffixed name, for example
            // libjalvibex-nativeloc.so, so they never share the installed file name.
            outputDir.mkdirs();
            f = new File(outputDir, libNames.localSoFileName);

            if (f.exists()) { // already unpacked?
                try {
                    InternalLogger.logError(TAG, "Load local lib", null);
                    System.load(f.getAbsolutePath());

                    return true;
                } catch (Error e) {
                    InternalLogger.logError(TAG, "initNativeLibs", e);

                    // remove the broken local copy, so it gets extracted again
                    f.delete();
                }
            }

            // Reached when neither earlier path loaded; extraction writes to f, the same local
            // path checked above.
            InternalLogger.logError(TAG, "Library not found, arch = " + nativeLib, null);

            //try to extract library from apk
            if (extractFromApk(context, outputDir, f, nativeLib, libNames)) {
                return true;
            }
        } catch (Throwable throwable) {
            InternalLogger.logError(TAG, "", throwable);
        }

        // Last resort, also reached when any step above threw.
        try {
            System.loadLibrary(libNames.libName);
            return true;
        } catch (Error e) {
            if (logError) {
                InternalLogger.logError(TAG, "initNativeLibs", e);
            }
        }

        return false;
    }
}
