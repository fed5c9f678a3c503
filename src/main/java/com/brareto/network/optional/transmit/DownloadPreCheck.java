package com.brareto.network.optional.transmit;

/**
 * Result of the HEAD check before a download: status 1 = check failed, 2 = download the whole
 * file again, 3 = the local file is the start of the remote one.
 */
class DownloadPreCheck {
    int status;
    long totalLength;
    Exception exception;
}
