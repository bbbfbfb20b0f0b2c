package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;
import java.util.Date;

/**
 * A version of a wiki editor as the clients show it; version 0 is the empty text of a new editor.
 */
public class WikiVersion implements Serializable, WikiVersionTeaser {

	private static final long serialVersionUID = 1L;

	private WikiVersionId _id;
	private WikiEditorId _wikiEditorId;
	private int _version;
	private String _text;
	private PersonTeaserModel _author;
	private Date _createDate;

	/** For GWT serialization only. */
	protected WikiVersion() {
	}

	/**
	 * Version 0 carries the empty text and a null author; later versions count up from 1.
	 */
	public WikiVersion(final WikiVersionId id, final WikiEditorId wikiEditorId, final int version, final String text,
			final PersonTeaserModel author, final Date createDate) {
		_id = id;
		_wikiEditorId = wikiEditorId;
		_version = version;
		_text = text;
		_author = author;
		_createDate = createDate;
	}

	public WikiVersionId getId() {
		return _id;
	}

	public WikiEditorId getWikiEditorId() {
		return _wikiEditorId;
	}

	public int getVersion() {
		return _version;
	}

	public String getText() {
		return _text;
	}

	/** The author, null for version 0 or if the viewer may not see him. */
	public PersonTeaserModel getAuthor() {
		return _author;
	}

	public Date getCreateDate() {
		return _createDate;
	}
}
