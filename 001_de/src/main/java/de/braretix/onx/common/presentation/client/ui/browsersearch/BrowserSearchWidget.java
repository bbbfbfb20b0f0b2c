/*
 * Page search box that hands its text to the shared navigation popup. Enter or a click on the
 * search anchor reads the input and calls showPopup with the text and the current caret position.
 * Enter also moves focus into the popup's own input, while a click does not.
 */
package de.braretix.onx.common.presentation.client.ui.browsersearch;

import com.github.gwtbootstrap.client.ui.TextBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;

/**
 * Search input that opens the {@link BrowserSearchNavigationWidget} for the entered text.
 */
public class BrowserSearchWidget extends Composite {

	@UiTemplate("templates/BrowserSearchWidget.ui.xml")
	interface BrowserSearchWidgetUIBinder extends UiBinder<Widget, BrowserSearchWidget> {
	}

	private static final BrowserSearchWidgetUIBinder UI_BINDER = GWT.create(BrowserSearchWidgetUIBinder.class);
	@UiField
	TextBox _searchInput;

	public BrowserSearchWidget() {
		this.initWidget(UI_BINDER.createAndBindUi(this));
		_searchInput.addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					// true moves focus and the caret into the popup's input, so the user can keep
					// typing there.
					onSearch(true);
				}
			}
		});
	}

	@UiHandler("_searchAnchor")
	void onSearchClicked(@Nonnull ClickEvent e) {
		this.onSearch(false);
	}

	private void onSearch(boolean transferFocus) {
		String searchFor = _searchInput.getText();
		// Only an empty string stops here. Whitespace-only text still reaches showPopup, where it
		// counts as blank and hides the popup.
		if (StringUtil.isEmpty(searchFor)) {
			return;
		}
		BrowserSearchNavigationWidget.showPopup(searchFor, transferFocus, _searchInput.getCursorPos());
	}

}
