/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (ML Kit is not served by Maven
 * Central): hands out a recognizer.
 */
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
