/*
 * Wraps a JSON object as an upload reply whose status field is ok or error; error replies also
 * carry the message under error, and the body is sent as text/html.
 */
package com.ellebex.toro.server.upload;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public class JsonUploadResult implements UploadResult {

    private final JSONObject _payload;

    private JsonUploadResult(final JSONObject payload) {
        _payload = payload;
    }

    @Nonnull
    public static JsonUploadResult success(final JSONObject payload) {
        try {
            // Adds status to the caller's own object, overwriting any status key it already held.
            payload.put("status", "ok");
            return new JsonUploadResult(payload);
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nonnull
    public static JsonUploadResult success() {
        return success(new JSONObject());
    }

    @Nonnull
    public static JsonUploadResult error(final String message) {
        try {
            final JSONObject payload = new JSONObject();
            payload.put("status", "error");
            payload.put("error", message);
            return new JsonUploadResult(payload);
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getContentType() {
        return "text/html";
    }

    @Override
    public String getContent() {
        return _payload.toString()
            .replace("&", "\\u0026")
            .replace("<", "\\u003c")
            .replace(">", "\\u003e");
    }

}
