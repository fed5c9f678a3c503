/*
 * An IOException with a fixed message; its simple name is the same as
 * java.io.FileNotFoundException's.
 */
package com.brareto.network.optional.transmit.exception;

import java.io.IOException;

/**
 * The server answered 404.
 */
public class FileNotFoundException extends IOException {
    public FileNotFoundException() {
        super("404 file not found");
    }
}
