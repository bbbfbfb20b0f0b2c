package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Who keeps an unsaved draft of a wiki editor, and since when.
 */
public class WikiBackupTeaser implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _author;
	private Date _createDate;

	/** For GWT serialization only. */
	protected WikiBackupTeaser() {
	}

	/**
	 * The author comes as a teaser rather than a person id, so the client can show the name
	 * without another lookup.
	 */
	public WikiBackupTeaser(final PersonTeaserModel author, final Date createDate) {
		_author = author;
		_createDate = createDate;
	}

	public PersonTeaserModel getAuthor() {
		return _author;
	}

	public Date getCreateDate() {
		return _createDate;
	}
}
