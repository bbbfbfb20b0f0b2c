/*
 * Shows a page by mounting the JavaScript component found at $wnd.searchfilter.SearchResult. The
 * widget acts as both the search-result view and its presenter. Its options always carry the
 * current locale name and, once a non-blank token has been set, a backlink token as well. Search
 * parameters are not passed on to the component.
 */
package de.braretix.onx.search.presentation.client.ui;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ReactSearchFilterEditPageWidget extends JavascriptAppWidget
		implements SearchResultPageView, SearchResultPageView.Presenter {
	
	public ReactSearchFilterEditPageWidget() {
		// The first options hold only the language; a backlink token can be added later through
		// setBackLinkToken.
		super(getReactComponent(), createOptions(LocaleInfo.getCurrentLocaleName()));
	}
	
	@Nonnull
	public static native JavaScriptObject getReactComponent() /*-{
		return $wnd.searchfilter.SearchResult;
	}-*/;
	
	@Nonnull
	private static native JavaScriptObject createOptions(String lang) /*-{
		return {
			lang : lang,
		};
	}-*/;
	
	@Nonnull
	private static native JavaScriptObject createOptions(String lang, String backlinkToken) /*-{
		return {
			lang : lang,
			backlinkToken : backlinkToken
		};
	}-*/;
	
	/**
	 * Left empty: the JavaScript component receives only the options built here, never the search
	 * parameters.
	 */
	@Override
	public void setSearchParameters(SearchParameters searchParameters) {
	}
	
	@Override
	public SearchResultPageView getView() {
		return this;
	}
	
	@Override
	public void setBackLinkToken(String backlinkToken) {
		JavaScriptObject options;
		// A blank token leaves the backlinkToken key out of the options rather than sending an
		// empty value.
		if (StringUtil.isBlank(backlinkToken)) {
			options = createOptions(LocaleInfo.getCurrentLocaleName());
		}
		else {
			options = createOptions(LocaleInfo.getCurrentLocaleName(), backlinkToken);
		}
		
		// Each call builds a whole new options object, so an earlier token is dropped when a blank
		// one follows.
		super.setOptions(options);
	}
}
