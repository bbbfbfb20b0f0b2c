/*
 * A collapsible settings section made of a clickable caption row with a heading, a content slot, a
 * save button, edit and cancel anchors, a wait spinner and an inline feedback area. On the first
 * expansion the section marks itself initialized, shows the spinner, disables save and calls the
 * FillSectionHandler. The handler is expected to call setContent, which hides the spinner and
 * enables save again. expandAndReset clears the content and the initialized flag, so the next
 * expansion fills the section again. The save and cancel setters keep their handler registrations,
 * so each call replaces the earlier handler instead of adding another.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.ui.Heading;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AccountSettingsSection extends Composite {

	/**
	 * Called from expand with this section on the first expansion after construction or after
	 * expandAndReset; it supplies the content, usually through setContent, and may do so
	 * asynchronously.
	 */
	public interface FillSectionHandler {
		void fillSection(@Nonnull AccountSettingsSection section);
	}

	@UiTemplate("templates/AccountSettingsSection.ui.xml")
	interface AccountSettingsSectionUIBinder extends
			UiBinder<HTMLPanel, AccountSettingsSection> {
	}

	private static final AccountSettingsSectionUIBinder UI_BINDER = GWT
			.create(AccountSettingsSectionUIBinder.class);

	@UiField
	HorizontalPanel _caption;

	@UiField
	FlowPanel _headline;

	@UiField
	SimplePanel _content;

	@UiField
	JCButton _saveButton;

	@UiField
	WaitSpinner _waitIcon;

	@UiField
	InlineFeedbackWidget _feedbackWidget;

	@UiField
	Anchor _edit;

	@UiField
	Anchor _cancel;

	/**
	 * Set when fillSection has been called; cleared only by expandAndReset, so plain collapse and
	 * expand keep the loaded content.
	 */
	private boolean _initialized = false;
	/**
	 * Holds the last argument passed to expand, which isExpanded reports.
	 */
	private boolean _visible = false;
	/**
	 * A flag for callers to set and read; inside this class it is only cleared, by expandAndReset.
	 */
	private boolean _hasChanges = false;
	private final FillSectionHandler _fillSectionHandler;
	/**
	 * Kept so that a later setter call can remove the previous handler before adding the new one.
	 */
	private HandlerRegistration _saveButtonHandlerRegistration;
	private HandlerRegistration _cancelButtonHandlerRegistration;

	public AccountSettingsSection(final String headline,
			final boolean first, @Nonnull FillSectionHandler fillSectionHandler) {
		_fillSectionHandler = fillSectionHandler;
		// Binding must come first, because the UiField widgets used below exist only after
		// createAndBindUi.
		initWidget(UI_BINDER.createAndBindUi(this));
		if (first) {
			// The view passes true only for the topmost section, which gets the "first" dependent
			// style.
			addStyleDependentName("first");
		}
		setDisplayLoading(false);
		setCaption(headline);

		// Starts collapsed; expand(false) hides content and buttons and does not call the fill
		// handler.
		expand(false);
	}
	
	public void expandAndReset(boolean forceRefresh) {
		hasChanges(false);
		_content.clear();
		hideErrorMessages();
		// Resetting the flag before expand makes an expanding call run the fill handler again;
		// with forceRefresh false the section just collapses and fills on its next expansion.
		_initialized = false;
		expand(forceRefresh);
	}
	
	public void setCaption(@Nonnull final String headline) {
		// Each call appends another heading to the headline panel and does not replace an earlier
		// one.
		_headline.add(new Heading(headline, 2));
	}
	public void addCaptionTooltip(@Nonnull final String tooltipText) {
		final JucoTooltip tooltip = new JucoTooltip(tooltipText);
		tooltip.addStyleName("tooltip-icon");
		tooltip.add(new Icon(IconType.INFO_SIGN));
		_headline.add(tooltip);
	}
	public void setContent(final IsWidget widget) {
		_content.add(widget);
		// Ends the loading state that expand started.
		setDisplayLoading(false);
	}

	/**
	 * Passing null only removes the current handler.
	 */
	public void setSaveClickHandler(@Nullable final ClickHandler handler) {
		if (_saveButtonHandlerRegistration != null) {
			_saveButtonHandlerRegistration.removeHandler();
			_saveButtonHandlerRegistration = null;
		}
		if (handler != null) {
			_saveButtonHandlerRegistration = _saveButton.addClickHandler(handler);
		}
	}

	public void setCancelClickHandler(@Nonnull final ClickHandler handler) {
		if (_cancelButtonHandlerRegistration != null) {
			_cancelButtonHandlerRegistration.removeHandler();
			_cancelButtonHandlerRegistration = null;
		}
		if (handler != null) {
			_cancelButtonHandlerRegistration = _cancel.addClickHandler(handler);
		}
	}

	public void setDisplayLoading(final boolean display) {
		// Save stays disabled while loading, so it can't be clicked before the content exists.
		_saveButton.setEnabled(!display);
		_waitIcon.setVisible(display);
	}

	public void hideErrorMessages() {
		_feedbackWidget.hide();
	}

	public void showAndHideAfterDelay(final String text,
			final InlineFeedbackWidget.InlineType type) {
		_feedbackWidget.showAndHideAfterDelay(text, type);
	}

	public void enableSaveButton(final boolean enabled) {
		_saveButton.setEnabled(enabled);
	}

	public void setButtonText(final String text) {
		_saveButton.setText(text);
	}

	public void displayCancelButton(final boolean display) {
		_cancel.setVisible(display);
	}

	public void expand(final boolean expand) {
		_visible = expand;
		if (expand) {
			// Runs the fill handler once per initialization cycle; later expansions reuse the
			// existing content.
			if (!_initialized) {
				_initialized = true;
				setDisplayLoading(true);
				_fillSectionHandler.fillSection(this);
			}
			_caption.addStyleDependentName("expanded");
		} else {
			_caption.removeStyleDependentName("expanded");
		}
		// The edit anchor shows only when collapsed; content, save and cancel show only when
		// expanded, which overrides any earlier displayCancelButton call.
		_edit.setVisible(!expand);
		_content.setVisible(expand);
		_saveButton.setVisible(expand);
		_cancel.setVisible(expand);
	}

	public boolean isExpanded() {
		return _visible;
	}

	public void hasChanges(final boolean hasChanges) {
		_hasChanges = hasChanges;
	}

	public boolean hasChanges() {
		return _hasChanges;
	}

	public void addExpandClickHandler(final ClickHandler handler) {
		// Attached as a DOM click handler on the whole caption row; the section does not toggle
		// itself, so the handler decides what a click does.
		_caption.addDomHandler(handler, ClickEvent.getType());
	}
}
