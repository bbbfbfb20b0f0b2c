package de.braretix.connect.api.common.exception;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown when a request parameter has a value the API does not know; answered with 400.
 */
@ResponseStatus(HttpStatus.BAD_REQUEST)
@ParametersAreNonnullByDefault
public class IllegalArgumentApiException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public IllegalArgumentApiException(final String message) {
    super(message);
  }
}
