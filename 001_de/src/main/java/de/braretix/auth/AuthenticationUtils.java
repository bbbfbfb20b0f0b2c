package de.braretix.auth;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.WebAttributes;

/**
 * Utilities for handling authentication in servlet requests.
 */
@ParametersAreNonnullByDefault
public class AuthenticationUtils {
  /**
   * To be called when authentication failed; answers with status 401.
   *
   * @param response
   */
  public static void handleAuthenticationFailure(final HttpServletResponse response) {
    // Only sets the status; nothing is written to the body and the response is not committed here.
    response.setStatus(HttpStatus.UNAUTHORIZED.value());
  }

  /**
   * Gets the authentication exception, if available.
   *
   * @param request request having hopefully an authentication exception as param.
   * @return the found exception or null
   */
  @CheckForNull
  public static AuthenticationException getAuthenticationException(final HttpServletRequest request) {
    // Get the error if any from the previous login
    final AuthenticationException authError =
        ((AuthenticationException) request.getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION));

    // A request attribute from the current request takes precedence over one stored in the
    // session.
    if (authError != null) {
      return authError;
    }
    // Passing false means no session is created just to look up the error.
    final HttpSession session = request.getSession(false);
    if (session == null) {
      return null;
    }
    return (AuthenticationException) session.getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION);
  }
}
