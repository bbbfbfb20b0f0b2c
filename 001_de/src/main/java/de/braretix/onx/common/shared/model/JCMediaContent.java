package de.braretix.onx.common.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A media item as the content overlay shows it.
 */
public interface JCMediaContent<I extends JCMediaContentId> extends Serializable {

	@Nonnull
	I getId();

	/** Whether the user may comment on the item. */
	boolean mayComment();

	/** The name of the icon of the item's file type. */
	@CheckForNull
	String getIconUrl();

	/** The name of the author, shown as subtitle. */
	@CheckForNull
	String getAuthor();
}
