/*
 * Lazily creates one shared auto-hiding popup that drives a highlight script injected into the
 * top-level window. showPopup builds the instance on first use and hands the text to show, which
 * trims it, runs a search and displays the popup, or clears the input and hides the popup when the
 * text is blank. The search and navigation actions go through native bridge methods that call
 * window functions defined by the injected script: highlight matches, step to the next or previous
 * match, or remove the highlighting. Hiding the popup by any route removes the highlight through
 * the close handler, and clicks on the page scrollbar are kept from auto-hiding it.
 */
package de.braretix.onx.common.presentation.client.ui.browsersearch;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.github.gwtbootstrap.client.ui.TextBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Popup that highlights the matches of a search text in the page and navigates between them.
 */
public final class BrowserSearchNavigationWidget extends PopupPanel {

	@UiTemplate("templates/BrowserSearchNavigationWidget.ui.xml")
	interface BrowserSearchNavigationWidgetUiBinder extends UiBinder<Widget, BrowserSearchNavigationWidget> {
	}

	/**
	 * Holds the single popup created by showPopup; later calls reuse it, so the input text and
	 * page highlights are shared by all callers.
	 */
	private static volatile BrowserSearchNavigationWidget _instance;
	private static final BrowserSearchNavigationWidgetUiBinder UI_BINDER = GWT.create(
			BrowserSearchNavigationWidgetUiBinder.class);
	@UiField
	TextBox _searchInput;

	private BrowserSearchNavigationWidget() {
		// autoHide is true and modal is false, so a click outside closes the popup, which in turn
		// runs the close handler and removes the highlighting.
		super(true, false);
		this.setWidget(UI_BINDER.createAndBindUi(this));
		this.addStyleName("browser-search-navigation-popup");
		// Registered here so that every hide clears the page highlights, whether it comes from
		// auto-hide, the close anchor or blank text passed to show.
		this.addCloseHandler(new CloseHandler<PopupPanel>() {
			@Override
			public void onClose(CloseEvent<PopupPanel> event) {
				removeHighlight();
			}
		});
		_searchInput.addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					search();
				}
			}
		});
		BrowserSearchBundle bundle = GWT.create(BrowserSearchBundle.class);
		// The window functions called by the native methods come from this script. It is injected
		// into $wnd, the top-level window those methods use, and this happens in the constructor,
		// before any search can run.
		ScriptInjector.fromString(bundle.jQueryHighlight().getText()).setWindow(rootWindow()).inject();
	}

	public static void showPopup(@Nullable String searchText, boolean stealFocus, int cursorPosition) {
		if (_instance == null) {
			_instance = new BrowserSearchNavigationWidget();
		}
		_instance.show(searchText, stealFocus, cursorPosition);
	}

	public void show(@Nullable String searchText, boolean stealFocus, int cursorPosition) {
		// Blank or null text clears the input and hides the popup; hide fires the close handler,
		// which removes the highlight.
		if (StringUtil.isBlank(searchText)) {
			_searchInput.setText("");
			this.hide();
			return;
		}
		_searchInput.setText(searchText.trim());
		// search reads the text back from the input box, so the trimmed value set above is what
		// gets highlighted. The search runs before the popup is shown.
		this.search();
		super.show();
		if (stealFocus) {
			_searchInput.setFocus(true);
			// The caret position is taken from the caller as given, and it is applied only when
			// focus is moved here.
			_searchInput.setCursorPos(cursorPosition);
		}
	}

	@Override
	protected void onPreviewNativeEvent(Event.NativePreviewEvent event) {
		// Auto-hide is re-decided for every previewed event. Without this, a press on the page
		// scrollbar would count as an outside click and close the popup.
		if (this.isScrollbarClickEvent(event)) {
			this.setAutoHideEnabled(false);
		} else {
			this.setAutoHideEnabled(true);
		}

		super.onPreviewNativeEvent(event);
	}

	/**
	 * The code treats a mousedown, click or touchstart whose target is the html element itself as
	 * a scrollbar click. Canceled events, events with no native event and non-element targets
	 * return false.
	 */
	private boolean isScrollbarClickEvent(@Nonnull Event.NativePreviewEvent previewEvent) {
		if (previewEvent.isCanceled() || previewEvent.getNativeEvent() == null) {
			return false;
		}
		Event event = Event.as(previewEvent.getNativeEvent());
		if (event.getTypeInt() == Event.ONMOUSEDOWN || event.getTypeInt() == Event.ONCLICK || event.getTypeInt() == Event.ONTOUCHSTART) {
			if (!Element.is(event.getEventTarget())) {
				return false;
			}
			Element element = Element.as(event.getEventTarget());
			return "HTML".equals(element.getTagName());
		}
		return false;
	}

	@UiHandler("_searchAnchor")
	void onSearchClicked(@Nonnull ClickEvent e) {
		this.search();
	}

	private void search() {
		String searchFor = _searchInput.getText();
		// Blank input only removes the highlights and leaves the popup open.
		if (StringUtil.isBlank(searchFor)) {
			this.removeHighlight();
			return;
		}
		this.executeSearch(searchFor.trim());
	}


	@UiHandler("_previousAnchor")
	void onPreviousClicked(@Nonnull ClickEvent e) {
		this.executePrevious();
		// After the focused match moves, fires the global adjust-entity-scroll-position event with
		// the argument 0.
		GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(0);
	}

	@UiHandler("_nextAnchor")
	void onNextClicked(@Nonnull ClickEvent e) {
		this.executeNext();
		GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(0);
	}

	@UiHandler("_closeAnchor")
	void onCloseClicked(@Nonnull ClickEvent e) {
		this.hide();
	}

	@Nonnull
	private native JavaScriptObject rootWindow() /*-{
        return $wnd;
    }-*/;

	/**
	 * Calls window.highlightOn from the injected script with the trimmed search text.
	 */
	private native void executeSearch(@Nonnull String searchFor) /*-{
        $wnd.highlightOn(searchFor);
    }-*/;

	private native void removeHighlight() /*-{
        $wnd.removeHighlight();
    }-*/;

	private native void executeNext() /*-{
        $wnd.highlightAndFocusNextMatch();
    }-*/;

	private native void executePrevious() /*-{
        $wnd.highlightAndFocusPreviousMatch();
    }-*/;

}
