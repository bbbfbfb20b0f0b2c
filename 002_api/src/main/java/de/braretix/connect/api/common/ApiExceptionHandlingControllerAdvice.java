package de.braretix.connect.api.common;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.connect.api.common.exception.ValidationException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Answers the business exceptions that reach the REST API with their status: a denied permission with 403, an unknown id with
 * 404 and rejected values with 400 and the failed checks per field. The API's own exceptions carry their status themselves.
 */
@ControllerAdvice(basePackages = "de.braretix.connect.api")
@ParametersAreNonnullByDefault
public class ApiExceptionHandlingControllerAdvice {

  /**
   * A missing login is also answered with 403, not 401, so clients see it the same way as a denied
   * permission.
   */
  @ExceptionHandler({PermissionDeniedException.class, NotLoggedInException.class})
  @Nonnull
  public ResponseEntity<Void> handleForbidden() {
    return new ResponseEntity<>(HttpStatus.FORBIDDEN);
  }

  @ExceptionHandler(InvalidIdServiceException.class)
  @Nonnull
  public ResponseEntity<Void> handleNotFound() {
    return new ResponseEntity<>(HttpStatus.NOT_FOUND);
  }

  /**
   * The body maps each field name to its failed message keys, e.g. {"name":["required"]}. A field
   * can have several keys.
   */
  @ExceptionHandler(ValidationException.class)
  @Nonnull
  public ResponseEntity<ImmutableMap<String, ImmutableSet<String>>> handleValidation(final ValidationException e) {
    return new ResponseEntity<>(e.getErrors(), HttpStatus.BAD_REQUEST);
  }
}
