package de.braretix.onx.wikieditor.shared.model;

import javax.annotation.Nonnull;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

/**
 * Id of a stored version of a wiki editor; a global id ({@code WIKI_VERSION,42}) so that it travels in the
 * widget parameters of the entity page as the wiki versions page hands it on.
 */
public final class WikiVersionId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private WikiVersionId() {
	}

	public WikiVersionId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.WIKI_VERSION;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public String toString() {
		// This gives the bare number, e.g. 42, without the type name.
		return Long.toString(getId());
	}
}
