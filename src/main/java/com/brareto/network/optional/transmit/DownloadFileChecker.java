package com.brareto.network.optional.transmit;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Decides from the HEAD response headers whether the local file is the start of the remote one,
 * so its download can be resumed.
 */
public interface DownloadFileChecker {
    boolean check(String url, File file, Map<String, List<String>> header);
}
