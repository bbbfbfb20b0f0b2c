package de.braretix.onx.multiwiki.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A section of a multi wiki as the editor sends it on saving: changed (with its new content) or
 * unchanged (by its id only).
 */
public abstract class MultiWikiSectionEditModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Tells the kinds of edit models apart. */
	public interface MultiWikiSectionEditModelVisitor<T> {

		T visit(@Nonnull MultiWikiSectionChangedEditModel editModel);

		T visit(@Nonnull MultiWikiSectionUnchangedEditModel editModel);
	}

	/**
	 * Null only for a new section. An unchanged section always carries an id.
	 */
	private MultiWikiSectionId _id;

	/** For GWT serialization only. */
	protected MultiWikiSectionEditModel() {
	}

	/**
	 * @param id null for a new section
	 */
	protected MultiWikiSectionEditModel(@Nullable final MultiWikiSectionId id) {
		_id = id;
	}

	@CheckForNull
	public MultiWikiSectionId getId() {
		return _id;
	}

	public abstract <T> T accept(@Nonnull MultiWikiSectionEditModelVisitor<T> visitor);
}
