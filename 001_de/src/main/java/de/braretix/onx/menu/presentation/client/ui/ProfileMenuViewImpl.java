/*
 * Implements the profile dropdown: a UiBinder template supplies the user image, left and right
 * section columns and a loading panel, and the presenter fills the columns through addSection and
 * the section views' options. Attach, detach and clicks on the dropdown are reported to the
 * presenter. Guided hints run through the page's intro.js and jQuery globals in JSNI methods.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.github.gwtbootstrap.client.ui.NavWidget;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoDropdown;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class ProfileMenuViewImpl extends Composite implements ProfileMenuView {

	@UiTemplate("templates/ProfileMenuView.ui.xml")
    interface ProfileMenuViewUIBInder extends UiBinder<JucoDropdown, ProfileMenuViewImpl> { 
        // NOP
    }
    private static final ProfileMenuViewUIBInder UI_BINDER = GWT.create(ProfileMenuViewUIBInder.class);

    @UiField Image _userImage;
    @UiField FlowPanel _left;
    @UiField FlowPanel _right;
    @UiField HTMLPanel _loadingPanel;
    private final JucoDropdown _dropDown;
	
	private final ProfileMenuPresenter _presenter;
	
	public ProfileMenuViewImpl(final ProfileMenuPresenter presenter) {
		_presenter = presenter;
		// The template's root is the dropdown, so it becomes this composite's widget and the
		// source of the click events below.
		_dropDown = UI_BINDER.createAndBindUi(this);
		initWidget(_dropDown);
        _dropDown.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // Runs for each click event the dropdown reports.
                _presenter.onMenuOpen();
            }
        });
	}
	
	@Override
	protected void onAttach() {
        // The presenter is notified before the superclass attach; onDetach likewise notifies
        // before detaching.
        _presenter.onViewAttach();
		super.onAttach();
	}
	
	@Override
	protected void onDetach() {
        _presenter.onViewDetach();
		super.onDetach();
	}
	
	@Override
	public void setUser(final String userName, final String historyToken) {
		// The name is only used as the image's tooltip and alt text; the history token is not
		// used.
		_userImage.setTitle(userName);
		_userImage.setAltText(userName);
	}

	@Override
	public void clearSections() {
		// Both columns stay hidden until addSection puts a section into them again.
		_left.clear();
		_right.clear();
		_left.setVisible(false);
		_right.setVisible(false);
	}

	@Override
	public void setUserImage(final String firstHalfImageUrl, final String historyToken) {
		_userImage.setUrl(firstHalfImageUrl);
	}

	@Override
	public ProfileMenuSectionView addSection(final SectionPosition position, final String name) {
		final ProfileMenuSectionViewImpl section = new ProfileMenuSectionViewImpl(name);
		final FlowPanel panel = getPanel(position);
		panel.add(section.asWidget());
		panel.setVisible(true);
		return section;
	}

	@Nonnull
	private FlowPanel getPanel(final SectionPosition position) {
		// Any position other than LEFT goes to the right column.
		switch (position) {
		case LEFT:
			return _left;
		default:
			return _right;
		}
	}

	
	@ParametersAreNonnullByDefault
	public static class ProfileMenuSectionViewImpl implements ProfileMenuSectionView, IsWidget {
		
		private final FlowPanel _section;
		
		public ProfileMenuSectionViewImpl(final String name) {
			_section = new FlowPanel();
			_section.addStyleName("profile-menu-section");
			final Label sectionName = new Label(name);
			sectionName.setTitle(name);
			sectionName.addStyleName("profile-menu-section-name");
			_section.add(sectionName);
		}

		@Override
		public void clear() {
			// Removes every child, including the name label added in the constructor.
			_section.clear();
		}

		@Override
		public void addOption(final String title, final ClickHandler clickHandler) {
			// An option that runs the given click handler.
			final JCNavWidget navWidget = new JCNavWidget();
			navWidget.setTextAndTitle(title);
			navWidget.addClickHandler(clickHandler);
			addOption(navWidget);
		}
		
		@Override
		public void addOption(final String title, final String historyToken) {
			// An option that navigates through the given history token instead of a handler.
			final JCNavWidget navWidget = new JCNavWidget();
			navWidget.setTextAndTitle(title);
			navWidget.setTargetHistoryToken(historyToken);
			addOption(navWidget);
		}
		
		private void addOption(final NavWidget navWidget) {
			_section.add(navWidget);
		}

		@Override
		public Widget asWidget() {
			return _section;
		}

		@Override
		public void addSpacer() {
			final SimplePanel spacer = new SimplePanel();
			spacer.addStyleName("profile-menu-section-spacer");
			_section.add(spacer);
		}

		@Override
		public void addFlowPanel(final FlowPanel flowPanel) {
			_section.add(flowPanel);
		}
		
	
	}
	
	@Override
	public void showLoadingIcon(final boolean visible) {
		_loadingPanel.setVisible(visible);
	}

	/**
	 * Closes a running tour only when the introJs global exists, so pages without the library are
	 * unaffected.
	 */
	@Override
	public native void hideHints() /*-{
		if ($wnd.introJs != null) {
			$wnd.introJs().exit(false);
		}
	}-*/;

	/**
	 * Does nothing unless the body's data-js-introjs-enabled attribute is the string true. A tag
	 * that is not a # followed by letters or digits sets a fixed default highlight color on the
	 * body; the tag then selects the elements whose data-js-introjs attribute equals it, and a
	 * tour is started on them. On completion, body handlers in the procedureDemoDialogBoxClick
	 * namespace are removed and the callback is invoked.
	 */
	@Override
	public native void showHints(final String tag, final Callback l) /*-{
		var enabled = $wnd.jQuery("body").attr("data-js-introjs-enabled") === "true";
		if (!enabled) {
			// disabled
			return;
		}

		// sanitize the value and make sure it contains a valid color as used by intro-js
		if (!(/^#[0-9a-zA-Z]+$/.test(tag))) {
			// not a valid color string, use default highlighting
			$wnd.jQuery("body").attr("data-js-introjs-highlight-color", "#f47b00");
		}

		$wnd.jQuery('[data-js-introjs="' + tag + '"]').introJs().oncomplete(function() {
	  		$wnd.jQuery(document.body).off('.procedureDemoDialogBoxClick');
	  		l.@com.ellebex.toro.client.mediator.Callback::call()();
		})
	}-*/;
}
