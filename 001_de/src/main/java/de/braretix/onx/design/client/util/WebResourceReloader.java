/*
 * Keeps the page's stylesheet link elements in step with the URIs the theme controller serves.
 * refreshStyles asks the server for each resource's current URI. For each answer it creates or
 * updates a link element in the document head whose id is the resource's group name plus "-css".
 * loadThemeWhenNeeded checks that same id to skip the server call when a theme's stylesheet is
 * already present.
 */
package de.braretix.onx.design.client.util;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;

import de.braretix.onx.container.presentation.client.ui.design.ThemeClientFactory;
import de.braretix.onx.design.shared.model.ThemeId;
import de.braretix.onx.design.shared.model.ThemeWebResource;
import de.braretix.onx.design.shared.model.WebResource;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WebResourceReloader {

	public interface ResourceReloadedCallback {

		void onResourcesReloaded();
	}

	private static final String HREF = "href";

	private final ThemeClientFactory _clientFactory;

	public WebResourceReloader(final ThemeClientFactory clientFactory) {

		_clientFactory = clientFactory;
	}

	public void refreshStyles(final Set<WebResource> resources, @Nullable final ResourceReloadedCallback callback) {

		// This call is asynchronous: the given callback runs only from handleSuccess, after every
		// returned entry has been applied, and is not invoked on failure here.
		_clientFactory.getController().getCurrentResourceUris(resources, new ErrorHandlingAsyncCallback<ImmutableMap<WebResource, String>>() {

			@Override
			public void handleSuccess(final ImmutableMap<WebResource, String> result) {

				for (final Map.Entry<WebResource, String> entry : result.entrySet()) {
					reloadStyleIfChanged(entry.getKey(), entry.getValue());
				}
				if (callback != null) {
					callback.onResourcesReloaded();
				}
			}

		});
	}

	public void loadThemeWhenNeeded(final ThemeId themeId, @Nullable final ResourceReloadedCallback callback) {

		final ThemeWebResource themeResource = ThemeWebResource.of(themeId);
		final Element styleElement = getStyleElementForResource(themeResource);

		// An element with the id counts as loaded; whether its href is current is not checked on
		// this path.
		if (styleElement != null) {
			// if the style is already loaded, don't need to do it again.
			if (callback != null) {
				callback.onResourcesReloaded();
			}
		} else {
			refreshStyles(ImmutableSet.of(themeResource), callback);
		}
	}

	@CheckForNull
	private static Element getStyleElementForResource(final WebResource resource) {

		return DOM.getElementById(getIdForWebresource(resource));
	}

	private static String getIdForWebresource(final WebResource resource) {

		return resource.getGroupName() + "-css";
	}

	private void reloadStyleIfChanged(final WebResource resource, final String freshUri) {

		Element style = getStyleElementForResource(resource);
		// A new link is created with freshUri already set, so the comparison below finds no
		// difference. An existing link has its href rewritten only when the URI changed, so the
		// browser re-fetches only changed stylesheets.
		if (style == null) {
			style = Document.get().createElement("link");
			style.setAttribute("rel", "stylesheet");
			style.setId(getIdForWebresource(resource));
			style.setAttribute(HREF, freshUri);
			Document.get().getHead().appendChild(style);
		}

		final String currentUri = style.getAttribute(HREF);
		if (!freshUri.equals(currentUri)) {
			style.setAttribute(HREF, freshUri);
		}
	}
}
