/*
 * Exposes the pixel width and height of a controller's decoded image.
 */
package com.brareto.sticker_controller;

public interface ImageControllerProfileReader {

    int getRealWidth();

    int getRealHeight();
}
