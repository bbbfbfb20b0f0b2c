/*
 * Base view for click-to-edit values. It shows a label, and a click on the label or the edit icon
 * asks the Presenter to start editing; edit mode is shown by adding the "edit-mode" style name
 * rather than by swapping widgets. Save, cancel, Enter, Escape and blur of the input box are each
 * forwarded to the presenter. A mousedown on the save or cancel button sets a flag that suppresses
 * blur handling until the input box gains focus again, so the button's click still reaches the
 * presenter. Subclasses supply the label text.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractInlineEditView extends Composite implements InlineEditView {
	@UiTemplate("templates/AbstractInlineEditView.ui.xml")
	interface InlineEditViewUiBinder extends UiBinder<HTMLPanel, AbstractInlineEditView> {
	}

	private static final InlineEditViewUiBinder UI_BINDER = GWT.create(
			InlineEditViewUiBinder.class);

	protected final Presenter _presenter;

	@UiField
	FlowPanel _editPanel;
	@UiField
	InlineLabel _label;
	@UiField
	IconAnchor _editAnchor;

	@UiField
	TextBox _inputBox;

	@UiField
	HTMLPanel _buttonPanel;

	/* we need this to disable the blur event when clicking on the cancel button,
	 * because otherwise the blur event fires, saves the current state, changes the view
	 * => The cancel event is never delivered
	 */
	private boolean _preventNextBlur = false;

	public AbstractInlineEditView(Presenter presenter, boolean showInlineEditButtons) {
		_presenter = presenter;
		initWidget(UI_BINDER.createAndBindUi(this));
		// When false, the save and cancel buttons are hidden, leaving Enter, Escape and blur as
		// the only ways to finish editing.
		_buttonPanel.setVisible(showInlineEditButtons);
	}

	@Nonnull
	protected abstract String getCurrentLabel();

	@Override
	public void showLabel() {
		_label.setText(getCurrentLabel());
		setStyleName("edit-mode", false);
	}

	@Override
	public void showEditor() {
		setStyleName("edit-mode", true);
		// Selects the whole current value before focusing, so typing replaces it.
		_inputBox.setSelectionRange(0, _inputBox.getValue().length());
		_inputBox.setFocus(true);
	}

	@Override
	public void marksAsDirty(boolean dirty) {
		// Toggles the "tainted" style name; cancel in the single-value presenter clears it.
		setStyleName("tainted", dirty);
	}

	// event handling

	@UiHandler("_editAnchor")
	public void editClick(ClickEvent event) {
		_presenter.edit();
	}

	@UiHandler("_label")
	public void labelClick(ClickEvent event) {
		_presenter.edit();
	}

	private void preventNextBlur() {
		_preventNextBlur = true;
	}

	private void enableBlur() {
		_preventNextBlur = false;
	}

	@UiHandler("_cancelButton")
	public void cancelMouseDown(MouseDownEvent event) {
		preventNextBlur();
	}

	@UiHandler("_cancelButton")
	public void cancelClick(ClickEvent event) {
		_presenter.cancel();
	}

	@UiHandler("_saveButton")
	public void saveMouseDown(MouseDownEvent event) {
		preventNextBlur();
	}

	@UiHandler("_saveButton")
	public void saveClick(ClickEvent event) {
		_presenter.save();
	}

	@UiHandler("_inputBox")
	public void blur(BlurEvent event) {
		// While the flag is set, a blur does nothing. The flag is not reset here; it stays set
		// until the input box is focused again.
		if (!_preventNextBlur) {
			_presenter.blur();
		}
	}

	@UiHandler("_inputBox")
	public void keyDown(KeyDownEvent event) {
		// Enter saves and Escape cancels. After either one, focus is dropped and propagation is
		// stopped so enclosing widgets do not also handle the key. Other keys pass through
		// untouched.
		switch (event.getNativeKeyCode()) {
		case KeyCodes.KEY_ENTER:
			_presenter.save();
			_inputBox.setFocus(false);
			event.stopPropagation();
			break;
		case KeyCodes.KEY_ESCAPE:
			_presenter.cancel();
			_inputBox.setFocus(false);
			event.stopPropagation();
			break;
		}
	}

	@UiHandler("_inputBox")
	public void onFocusInputBox(FocusEvent event) {
		// Re-enables blur handling each time the input gains focus, clearing any flag left by an
		// earlier button press.
		enableBlur();
	}
}
