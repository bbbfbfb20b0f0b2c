/*
 * Edits a comma-separated tag string in place. View mode shows the string through TagsWidget, edit
 * mode is a plain TextBox, and the wait page shows the raw string in an inline label. A null value
 * becomes an empty string in both the edit box and the tag display. validate accepts every value.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.tag.presentation.ui.TagsWidget;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.TextBox;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.searchnew.shared.model.FilterType;

public class InPlaceEditTags extends AbstractInPlaceEdit<String> {

	private final static BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	private final TagsWidget _show = new TagsWidget();
	private final InlineLabel _wait = new InlineLabel();
	private final TextBox _editBox = new TextBox();

	public InPlaceEditTags() {
		super("");
		setDescription(BASIC.seperateTagsWithComma());

		_editBox.addKeyDownHandler(getKeyDownHandler(true));

		_show.addStyleName("inline");
		setShowWidget(_show);
		setWaitWidget(_wait);
		setEditWidget(_editBox);
	}

	@Override
	protected String getEditValue() {
		return _editBox.getText();
	}

	@Override
	protected void setEditValue(String value) {
		if (value == null) {
			_editBox.setText("");
		} else {
			_editBox.setText(value);
		}
		// Focus lets the user type as soon as editing starts.
		_editBox.setFocus(true);
	}

	@Override
	protected void setShowValue(String value) {
		if (value == null) {
			_show.setTags("");
		} else {
			_show.setTags(value);
		}

	}

	@Override
	protected void setWaitValue(String value) {
		// The value goes to the label unchanged, even when it is null.
		_wait.setText(value);

	}

	public void setMaxLength(int len) {
		_editBox.setMaxLength(len);
	}

  public void setEditWidth(String width) {
		_editBox.setWidth(width);
	}

	/**
	 * Passed only to the TagsWidget; the edit box is not affected.
	 */
	public void setFilterType(FilterType filterType) {
		_show.setFilterType(filterType);
	}

	@Override
	protected String validate(String value) {
		return null;
	}

	/**
	 * The edit box takes the same width as the whole widget. Since setEditWidth also sets it,
	 * whichever call comes last wins.
	 */
	@Override
	public void setWidth(String width) {
		super.setWidth(width);
		_editBox.setWidth(width);
	}
}
