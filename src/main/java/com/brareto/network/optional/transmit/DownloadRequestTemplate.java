package com.brareto.network.optional.transmit;

import com.brareto.network.model.FileLength;
import com.brareto.network.optional.DatabaseHolder;

import java.util.List;

/**
 * Settings shared by downloads.
 */
public class DownloadRequestTemplate {

    /**
     * Resumable download: a local file is continued when the length recorded for it belongs to
     * the same URL and equals the content-length the server reports now.
     */
    public static void configStandardTemplate(DownloadRequest request) {
        request.setSupportAppend(true);
        request.addChecker((url, file, header) -> {
            if (file == null || !file.exists()) {
                return false;
            }
            FileLength record = DatabaseHolder.getNetDatabase().getFileLengthDoa().getByFilePath(file.getAbsolutePath());
            List<String> length = header.get("content-length");
            return record != null && url.equals(record.link) && length != null && !length.isEmpty()
                    && String.valueOf(record.length).equals(length.get(0));
        });
    }
}
