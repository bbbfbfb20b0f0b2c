package de.braretix.mobile.api.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.model.ValidationException;

import de.braretix.mobile.api.common.model.ApiGatewayException;
import de.braretix.mobile.api.common.model.JustMobileError;
import de.braretix.mobile.api.people.model.ProfileValidationException;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Covers the whole mobile API package. Spring picks the handler whose exception type is closest in
 * the hierarchy, so the Throwable handler gets only what matches nothing else.
 */
@ControllerAdvice(basePackages = {"de.braretix.mobile.api"})
@ParametersAreNonnullByDefault
public class JustMobileExceptionHandlingControllerAdvice {

  private static final Logger LOG = LoggerFactory.getLogger(JustMobileExceptionHandlingControllerAdvice.class);
  private final ObjectMapper _objectMapper;

  @Autowired
  public JustMobileExceptionHandlingControllerAdvice(ObjectMapper objectMapper) {
    this._objectMapper = objectMapper;
  }

  /**
   * Exception handler for {@link PermissionDeniedException}, {@link NotLoggedInException} and {@link BadCredentialsException}.
   * These exceptions cause a response with {@link HttpStatus#FORBIDDEN}.
   *
   *
   * @return http status response with {@link HttpStatus#FORBIDDEN} status and a JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = {PermissionDeniedException.class, NotLoggedInException.class, BadCredentialsException.class})
  @Nonnull
  public ResponseEntity<JustMobileError> handleForbidden(final Throwable t) {

    // BadCredentialsException is an AuthenticationException. Because it is listed here by exact
    // type, it gets 403 rather than the 401 of the handler below.
    LOG.error("Permission denied", t);
    return createJustMobileError(t, HttpStatus.FORBIDDEN);
  }

  /**
   * Exception handler for {@link AuthenticationException}. The exception causes a response with {@link HttpStatus#UNAUTHORIZED} and a
   * JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = {AuthenticationException.class})
  @Nonnull
  public ResponseEntity<JustMobileError> handleUnauthorized(final AuthenticationException t) {

    // Only AuthenticationException subtypes not named in the forbidden handler reach this one and
    // get 401.
    LOG.error("Authentication denied", t);
    return createJustMobileError(t, HttpStatus.UNAUTHORIZED);
  }

  /**
   * Exception handler for {@link HttpMessageNotReadableException}.
   *
   *
   * @return http status response with {@link HttpStatus#BAD_REQUEST} status and a JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = {HttpMessageNotReadableException.class})
  @Nonnull
  public ResponseEntity<JustMobileError> handleHttpMessageNotReadable(final Throwable t) {

    LOG.error("Invalid HTTP message", t);
    return createJustMobileError(t, HttpStatus.BAD_REQUEST);
  }

  /**
   * Exception handler for {@link ServiceException}, {@link IllegalStateException}, etc. These exceptions cause a response with status
   * {@link HttpStatus#BAD_REQUEST}
   *
   *
   * @return http status response with {@link HttpStatus#BAD_REQUEST} status and a JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = {ServiceException.class, JucoConstraintViolationException.class, IllegalStateException.class,
      ValidationException.class})
  @Nonnull
  public ResponseEntity<JustMobileError> handleServiceExceptions(final Throwable t) {

    // An IllegalStateException from anywhere below a controller becomes a 400, not a 500.
    LOG.error("Exception in service call", t);
    return createJustMobileError(t, HttpStatus.BAD_REQUEST);
  }

  /**
   * Exception handler for {@link ProfileValidationException}. This exception causes a response with status
   * {@link HttpStatus#BAD_REQUEST}
   *
   *
   * @return http status response with {@link HttpStatus#BAD_REQUEST} status and a JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = ProfileValidationException.class)
  @Nonnull
  public ResponseEntity<JustMobileError> handleProfileValidationError(final Throwable t) {

    LOG.error("Profile validation error", t);
    return createJustMobileError(t, HttpStatus.BAD_REQUEST);
  }

  /**
   * Exception handler for {@link InvalidIdServiceException}. These exceptions cause a response with status {@link HttpStatus#NOT_FOUND}
   */
  @ExceptionHandler(InvalidIdServiceException.class)
  @Nonnull
  public ResponseEntity<JustMobileError> handleNotFound(final InvalidIdServiceException t) {

    LOG.error("Resource not found", t);
    return createJustMobileError(t, HttpStatus.NOT_FOUND);
  }

  /**
   * Exception handler for {@link ApiGatewayException}. These exceptions cause a response with status as reported by the wrapped
   * exception
   */
  @ExceptionHandler(ApiGatewayException.class)
  @Nonnull
  public ResponseEntity<JustMobileError> handleApiGatewayHttpError(final ApiGatewayException t) {

    // The status comes from the downstream response, so the client sees the same 4xx or 5xx code
    // the gateway returned.
    final HttpStatus statusCode = t.getStatusCode();

    LOG.error("HTTP error " + statusCode + " in API gateway call", t);
    return createJustMobileError(t, statusCode);
  }

  /**
   * Exception handler for {@link Throwable}. This is our catch all exception handler if nothing else matches
   *
   *
   * @return http status response with {@link HttpStatus#INTERNAL_SERVER_ERROR} status and a JSON encoded {@link JustMobileError}.
   */
  @ExceptionHandler(value = {Throwable.class})
  @Nonnull
  public ResponseEntity<JustMobileError> handleInternalServerError(final Throwable t) {

    // Reached only when no handler above matches the thrown type.
    LOG.error("Some unexpected error happened: ", t);

    return createJustMobileError(t, HttpStatus.INTERNAL_SERVER_ERROR);
  }

  @Nonnull
  private ResponseEntity<JustMobileError> createJustMobileError(final Throwable t, final HttpStatus status) {

    // The message is the simple class name, a colon and the message, e.g. "IllegalStateException:
    // closed". A null message gives "IllegalStateException: null".
    final JustMobileError error = new JustMobileError(_objectMapper, t.getClass().getSimpleName() + ": " + t.getMessage());
    return new ResponseEntity<>(error, status);
  }
}
