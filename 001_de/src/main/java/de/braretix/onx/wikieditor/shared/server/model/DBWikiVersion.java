package de.braretix.onx.wikieditor.shared.server.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A stored version of a wiki editor. A new version gets its id, number and date when it is stored.
 */
public class DBWikiVersion {

	/**
	 * The id, the number and the date are not final because they are assigned when the version is
	 * stored; until then the id is null and the number is 0.
	 */
	private WikiVersionId _id;
	private final WikiEditorId _wikiEditorId;
	private final String _text;
	private final PersonId _authorId;
	private int _version;
	private Integer _restoredFromVersion;
	private Date _createDate;

	/** A new version of the editor, not stored yet. */
	public DBWikiVersion(final WikiEditorId wikiEditorId, final String text, @Nullable final PersonId authorId) {
		_wikiEditorId = wikiEditorId;
		_text = text;
		_authorId = authorId;
	}

	@CheckForNull
	public WikiVersionId getId() {
		return _id;
	}

	public void setId(final WikiVersionId id) {
		_id = id;
	}

	public WikiEditorId getWikiEditorId() {
		return _wikiEditorId;
	}

	public String getText() {
		return _text;
	}

	/** The author, null for the empty version 0 of a new editor. */
	@CheckForNull
	public PersonId getAuthorId() {
		return _authorId;
	}

	/** The number of the version, 0 for the empty text of a new editor. */
	public int getVersion() {
		return _version;
	}

	public void setVersion(final int version) {
		_version = version;
	}

	/** The version whose text this one restored, null if it was written anew. */
	@CheckForNull
	public Integer getRestoredFromVersion() {
		return _restoredFromVersion;
	}

	/**
	 * The number of the version whose text was copied; null means the text was written anew.
	 */
	public void setRestoredFromVersion(@Nullable final Integer restoredFromVersion) {
		_restoredFromVersion = restoredFromVersion;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	/**
	 * The date is set on storing, not on building, so it is null before that.
	 */
	public void setCreateDate(final Date createDate) {
		_createDate = createDate;
	}
}
