/*
 * Contract for answering a request under /redirect/ with some response, such as a redirect or a
 * 404; RedirectServlet hands each such GET to it.
 */
package de.braretix.onx.migration.presentation.server;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

@ParametersAreNonnullByDefault
public interface RedirectService {

  @Nonnull
  ResponseEntity<?> handleRedirect(HttpServletRequest request, HttpServletResponse response);

}
