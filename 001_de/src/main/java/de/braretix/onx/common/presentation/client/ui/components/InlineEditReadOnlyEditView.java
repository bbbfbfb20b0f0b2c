package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Read-only inline edit view which only shows the value as a label.
 *
 */
public class InlineEditReadOnlyEditView implements SingleValueInlineEditView<String>, MultipleOptionsInlineEditView {

	/**
	 * The label is both the shown value and the stored value, so setValue and setLabel overwrite
	 * each other.
	 */
	private final InlineLabel _label;

	public InlineEditReadOnlyEditView() {
		_label = new InlineLabel();
		_label.addStyleName("inline-edit-read-only");
	}

	@Override
	public Widget asWidget() {
		return _label;
	}

	@Override
	public String getValue() {
		return _label.getText();
	}

	@Override
	public void setValue(final String value) {
		_label.setText(value);
	}

	@Override
	public void setLabel(final String label) {
		_label.setText(label);
	}

	/**
	 * The label is always visible, so there is no separate editor state to switch between.
	 */
	@Override
	public void showLabel() {
		// nothing to do
	}
	@Override
	public void showEditor() {
		// nothing to do
	}

	@Override
	public void marksAsDirty(final boolean dirty) {
		// nothing to do
	}

	/**
	 * Options are ignored; a read-only view only ever shows the text passed to setLabel or
	 * setValue.
	 */
	@Override
	public void addOption(final String label, final String value, final boolean selected, final boolean enabled, final String infoText, final SelectionChangeHandler changeHandler) {
		// nothing to do
	}

	@Override
	public void setEditorLabel(final String editorLabel) {
		// nothing to do
	}

	@Override
	public void clearOptions() {
		// nothing to do
	}

}
