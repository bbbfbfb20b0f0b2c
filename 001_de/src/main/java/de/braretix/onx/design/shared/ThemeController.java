/*
 * Remote service contract for theme data, shared by the GWT client and the server implementation.
 * The mapping annotation binds it to the "/theme" path, and the client calls it asynchronously, as
 * WebResourceReloader does for resource URIs.
 */
package de.braretix.onx.design.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.WebResource;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(ThemeController.URL)
@ParametersAreNonnullByDefault
public interface ThemeController extends RemoteService {

	public final static String URL = "/theme";

	@Nonnull
	FrontendTheme getDefaultTheme() throws ServiceException;

	@Nonnull
	FrontendTheme updateDefaultTheme(FrontendTheme newTheme) throws ServiceException;

	/**
	 * Keys are the requested resources and values are their current URIs; the map may be empty,
	 * and the client then adds or changes no stylesheet link.
	 */
	@Nonnull
	ImmutableMap<WebResource, String> getCurrentResourceUris(Set<WebResource> resources);


	/**
	 * to get the meta data to the editable theme variables
	 *
	 * @return a set of themeAttributes
	 */
	@Nonnull
	ImmutableSet<ThemeAttributeType> getEditableThemeAttributes();

	@Nonnull
	FrontendTheme getFactoryDefaultTheme() throws ServiceException;
}
