package de.braretix.web.design;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.design.shared.model.WebResource;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The addresses of the CSS and JS groups of the web application as they are served now (their
 * names change with their content, so pages can let browsers cache them).
 */
@ParametersAreNonnullByDefault
public interface WebResourceHandler {

	/**
	 * @param resources the groups
	 * @param request the request of the page that links them
	 * @param response its response
	 * @return the address of each group; a group that cannot be built is left out
	 */
	@Nonnull
	ImmutableMap<WebResource, String> getCurrentResourceNames(Iterable<WebResource> resources,
			HttpServletRequest request, HttpServletResponse response);
}
