/*
 * An unchecked exception whose @ResponseStatus makes Spring MVC answer 404 when it leaves a
 * handler, with or without a message.
 */
package de.braretix.connect.api.common.exception;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown when the requested resource does not exist; answered with 404.
 */
@ResponseStatus(HttpStatus.NOT_FOUND)
@ParametersAreNonnullByDefault
public class NoSuchElementApiException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public NoSuchElementApiException() {
    super();
  }

  public NoSuchElementApiException(final String message) {
    super(message);
  }
}
