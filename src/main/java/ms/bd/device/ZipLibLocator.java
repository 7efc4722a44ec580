/*
 * Finds a native library inside the app's installed APK files by reading them as zip archives.
 * getApkPaths lists the base APK followed by any split APKs. listLibraryAbis scans those archives
 * to report which ABI directories contain the library. findLibrary returns the first entry that
 * matches the caller's ABI order. The ZipFile in a returned LibEntry is left open, so the caller
 * must close it.
 */
package ms.bd.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.util.text.TextHelper;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipLibLocator implements LibLoaderContracts.LibLocator {
    /**
     * Number of ABI scan passes per opened APK in findLibrary.
     */
    private static final int ZIP_RETRY_TIME = 5;

    /**
     * Pairs an open archive with the library entry inside it.
     */
    public static class LibEntry {
        public ZipFile zipFile;
        public ZipEntry entry;

        public LibEntry(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

    public ZipLibLocator() {
    }

    public final String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitDirs = appInfo.splitSourceDirs;
        // Example: with two splits the result has three paths, the base first and then the splits
        // in their original order.
        if (splitDirs != null && splitDirs.length != 0) {
            String[] paths = new String[1 + splitDirs.length];
            paths[0] = appInfo.sourceDir;
            System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
            return paths;
        } else {
            return new String[]{appInfo.sourceDir};
        }
    }

    public final String[] listLibraryAbis(Context context, String libName) {
        // Matches lib/<abi>/<libName> with exactly one directory level, and the group captures the
        // ABI; for libfoo.so, lib/arm64-v8a/libfoo.so yields arm64-v8a.
        Pattern pattern = Pattern.compile(TextHelper.newBuilderWithString("lib").append(File.separatorChar).append("([^").append(File.separatorChar).append("]*)").append(File.separatorChar).append(libName).toString());
        HashSet abis = new HashSet<>();
        String[] apkPaths = this.getApkPaths(context);
        ZipFile zipFile = null;

        for (String apkPath : apkPaths) {
            try {
                // Mode 1 is OPEN_READ; an APK that cannot be opened is skipped.
                zipFile = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
        }

        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        }

        // The HashSet drops duplicates found across APKs, and the order of the returned array is
        // unspecified.
        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Returns null when no APK holds the library under any of the given ABIs.
     */
    public final LibEntry findLibrary(Context context, String[] abis, String libName, GuideBaseViewHolder loader) {
        String[] apkPaths = this.getApkPaths(context);
        int apkCount = apkPaths.length;
        int apkIndex = 0;
        int attempt = 0;

        while (true) {
            ZipFile zipFile = null;
            if (apkIndex >= apkCount) {
                return null;
            }

            String apkPath = apkPaths[apkIndex];
            int openAttempt = 0;

            while (true) {
                int nextOpenAttempt = openAttempt + 1;
                // Up to five open attempts per APK; if all fail, zipFile stays null and the APK is
                // skipped.
                if (openAttempt >= 5) {
                    break;
                }

                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                } catch (IOException e) {
                    openAttempt = nextOpenAttempt;
                    continue;
                }
                break;
            }

            if (zipFile != null) {
                int abiIndex = 0;

                while (true) {
                    int nextAttempt = attempt + 1;
                    if (attempt >= ZIP_RETRY_TIME) {
                        break;
                    }

                    int abiCount = abis.length;
                    // ABIs are tried in array order, so the caller's first listed ABI wins within
                    // an APK, and APKs are tried base first. For abis {arm64-v8a, armeabi-v7a},
                    // lib/arm64-v8a/libfoo.so is checked before lib/armeabi-v7a/libfoo.so.
                    for (; abiIndex < abiCount; abiIndex++) {
                        String abi = abis[abiIndex];
                        String entryName = TextHelper.newBuilderWithString("lib").append(File.separatorChar).append(abi).append(File.separatorChar).append(libName).toString();
                        Object[] formatArgs = new Object[]{entryName, apkPath};
                        // loader is only null-checked here.
                        Objects.requireNonNull(loader);
                        String.format(Locale.US, "Looking for %s in APK %s...", formatArgs);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            // The archive stays open for the caller to read the entry; it is not
                            // closed on this path.
                            return new ZipLibLocator.LibEntry(zipFile, entry);
                        }
                    }

                    attempt = nextAttempt;
                    // abiIndex is reset so each pass rescans every ABI from the start.
                    abiIndex = 0;
                }

                try {
                    // Closed only after every pass has missed in this APK.
                    zipFile.close();
                } catch (IOException e) {
                }
            }

            ++apkIndex;
            // The pass counter restarts for the next APK.
            attempt = 0;
        }
    }
}
