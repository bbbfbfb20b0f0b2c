/*
 * Wraps an HTTP status error from a REST call as an unchecked exception and keeps its status, so a
 * handler can answer with the same code.
 */
package de.braretix.mobile.api.common.model;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

@ParametersAreNonnullByDefault
public class ApiGatewayException extends RuntimeException {

  private final HttpStatus _statusCode;

  public ApiGatewayException(final HttpStatusCodeException cause) {
    super(cause);
    // The status is read once here, so getStatusCode never has to unwrap the cause.
    this._statusCode = cause.getStatusCode();
  }

  @Nonnull
  public HttpStatus getStatusCode() {
    return _statusCode;
  }
}
