/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (ML Kit is not served by Maven
 * Central). No recognition model runs here: every image is read as holding no text.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Task.forResult(new Text("", Collections.emptyList()));
    }
}
