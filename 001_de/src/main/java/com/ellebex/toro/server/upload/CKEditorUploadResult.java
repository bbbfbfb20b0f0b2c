/*
 * Builds the JSON body of a CKEditor-style upload reply: success carries the file name and URL
 * with uploaded set to 1, while error carries uploaded 0 and an error object holding the message.
 */
package com.ellebex.toro.server.upload;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public class CKEditorUploadResult implements UploadResult {
    private final JSONObject _response;

    private CKEditorUploadResult(final String fileName, @Nullable final String fileUrl, @Nullable final String errorMessage) {
        try {
            _response = new JSONObject();
            // org.json drops a key whose value is null, so an error result holds only uploaded and
            // error.
            _response
                .put("uploaded", errorMessage == null ? 1 : 0)
                .put("fileName", fileName)
                .put("url", fileUrl
            );

            if (errorMessage != null) {
                _response.put("error", new JSONObject().put("message", errorMessage));
            }
        } catch (final JSONException e) {
            // JSONException is checked; wrapping it lets the factories and callers skip any throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    public static CKEditorUploadResult success(final String fileName, final String fileURL) {
        return new CKEditorUploadResult(fileName, fileURL, null);
    }

    public static CKEditorUploadResult error(final String errorMessage) {
        return new CKEditorUploadResult(null, null, errorMessage);
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String getContent() {
        return _response.toString();
    }
}
