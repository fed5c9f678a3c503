/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface (ML Kit is not
 * served by Maven Central): the options a recognizer is made with.
 */
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
