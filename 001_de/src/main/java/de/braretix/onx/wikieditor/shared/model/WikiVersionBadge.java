package de.braretix.onx.wikieditor.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;
import java.util.Date;

/**
 * A line of the version history of a wiki editor.
 */
public class WikiVersionBadge implements Serializable, WikiVersionTeaser {

	private static final long serialVersionUID = 1L;

	private WikiVersionId _id;
	private int _version;
	/**
	 * The number is kept even when the restored version is gone, so the history can still say
	 * which version was restored.
	 */
	private Integer _restoredVersion;
	/**
	 * This is null when the restored version no longer exists; the number above may still be set
	 * then, and the line can show no link.
	 */
	private WikiVersionId _restoredVersionId;
	private Date _createDate;
	private PersonTeaserModel _author;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected WikiVersionBadge() {
	}

	/**
	 * The restore fields are either both null for a text written anew, or the number alone, or
	 * both.
	 */
	public WikiVersionBadge(final WikiVersionId id, final int version, final Integer restoredVersion,
			final WikiVersionId restoredVersionId, final Date createDate, final PersonTeaserModel author,
			final ImmutableSet<Action> may) {
		_id = id;
		_version = version;
		_restoredVersion = restoredVersion;
		_restoredVersionId = restoredVersionId;
		_createDate = createDate;
		_author = author;
		_may = may;
	}

	public WikiVersionId getId() {
		return _id;
	}

	public int getVersion() {
		return _version;
	}

	/** The version this one restored, null if it was written anew. */
	public Integer getRestoredVersion() {
		return _restoredVersion;
	}

	/** The id of the version this one restored, null if it was written anew or is gone. */
	public WikiVersionId getRestoredVersionId() {
		return _restoredVersionId;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	public PersonTeaserModel getAuthor() {
		return _author;
	}

	/** Of the wiki actions on this version, what the viewer may do. */
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
