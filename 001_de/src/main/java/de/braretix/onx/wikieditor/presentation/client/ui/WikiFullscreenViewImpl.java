/*
 * Shows wiki HTML in a centred popup whose scroll area fills the browser window minus a fixed
 * margin. The content widget is created before binding and reused by the UiBinder template. Each
 * call to show re-measures the window.
 */
package de.braretix.onx.wikieditor.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.UserGeneratedHtml;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WikiFullscreenViewImpl implements WikiFullscreenView {

	/**
	 * Applied on each side: a 1280x800 window gives a 1200x720 scroll panel.
	 */
	private static final int POPUP_MARGIN = 40;

	private static final WikiFullscreenViewImplUIBinder UI_BINDER = GWT.create(WikiFullscreenViewImplUIBinder.class);

	/**
	 * provided = true means the binder takes this instance, so it must be assigned before
	 * createAndBindUi runs.
	 */
	@UiField(provided = true)
	UserGeneratedHtml _content;

	@UiField
	ScrollPanel _scrollPanel;

	private final JCDialogBox _popup = new JCDialogBox(false, true, JCDialogBox.Size.UNRESTRICTED);

	public WikiFullscreenViewImpl(final EventManager eventManager) {
		_content = new UserGeneratedHtml(eventManager);
		_popup.setContent((IsWidget) UI_BINDER.createAndBindUi(this));
	}

	@Override
	public void show() {
		_scrollPanel.setPixelSize(Window.getClientWidth() - 2 * POPUP_MARGIN,
				Window.getClientHeight() - 2 * POPUP_MARGIN);
		_popup.center();
	}

	@Override
	public void setContent(final SafeHtml content) {
		_content.setHTML(content);
	}

	/**
	 * Leaves the popup as it is.
	 */
	@Override
	public void hide() {
		// do nothing
	}

	@UiTemplate("templates/WikiFullscreenViewImpl.ui.xml")
	interface WikiFullscreenViewImplUIBinder extends UiBinder<Widget, WikiFullscreenViewImpl> {

	}

}
