/*
 * On POST to /upload/csrftoken, asks the injected CsrfTokenRepository for a new token for this
 * request and saves it with the request and response. Where the token ends up, such as the session
 * or a cookie, depends on the repository implementation. Each call replaces the previously saved
 * token.
 */
package de.braretix.onx.security.csrf;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.csrf.CsrfTokenRepository;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class CsrfTokenController {

    private final CsrfTokenRepository _repository;

    @Autowired
    CsrfTokenController(final CsrfTokenRepository repository) {
        _repository = repository;
    }

    @RequestMapping(value = "/upload/csrftoken", method = RequestMethod.POST)
    public void csrfToken(final HttpServletRequest request, final HttpServletResponse response) {
        _repository.saveToken(_repository.generateToken(request), request, response);
    }
}
