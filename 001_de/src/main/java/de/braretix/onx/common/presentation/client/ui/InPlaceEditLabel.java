/*
 * A label that turns into a text box in place, built on a three-page DeckPanel from a UiBinder
 * template: page 0 shows the text, page 1 the edit box, page 2 a wait label. saveText validates
 * the edit box value, stores it, switches to the view page or, in async mode, to the wait page,
 * and then fires a ValueChangeEvent. After an async save the widget stays on the wait page until
 * switchToViewMode or setViewMode is called. If validation fails, the widget stays in edit mode
 * and shows the inline error. _editable blocks every route into the edit page.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class InPlaceEditLabel extends Composite implements HasValueChangeHandlers<String>,
		InPlaceEditable {
	/**
	 * Each index must match the child order of the deck in the template, because showWidget and
	 * getVisibleWidget work by index.
	 */
	public static enum ViewMode {
		DECK_INDEX_VIEW(0),
		DECK_INDEX_EDIT(1),
		DECK_INDEX_WAIT(2);

		private int _idx = 0;

		private ViewMode(int idx) {
			_idx = idx;
		}

		public int getIdx() {
			return _idx;
		}
	}

	@UiTemplate("templates/InPlaceEditLabel.ui.xml")
	interface InPlaceEditLabelUiBinder extends
			UiBinder<DeckPanel, InPlaceEditLabel> {}

	private static final InPlaceEditLabelUiBinder UIBINDER = GWT
			.create(InPlaceEditLabelUiBinder.class);

	@UiField
	DeckPanel _deck;

	@UiField
	Label _label;

	@UiField
	TextBoxWithDescription _editBox;

	@UiField
	Label _waitLabel;

	@UiField
	InlineFeedbackWidget _errorMessage;

	/**
	 * Text shown, with style "no-text", in place of blank text. When it is null, blank text is
	 * shown as it is.
	 */
	private final String _noTextPlaceholder;

	/**
	 * The last committed text. switchToEditMode loads the edit box from it, and cancelEdit
	 * restores the box from it.
	 */
	private String _text;
	private boolean _asyncEnabled;
	/**
	 * When this is true, validate rejects blank input with _forceTextErrorMessage.
	 */
	private boolean _forceText = false;
	private boolean _editable = true;
	private String _forceTextErrorMessage = "";

	public InPlaceEditLabel(@Nullable String text) {
		this(text, null);
	}
	public InPlaceEditLabel(@Nullable String text, @Nullable String placeholder) {
		this(text, placeholder, null);
	}
	public InPlaceEditLabel(@Nullable String text, @Nullable String placeholder, @Nullable String noTextPlaceholder) {
		// The @UiField widgets used below are only filled by createAndBindUi, so this binding must
		// come first.
		initWidget(UIBINDER.createAndBindUi(this));
		_text = text;
		_noTextPlaceholder = noTextPlaceholder;
		_editBox.setDescriptionText(placeholder);
		setText(text);
		// The tooltip gets the raw text, not the placeholder, and later setText calls do not
		// change it.
		setTitle(text);
		_errorMessage.hide();
		_deck.showWidget(ViewMode.DECK_INDEX_VIEW.getIdx());
	}

	private void saveText() {
		final String value = _editBox.getText();

		// clear the old error message
		_errorMessage.hide();

		final String error = validate(value);
		if (error == null) {
			_text = value;
			setText(value);
			// In async mode the wait page shows the new value.
			if (_asyncEnabled) {
				_waitLabel.setText(value);
				setViewMode(ViewMode.DECK_INDEX_WAIT);
			} else {
				setViewMode(ViewMode.DECK_INDEX_VIEW);
			}

			// The event fires after the page switch, so handlers see the widget on the view or
			// wait page.
			ValueChangeEvent.fire(this, value);
		} else {
			_errorMessage.setMessage(error);
			_errorMessage.show(InlineFeedbackWidget.InlineType.ERROR);
		}
	}

	/**
	 * Validates the stored text, not the edited value. With forceText on and a blank stored text,
	 * cancelling fails and the widget stays in edit mode with the error shown.
	 */
	public void cancelEdit() {
		final String value = _text;

		// clear the old error message
		_errorMessage.hide();

		final String error = validate(value);
		if (error == null) {
			_editBox.setText(value);
			_deck.showWidget(ViewMode.DECK_INDEX_VIEW.getIdx());
		} else {
			_errorMessage.setMessage(error);
			_errorMessage.show(InlineFeedbackWidget.InlineType.ERROR);
		}
	}

	@Override
	public HandlerRegistration addValueChangeHandler(
			ValueChangeHandler<String> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	public void setAsyncEnabled(boolean asyncEnabled) {
		_asyncEnabled = asyncEnabled;
	}

	public void setMaxLength(int maxLength) {
		_editBox.setMaxLength(maxLength);
	}

	public void setText(String text) {
		_errorMessage.hide();
		_text = text;
		// Example: with placeholder "None" and text "", the label shows "None" with the no-text
		// style. With a null placeholder it shows "".
		if (_noTextPlaceholder == null || !StringUtil.isBlank(text)) {
			_label.setText(text);
			_label.removeStyleName("no-text");
		} else {
			_label.setText(_noTextPlaceholder);
			_label.addStyleName("no-text");
		}
		// The edit box always gets the raw text, never the placeholder.
		_editBox.setText(text);
	}

	@Nonnull
	public String getText() {
		return _editBox.getText();
	}

	public void switchToViewMode() {
		setViewMode(ViewMode.DECK_INDEX_VIEW);
	}

	@Override
	public void saveIfInEditMode() {
		// Saves only while the edit page is visible, so calls in view or wait mode do nothing.
		if (_deck.getVisibleWidget() == ViewMode.DECK_INDEX_EDIT.getIdx()) {
			saveText();
		}
	}

	public boolean isInViewMode() {
		return _deck.getVisibleWidget() == ViewMode.DECK_INDEX_VIEW.getIdx();
	}

	@Override
	public boolean switchToEditMode() {
		if (_editable) {
			_deck.showWidget(ViewMode.DECK_INDEX_EDIT.getIdx());
			_editBox.setText(_text);
		} else {
			return false;
		}
		return true;
	}

	public void setViewMode(ViewMode mode) {
		// A request for the edit page is silently dropped when the widget is not editable. All
		// other pages are always shown.
		if (!( mode.equals(ViewMode.DECK_INDEX_EDIT) && !_editable )) {
			_deck.showWidget(mode.getIdx());
		}
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	@Override
	public boolean isEditable() {
		return _editable;
	}

	public void setViewStyle(String style) {
		_label.addStyleName(style);
	}

	/**
	 * Supplies the BasicConstants instance that the template uses.
	 */
	@UiFactory
	public BasicConstants createBasicConstants() {
		return I18nMediator.BASIC_CONSTANTS;
	}

	/**
	 * Returns an error message, or null when the value is valid. saveText and cancelEdit both call
	 * it, and subclasses may override it to add rules.
	 */
	protected String validate(String value) {
		return (_forceText && StringUtil.isBlank(value)) ? _forceTextErrorMessage : null;
	}

	public boolean isForceText() {
		return _forceText;
	}

	public void setForceText(boolean forceText) {
		_forceText = forceText;
	}

	public String getForceTextErrorMessage() {
		return _forceTextErrorMessage;
	}

	public void setForceTextErrorMessage(String forceTextErrorMessage) {
		_forceTextErrorMessage = forceTextErrorMessage;
	}
}
