package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Menu beside the search input that saves the current search as a filter: mounts the React component
 * {@code SaveSearchFilterMenu} of the page's global {@code searchfilter} bundle with the current locale.
 */
@ParametersAreNonnullByDefault
public class ReactSaveSearchFilterMenuWidget extends JavascriptAppWidget {

	public ReactSaveSearchFilterMenuWidget() {
		// The locale is read once here, so a later locale change does not reach a widget that is
		// already built.
		super(getReactComponent(), createOptions(LocaleInfo.getCurrentLocaleName()));
		addStyleName("save-search-filter-menu");
	}

	/**
	 * Reads the page global at each call, so the searchfilter bundle must be loaded first;
	 * otherwise reading a property of undefined throws.
	 */
	@Nonnull
	public static native JavaScriptObject getReactComponent() /*-{
		return $wnd.searchfilter.SaveSearchFilterMenu;
	}-*/;

	@Nonnull
	private static native JavaScriptObject createOptions(String lang) /*-{
		return {
			lang : lang
		};
	}-*/;
}
