package com.brareto.network.optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON object request body, filled until it is sent. Values go in as Gson writes them.
 */
public class JsonBody extends RequestBody {
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JsonObject json = new JsonObject();

    public void putParam(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
    }

    /**
     * The fields of a bean, or the entries of a map, become fields of the body.
     */
    public void setParam(Object param) {
        JsonElement tree = GSON.toJsonTree(param);
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return bytes().length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes());
    }

    private byte[] bytes() {
        return GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }
}
