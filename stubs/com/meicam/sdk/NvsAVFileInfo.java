// Stands in for the Meishe SDK class com.meicam.sdk.NvsAVFileInfo (not served by any registry).
// The facts are read from the file with Debian's ffprobe.
package com.meicam.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NvsAVFileInfo {
    private long duration;
    private final List<NvsSize> videoSizes = new ArrayList<>();
    private final List<Integer> videoRotations = new ArrayList<>();
    private final List<Long> videoDurations = new ArrayList<>();
    private final List<Long> audioDurations = new ArrayList<>();

    /** Null when the file is missing or ffprobe cannot read it. */
    static NvsAVFileInfo read(String path) {
        // a file: URI (as a picker hands it) names its file, as on a device
        if (path != null && path.startsWith("file:")) path = java.net.URI.create(path).getPath();
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            JSONObject json = probe(path);
            if (json == null) {
                return null;
            }
            NvsAVFileInfo info = new NvsAVFileInfo();
            JSONObject format = json.optJSONObject("format");
            // A still image has no duration of its own.
            String formatName = format == null ? "" : format.optString("format_name");
            boolean image = formatName.equals("image2") || formatName.endsWith("_pipe");
            info.duration = image ? 0 : seconds(format);
            JSONArray streams = json.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                String type = stream.optString("codec_type");
                if ("video".equals(type)) {
                    info.videoSizes.add(new NvsSize(stream.optInt("width"), stream.optInt("height")));
                    info.videoRotations.add(rotation(stream));
                    long streamDuration = image ? 0 : seconds(stream);
                    info.videoDurations.add(streamDuration > 0 ? streamDuration : info.duration);
                } else if ("audio".equals(type)) {
                    long streamDuration = seconds(stream);
                    info.audioDurations.add(streamDuration > 0 ? streamDuration : info.duration);
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** ffprobe's format and streams of a file as JSON, or null when ffprobe cannot read it. */
    public static JSONObject probe(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_format", "-show_streams", path).redirectErrorStream(false).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            return process.waitFor() == 0 ? new JSONObject(out.toString("UTF-8")) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static long seconds(JSONObject object) {
        return object == null ? 0 : Math.round(object.optDouble("duration", 0) * 1_000_000);
    }

    /** 0, 1, 2, 3 for a quarter turn count clockwise. */
    private static int rotation(JSONObject stream) {
        return rotationDegrees(stream) / 90;
    }

    /** A stream's clockwise rotation in degrees, 0 to 359. */
    public static int rotationDegrees(JSONObject stream) {
        int degrees = 0;
        JSONObject tags = stream.optJSONObject("tags");
        JSONArray sideData = stream.optJSONArray("side_data_list");
        if (tags != null && tags.has("rotate")) {
            degrees = tags.optInt("rotate");
        } else if (sideData != null) {
            for (int i = 0; i < sideData.length(); i++) {
                JSONObject data = sideData.optJSONObject(i);
                if (data != null && data.has("rotation")) {
                    degrees = -data.optInt("rotation");
                }
            }
        }
        return (degrees % 360 + 360) % 360;
    }

    public long getDuration() {
        return duration;
    }

    public NvsSize getVideoStreamDimension(int streamIndex) {
        return streamIndex < videoSizes.size() ? videoSizes.get(streamIndex) : new NvsSize(0, 0);
    }

    public int getVideoStreamRotation(int streamIndex) {
        return streamIndex < videoRotations.size() ? videoRotations.get(streamIndex) : 0;
    }

    public long getVideoStreamDuration(int streamIndex) {
        return streamIndex < videoDurations.size() ? videoDurations.get(streamIndex) : 0;
    }

    public long getAudioStreamDuration(int streamIndex) {
        return streamIndex < audioDurations.size() ? audioDurations.get(streamIndex) : 0;
    }

    public int getAudioStreamCount() {
        return audioDurations.size();
    }
}
