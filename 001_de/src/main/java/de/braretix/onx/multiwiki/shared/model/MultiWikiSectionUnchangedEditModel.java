package de.braretix.onx.multiwiki.shared.model;

import javax.annotation.Nonnull;

/**
 * A section that stays as it is, at its (new) place.
 */
public class MultiWikiSectionUnchangedEditModel extends MultiWikiSectionEditModel {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected MultiWikiSectionUnchangedEditModel() {
	}

	/**
	 * An unchanged section always names a stored one, so its id must not be null.
	 */
	public MultiWikiSectionUnchangedEditModel(@Nonnull final MultiWikiSectionId id) {
		super(id);
	}

	@Override
	public <T> T accept(@Nonnull final MultiWikiSectionEditModelVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
