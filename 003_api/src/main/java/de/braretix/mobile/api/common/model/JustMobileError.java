/*
 * Error response body holding a single message. It is a Spring resource whose content is its own
 * JSON form, written by the injected ObjectMapper.
 */
package de.braretix.mobile.api.common.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.core.io.AbstractResource;

/**
 * All auto-detection is off, so the mapper field and the inherited resource getters stay out of
 * the JSON. Only the annotated getter is written, which gives an object with a single message
 * field.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE,
    setterVisibility = Visibility.NONE, creatorVisibility = Visibility.NONE)
@ParametersAreNonnullByDefault
public class JustMobileError extends AbstractResource {

  private final ObjectMapper _objectMapper;
  private final String _message;

  public JustMobileError(final ObjectMapper objectMapper, final String message) {
    this._objectMapper = objectMapper;
    this._message = message;
  }

  @JsonProperty
  @Nonnull
  public String getMessage() {
    return _message;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(getClass()).add("message", _message).toString(); //$NON-NLS-1$
  }

  @Override
  public String getDescription() {
    // Reuses toString, so the description reads like JustMobileError{message=...}.
    return toString();
  }

  @Override
  public InputStream getInputStream() throws IOException {
    // Each call serializes again and returns a new stream, so the resource can be read more than
    // once. A Jackson write failure comes out as an IOException.
    return new ByteArrayInputStream(_objectMapper.writeValueAsBytes(this));
  }

}
