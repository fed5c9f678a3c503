/*
 * Receives the bytes written so far and the expected total length.
 */
package com.brareto.network.optional.transmit;

interface ProgressCallback {
    void progress(long progress, long total);
}
