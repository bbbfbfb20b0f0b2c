package de.braretix.onx.design.shared;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.WebResource;

import java.util.Set;

/**
 * GWT async counterpart of ThemeController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface ThemeControllerAsync {

	/**
	 * Each call returns at once; the result or the failure arrives only through the callback.
	 */
	void getDefaultTheme(final AsyncCallback<FrontendTheme> callback);

	void updateDefaultTheme(final FrontendTheme newTheme, final AsyncCallback<FrontendTheme> callback);

	void getCurrentResourceUris(final Set<WebResource> resources, final AsyncCallback<ImmutableMap<WebResource, String>> callback);

	void getEditableThemeAttributes(final AsyncCallback<ImmutableSet<ThemeAttributeType>> callback);

	/**
	 * The factory default values, which may differ from the theme stored now.
	 */
	void getFactoryDefaultTheme(final AsyncCallback<FrontendTheme> callback);
}
