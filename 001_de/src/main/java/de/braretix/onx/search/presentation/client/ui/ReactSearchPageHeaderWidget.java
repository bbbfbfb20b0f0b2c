package de.braretix.onx.search.presentation.client.ui;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Header of the search page: mounts the React component {@code SearchPageHeader} of the page's global
 * {@code searchfilter} bundle with the current locale. The back link reaches the header through the
 * {@code SearchBacklinkTokenUpdateEvent}, not through this widget.
 */
@ParametersAreNonnullByDefault
public class ReactSearchPageHeaderWidget extends JavascriptAppWidget {

	public ReactSearchPageHeaderWidget() {
		// The locale is read once, when the widget is built; the options object carries only it.
		super(getReactComponent(), createOptions(LocaleInfo.getCurrentLocaleName()));
		addStyleName("search-page-header");
	}

	/**
	 * Reads the global at each call, so the searchfilter bundle must be loaded first, or reading
	 * the component from it throws.
	 */
	@Nonnull
	public static native JavaScriptObject getReactComponent() /*-{
		return $wnd.searchfilter.SearchPageHeader;
	}-*/;

	@Nonnull
	private static native JavaScriptObject createOptions(String lang) /*-{
		return {
			lang : lang
		};
	}-*/;
}
