package de.braretix.connect.api.common.exception;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown when the resource exists but the caller may not see it; answered with 403.
 */
@ResponseStatus(HttpStatus.FORBIDDEN)
@ParametersAreNonnullByDefault
public class ResourceNotVisibleException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * The exception has no message. The 403 comes from the annotation, telling the caller that the
   * resource exists.
   */
  public ResourceNotVisibleException() {
    super();
  }
}
