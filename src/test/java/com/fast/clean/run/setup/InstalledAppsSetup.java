/*
 * Registers apps with Robolectric's package manager so code that lists packages or reads labels,
 * flags and APK sizes sees them; run installs a fixed set of four through install, which other
 * setups also call directly.
 */
package com.fast.clean.run.setup;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import static org.robolectric.Shadows.shadowOf;

/** Installs three apps the user installed (with APK files of real sizes) and one system app. */
public class InstalledAppsSetup implements Runnable {

    @Override
    public void run() {
        install("com.example.notes", "Notes", "2.4.1", 1_600_000_000_000L, 3_500_000, false);
        install("com.example.camera", "Camera Plus", "1.0", 1_650_000_000_000L, 12_000_000, false);
        install("org.example.maps", "Maps Lite", "7.12", 1_700_000_000_000L, 800_000, false);
        install("android.example.system", "System Service", "1", 1_500_000_000_000L, 1_000, true);
    }

    /**
     * Builds the PackageInfo, backs it with a cache-dir file whose length is apkBytes, points
     * sourceDir at that file, installs it and returns the info. Installing the same pkg again
     * resets that file to the new length.
     */
    public static PackageInfo install(String pkg, String label, String version, long installed, long apkBytes, boolean system) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        } catch (Exception e) {
            // Wrapped unchecked so that run, which cannot throw checked exceptions, still fails
            // the setup.
            throw new IllegalStateException(e);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }
}
