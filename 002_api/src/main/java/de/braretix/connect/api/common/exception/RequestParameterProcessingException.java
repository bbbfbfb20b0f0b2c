package de.braretix.connect.api.common.exception;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown when a request parameter is valid but cannot be processed; answered with 400.
 */
@ResponseStatus(HttpStatus.BAD_REQUEST)
@ParametersAreNonnullByDefault
public class RequestParameterProcessingException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * The exception is unchecked; the 400 comes from the annotation when it leaves a controller.
   */
  public RequestParameterProcessingException(final String message) {
    super(message);
  }
}
