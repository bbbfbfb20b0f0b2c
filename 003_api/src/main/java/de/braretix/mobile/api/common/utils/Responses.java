/*
 * Static helpers that build ResponseEntity values with no body for common statuses, plus one that
 * maps a nullable result to 200 or 404.
 */
package de.braretix.mobile.api.common.utils;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@ParametersAreNonnullByDefault
public final class Responses {

  @Nonnull
  public static <T> ResponseEntity<T> okOrNotFound(@Nullable final T data) {
    // Non-null data gives 200 OK with the data as the body. Null gives 404 Not Found with no body.
    return ResponseEntity.of(Optional.ofNullable(data));
  }

  @Nonnull
  public static <T> ResponseEntity<T> ok() {
    // T only fits the empty response to the caller's declared return type; no body is ever set.
    return new ResponseEntity<>(HttpStatus.OK);
  }

  @Nonnull
  public static <T> ResponseEntity<T> badRequest() {
    return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
  }

  @Nonnull
  public static <T> ResponseEntity<T> notFound() {
    return new ResponseEntity<>(HttpStatus.NOT_FOUND);
  }

  @Nonnull
  public static <T> ResponseEntity<T> internalServerError() {
    return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
  }
}
