/*
 * Shows content in a panel attached directly to the root panel, with a close icon above a scroll
 * area. show attaches the panel and marks the root with a style class; hide removes both. Content
 * goes into the scroll panel returned by getContentContainer, and the close icon only informs the
 * presenter, which decides whether to call hide.
 */
package de.braretix.onx.common.presentation.client.ui.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AcceptsOneWidget;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.ScrollPanel;

import de.braretix.onx.common.presentation.client.ui.FullscreenView;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FullscreenViewImpl implements FullscreenView {

	/**
	 * Style class set on the root panel only while the fullscreen panel is attached.
	 */
	private static final String FULLSCREEN_POPUP_VISIBLE = "fullscreen-popup-visible";

	private final Presenter _presenter;

	private final FlowPanel _fullscreenPanel = new FlowPanel();
	private final ScrollPanel _scrollPanel = new ScrollPanel();
	private final JCIconOnlyAnchor _closeIcon;

	public FullscreenViewImpl(final Presenter presenter) {
		super();
		_presenter = presenter;
		_scrollPanel.addStyleName("just-fullscreen-popup-content");
		_fullscreenPanel.addStyleName("just-fullscreen-popup");
		_closeIcon = new JCIconOnlyAnchor(IconType.REMOVE, new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				// Does not hide the view itself; closing is left to the presenter.
				_presenter.onClose();
			}
		});
		_closeIcon.setIconSize(IconSize.LARGE);
		_closeIcon.addStyleName("close-icon");
		_closeIcon.setTitle(I18nMediator.BASIC_CONSTANTS.close());
		_fullscreenPanel.add(_closeIcon);
		// Added in this order, so the close icon comes before the scrolling content.
		_fullscreenPanel.add(_scrollPanel);
	}

	@Override
	public void show() {
		RootPanel.get().add(_fullscreenPanel);
		// Set after attaching, and hide clears it before detaching, so the class and the panel
		// appear and disappear together.
		RootPanel.get().setStyleName(FULLSCREEN_POPUP_VISIBLE, true);
	}

	@Override
	public void hide() {
		RootPanel.get().setStyleName(FULLSCREEN_POPUP_VISIBLE, false);
		// removeFromParent does nothing on a detached widget, so hide without show changes only
		// the style class.
		_fullscreenPanel.removeFromParent();
	}

	@Override
	public AcceptsOneWidget getContentContainer() {
		// The scroll panel holds one widget; setting new content replaces the previous one.
		return _scrollPanel;
	}

}
