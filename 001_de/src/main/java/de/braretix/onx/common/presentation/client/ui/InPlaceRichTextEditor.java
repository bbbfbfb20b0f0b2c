/*
 * Edits an HTML string in place. View mode shows it through UserGeneratedHtml, and edit mode holds
 * a RichTextEditorWithAlbum that is created on the first setEditValue and reused after that.
 * Width, height and parent id are read only when the editor is created, so changes to them after
 * that point take effect only after clearEditor drops the editor and the next edit builds a new
 * one. validate applies an optional non-blank rule and a limit of 250000 characters.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorMessages;

import javax.annotation.Nonnull;

public class InPlaceRichTextEditor extends AbstractInPlaceEdit<String> {

	private final static WikiEditorMessages WIKI_EDITOR_MSG = I18nMediator.WIKI_EDITOR_MSG;

	private final UserGeneratedHtml _show;
	private final ClientFactory _clientFactory;
	/**
	 * Stays null until the first edit, and getEditValue returns "" until then.
	 */
	private RichTextEditorWithAlbum _editor = null;
	private final FlowPanel _edit = new FlowPanel();
	private String _editWidth = "300px";
	private String _editHeight = "120px";
	private GlobalId _parentId;

	/** true, if an empty text is rejected with the force text error message */
	private boolean _forceText = false;
	private String _forceTextErrorMessage = "";

	public InPlaceRichTextEditor(@Nonnull final ClientFactory clientFactory) {
		super("");

		_clientFactory = clientFactory;
		_show = new UserGeneratedHtml(clientFactory.eventManager());
		_show.addStyleName("clearfix");
		setShowWidget(_show);
		setEditWidget(_edit);
	}

	@Override
	protected String getEditValue() {
		return _editor == null ? "" : _editor.getHTML();
	}

	private void createEditor() {
		if (_editor == null) {
			// _parentId is passed as it is, so it is null if setParentId was never called.
			_editor = new RichTextEditorWithAlbum(_parentId, _editWidth, _editHeight, _clientFactory);
			_edit.add(_editor);
		}
	}

	public void clearEditor() {
		_editor = null;
		// The panel is cleared as well, so the old editor is not shown next to the one built
		// later.
		_edit.clear();
	}

	@Override
	protected String validate(final String value) {
		// The blank check runs first, so blank input with forceText on gets the forceText message,
		// not the length message.
		if (_forceText && StringUtil.isBlank(value)) {
			return _forceTextErrorMessage;
		}

		// Counts the characters of the HTML markup, not the visible text. For example, 250001
		// characters of markup are rejected.
		if (value.length() > 250000) {
			return WIKI_EDITOR_MSG.htmlTooLong(250000);
		}

		return null;
	}

	@Override
	protected void setEditValue(final String value) {
		createEditor();
		_editor.setHTML((value == null) ? "" : value);
	}

	@Override
	public void setShowValue(final String value) {
		// The value is passed on unchanged, even when it is null.
		_show.setHTML(value);
	}

	@Override
	protected void setWaitValue(String value) {
		// ignore wait
	}

	public void setEditWidth(final String editWidth) {
		_editWidth = editWidth;
	}

	public void setEditHeight(final String editHeight) {
		_editHeight = editHeight;
	}

	public void setParentId(final GlobalId parentId) {
		_parentId = parentId;
	}

	/**
	 * @return the forceText
	 */
	public boolean isForceText() {
		return _forceText;
	}

	/**
	 * @param forceText
	 *            the forceText to set
	 */
	public void setForceText(boolean forceText) {
		this._forceText = forceText;
	}

	/**
	 * @return the forceTextErrorMessage
	 */
	public String getForceTextErrorMessage() {
		return _forceTextErrorMessage;
	}

	/**
	 * @param forceTextErrorMessage
	 *            the forceTextErrorMessage to set
	 */
	public void setForceTextErrorMessage(String forceTextErrorMessage) {
		this._forceTextErrorMessage = forceTextErrorMessage;
	}
}
