package de.braretix.pushnotification.client.model.error;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This class represents the model for an error response for the push notification service.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@ParametersAreNonnullByDefault
public class ErrorResponse {

  private final ErrorCode _code;
  private final String _message;

  /**
   * Create a {@link ErrorResponse}.
   *
   * @param code - the error code
   */
  public ErrorResponse(ErrorCode code) {
    // This is for responses that only carry a code; the message stays null and is left out of the
    // JSON.
    this(code, null);
  }

  /**
   * Create a {@link ErrorResponse}.
   *
   * @param code -    the error code
   * @param message - the error message
   */
  @JsonCreator
  public ErrorResponse(@JsonProperty("code") ErrorCode code, @JsonProperty("message") @Nullable String message) {
    // Because of the NON_NULL setting on the class, a null message is not written out when the
    // object is serialized.
    super();
    _code = code;
    _message = message;
  }

  /**
   * Returns the error code.
   *
   * @return the error code
   */
  @Nonnull
  public ErrorCode getCode() {
    return _code;
  }

  /**
   * Returns the error message.
   *
   * @return the error message
   */
  @CheckForNull
  public String getMessage() {
    return _message;
  }

  /**
   * Both fields are included; a null message is printed as null.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("message", _message).add("code", _code).toString();
  }
}
