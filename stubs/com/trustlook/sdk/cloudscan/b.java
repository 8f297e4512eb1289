/*
 * Stand-in for the cloud antivirus SDK's scan client (no such SDK is served by a registry).
 * It walks the installed apps on the main thread, one app per step, and scores each against
 * the local table in the assets (trustlook/scores.txt: "package score risk-name" lines; an app
 * not in it scores 0). A table that can't be read fails the scan (code 1). Cancel stops it.
 */
package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.c.e_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b {
    static final String TABLE = "trustlook/scores.txt";
    private static final long STEP_MS = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;
    private com.trustlook.sdk.cloudscan.c listener;

    b(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the scan of the installed apps that aren't part of the system. */
    public void M(final com.trustlook.sdk.cloudscan.c listener) {
        B();
        final Map<String, String[]> table = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(TABLE)))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+", 3);
                if (parts.length == 3) {
                    table.put(parts[0], new String[]{parts[1], parts[2]});
                }
            }
        } catch (IOException e) {
            listener.b(1, e.toString());
            return;
        }
        final PackageManager pm = context.getPackageManager();
        final List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        final List<com.trustlook.sdk.c.b> results = new ArrayList<>();
        this.listener = listener;
        listener.e();
        step = new Runnable() {
            @Override
            public void run() {
                if (results.size() == apps.size()) {
                    step = null;
                    listener.c(results);
                    return;
                }
                PackageInfo info = apps.get(results.size());
                String[] entry = table.get(info.packageName);
                com.trustlook.sdk.c.b result = new com.trustlook.sdk.c.b(
                        String.valueOf(info.applicationInfo.loadLabel(pm)),
                        entry == null ? "" : entry[1],
                        entry == null ? 0 : Integer.parseInt(entry[0]),
                        info.packageName);
                results.add(result);
                listener.d(results.size(), apps.size(), result);
                handler.postDelayed(this, STEP_MS);
            }
        };
        handler.postDelayed(step, STEP_MS);
    }

    /** Stops a running scan; its listener hears that it was cancelled, and nothing more. */
    public void B() {
        if (step != null) {
            handler.removeCallbacks(step);
            step = null;
            listener.a();
        }
    }

    /** Builds the client. */
    public static class c {
        private final Context context;

        public c(Context context) {
            this.context = context;
        }

        /** The region a real SDK would ask; the local scan has no use for it. */
        public c e(e_2 region) {
            return this;
        }

        /** The connection timeout (ms); the local scan has no use for it. */
        public c d(int timeoutMs) {
            return this;
        }

        /** The socket timeout (ms); the local scan has no use for it. */
        public c f(int timeoutMs) {
            return this;
        }

        public b c() {
            return new b(context);
        }
    }
}
