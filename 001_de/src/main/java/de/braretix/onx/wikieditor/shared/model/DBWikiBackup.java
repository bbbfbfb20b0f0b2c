package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;
import java.util.Date;

/**
 * The unsaved draft of a wiki editor that the person editing it saves from time to time; while it
 * exists, the editor counts as being edited by its author.
 */
public class DBWikiBackup implements Serializable {

	private static final long serialVersionUID = 1L;

	private WikiEditorId _wikiEditorId;
	private String _text;
	private PersonId _authorId;
	private Date _createDate;

	/** For GWT serialization only. */
	protected DBWikiBackup() {
	}

	/** A draft written now. */
	public DBWikiBackup(final WikiEditorId wikiEditorId, final String text, final PersonId authorId) {
		_wikiEditorId = wikiEditorId;
		_text = text;
		_authorId = authorId;
		// The draft is stamped when it is built, so the date is the time of writing, not the time
		// of storing.
		_createDate = new Date();
	}

	public WikiBackupId getId() {
		// The id is taken from the editor's number, so an editor never has two draft ids.
		return _wikiEditorId.toWikiBackupId();
	}

	public WikiEditorId getWikiEditorId() {
		return _wikiEditorId;
	}

	public String getText() {
		return _text;
	}

	public PersonId getAuthorId() {
		return _authorId;
	}

	public Date getCreateDate() {
		return _createDate;
	}
}
