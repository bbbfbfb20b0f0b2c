package de.braretix.web.design;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

import ro.isdc.wro.http.WroFilter;

/**
 * Serves the built style sheets and scripts under the names that {@link WebResourceHandler} gives
 * them ({@code /assets/<group>__<hash>.css}); an unknown group is not found.
 */
@Controller
@ParametersAreNonnullByDefault
public class WebResourceController {

	private final WroFilter _wroFilter;

	@Autowired
	public WebResourceController(final WroFilter wroFilter) {
		_wroFilter = wroFilter;
	}

	@GetMapping("/assets/**")
	public void serve(final HttpServletRequest request, final HttpServletResponse response)
			throws IOException, ServletException {
		// The filter answers a request that names a group. Otherwise it passes it down this chain,
		// which answers 404, so an unknown group is not found.
		_wroFilter.doFilter(request, response,
				(req, res) -> ((HttpServletResponse) res).sendError(HttpServletResponse.SC_NOT_FOUND));
	}
}
