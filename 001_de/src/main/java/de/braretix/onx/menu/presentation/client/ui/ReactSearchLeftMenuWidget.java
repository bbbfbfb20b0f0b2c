/*
 * Wraps a JavaScript menu component, read from the host page's global onxmenu object, as a GWT
 * widget and feeds it an options object holding a translated search placeholder, the current
 * locale name and an optional backlink token. The constructor sets these options once, and
 * updateBacklinkToken builds and sets a whole new options object.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ReactSearchLeftMenuWidget extends JavascriptAppWidget
{
	final ClientFactory _clientFactory;

	public ReactSearchLeftMenuWidget(final ClientFactory clientFactory, @Nullable String backlinkToken)
	{
		// The component is passed to the super constructor before this instance exists, which is
		// why its getter is static.
		super(getReactComponent(), null);
		_clientFactory = clientFactory;
		setOptions(createOptions(LocaleInfo.getCurrentLocaleName(), backlinkToken));
	}

	/**
	 * The locale and placeholder are read again here, so the new options carry the locale current
	 * at this call.
	 */
	public void updateBacklinkToken(final String backlinkToken)
	{
		final JavaScriptObject updatedOptions =
			createOptions(LocaleInfo.getCurrentLocaleName(), backlinkToken);
		setOptions(updatedOptions);
	}

	/**
	 * Builds a plain JavaScript object literal; a null backlinkToken is handed to the component as
	 * a null property rather than being left out.
	 */
	@Nonnull
	private final native JavaScriptObject createOptions(
		final String locale, final @Nullable String backlinkToken) /*-{
		return {
			placeholder: @de.braretix.onx.common.shared.i18n.client.Messages::get()().headerSearch(),
			locale: locale,
			backlinkToken: backlinkToken
		};
	}-*/;

	/**
	 * Reads LeftHeaderMenu from the host window ($wnd), not from the GWT module's own frame.
	 */
	@Nonnull
	public static native JavaScriptObject getReactComponent() /*-{
		return $wnd.onxmenu.LeftHeaderMenu;
	}-*/;
}
