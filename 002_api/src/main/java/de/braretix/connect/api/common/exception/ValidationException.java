package de.braretix.connect.api.common.exception;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Thrown when the business layer rejects a change; carries the message keys of the failed checks per field and is answered with
 * 400 and these errors as body.
 */
@ParametersAreNonnullByDefault
public class ValidationException extends Exception {
  /**
   * The exception is checked, so every business call that can reject a change must declare it.
   */
  private static final long serialVersionUID = 1L;

  private final ImmutableMap<String, ImmutableSet<String>> _errors;

  public ValidationException(final ImmutableMap<String, ImmutableSet<String>> errors) {
    // The message repeats the whole error map, so logs show which fields failed.
    super("Validation failed: " + errors);
    _errors = errors;
  }

  /**
   * @return the message keys of the failed checks, per field name
   */
  @Nonnull
  public ImmutableMap<String, ImmutableSet<String>> getErrors() {
    return _errors;
  }
}
