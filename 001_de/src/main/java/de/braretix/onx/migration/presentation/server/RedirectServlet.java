/*
 * Spring MVC controller that maps every GET below /redirect/ to the one optional RedirectService
 * bean and returns that service's response unchanged.
 */
package de.braretix.onx.migration.presentation.server;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@ParametersAreNonnullByDefault
public class RedirectServlet {

  /**
   * Optional injection: with no RedirectService bean the context still starts and this field stays
   * null.
   */
  @Autowired(required = false)
  private RedirectService _redirectService;

  @RequestMapping(value="/redirect/**", method = RequestMethod.GET)
  @Nonnull
  public ResponseEntity<?> handleRedirect(HttpServletRequest request, HttpServletResponse response) {
    // Without a service every redirect path answers 404.
    if (_redirectService == null) {
      return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }
    return _redirectService.handleRedirect(request, response);
  }

}
