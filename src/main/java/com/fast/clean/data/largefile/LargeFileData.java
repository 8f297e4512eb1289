package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.clean.data.largefile.base.LargeFileSummary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The large-file scan: every regular file in the tree under the root (shared storage) that is at
 * least {@link #LARGE_FILE_SIZE} bytes long, grouped by type (BaseLargeFile.typeOf, by extension).
 */
public final class LargeFileData {

    /** A file counts as large from 10 MB up. */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    private static volatile LargeFileResult lastResult;

    private LargeFileData() {
    }

    /** Walks the tree under root; the result is also kept as the last one. Runs off the main thread. */
    public static LargeFileResult scan(File root) {
        LargeFileResult result = new LargeFileResult();
        walk(root, result);
        lastResult = result;
        return result;
    }

    private static void walk(File dir, LargeFileResult result) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, result);
            } else if (child.isFile() && child.length() >= LARGE_FILE_SIZE) {
                result.add(BaseLargeFile.of(child));
            }
        }
    }

    /** Takes a deleted file out of the last result, so a page built again no longer shows it. */
    public static void remove(BaseLargeFile file) {
        LargeFileResult result = lastResult;
        if (result != null && result.files.get(file.getType()).remove(file.getPath()) != null) {
            result.summaries.get(file.getType()).getTotal().addAndGet(-file.getSize());
        }
    }

    /** The large files per type (by path) and each type's total. */
    public static final class LargeFileResult {
        private final Map<Integer, LargeFileSummary> summaries = new HashMap<>();
        private final Map<Integer, ConcurrentHashMap<String, BaseLargeFile>> files = new HashMap<>();

        LargeFileResult() {
            for (Integer type : BaseLargeFile.Companion.getTypes()) {
                summaries.put(type, new LargeFileSummary());
                files.put(type, new ConcurrentHashMap<>());
            }
        }

        void add(BaseLargeFile file) {
            files.get(file.getType()).put(file.getPath(), file);
            summaries.get(file.getType()).getTotal().addAndGet(file.getSize());
        }

        public Map<Integer, LargeFileSummary> getSummaries() {
            return summaries;
        }

        public Map<Integer, ConcurrentHashMap<String, BaseLargeFile>> getFiles() {
            return files;
        }
    }
}
