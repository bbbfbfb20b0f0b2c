package de.braretix.connect.api.common.exception;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown when a requested change does not fit the current state of the resource; answered with 409.
 */
@ResponseStatus(HttpStatus.CONFLICT)
@ParametersAreNonnullByDefault
public class InconsistentStateException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * The exception has no message. The 409 comes from the annotation when it leaves a controller.
   */
  public InconsistentStateException() {
    super();
  }
}
