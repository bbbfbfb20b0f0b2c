package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * An entity cannot be deleted because other content still refers to it.
 */
public class DeleteEntityReferenceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * The list initializer runs for every constructor, so these two leave an empty reference list.
	 */
	public DeleteEntityReferenceException() {
		super();
	}

	public DeleteEntityReferenceException(final String message) {
		super(message);
	}

	/** The contents that still refer to the entity (JDK list, which GWT-RPC serializes). */
	private ArrayList<EntityInfo> _references = new ArrayList<>();

	public DeleteEntityReferenceException(final String message, @Nonnull final Collection<? extends EntityInfo> references) {
		super(message);
		_references = new ArrayList<>(references);
	}

	/** The contents that still refer to the entity. */
	@Nonnull
	public ImmutableList<EntityInfo> getReferences() {
		// Copies on every call, so callers cannot change the stored list. A null element makes
		// ImmutableList.copyOf throw.
		return ImmutableList.copyOf(_references);
	}
}
