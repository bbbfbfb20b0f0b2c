package com.ellebex.toro.admin.presentation;

import java.io.IOException;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.web.csrf.CsrfToken;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.wings.session.WingServlet;

/**
 * Serves the superadmin panel ({@link AdminServlet}: sign-in, then the "Configuration" of the
 * settings) at {@value #PATH}; its forms send the CSRF token of the request back.
 */
@Controller
@ParametersAreNonnullByDefault
public class AdminPanelController {

	/** The address of the panel. */
	public static final String PATH = "/superadmin";

	/**
	 * This one servlet instance serves every request that reaches the panel through this
	 * controller.
	 */
	private final WingServlet _wingServlet = new WingServlet(AdminServlet.class);

	public AdminPanelController() {
		_wingServlet.setHiddenFields(request -> {
			// Spring Security keeps the token as a request attribute under the class name. If the
			// token is absent, the forms get no hidden field.
			final CsrfToken token = (CsrfToken) request.getAttribute(CsrfToken.class.getName());
			return token == null ? Map.of() : Map.of(token.getParameterName(), token.getToken());
		});
	}

	/**
	 * Both GET and POST are mapped because the panel's forms post back to this same address.
	 */
	@RequestMapping(path = PATH, method = { RequestMethod.GET, RequestMethod.POST })
	public void panel(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		_wingServlet.service(request, response);
	}
}
