/*
 * A large-file entry for documents that lists the extensions counting as documents and reports
 * TYPE_DOCUMENT. It does not override getMimeType, so BaseLargeFile's version applies.
 */
package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A large document (type 3). */
public final class DocumentFile extends BaseLargeFile {

    /**
     * Entries are lowercase and have no leading dot, for example "pdf".
     */
    public static final Set<String> EXTENSIONS = new HashSet<>(Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "epub"));

    public DocumentFile(String path, long size, long modifiedTime) {
        super(path, size, modifiedTime);
    }

    @Override
    public int getType() {
        return TYPE_DOCUMENT;
    }
}
