package de.braretix.onx.common.presentation.shared.model;

import com.google.common.base.Optional;

import de.braretix.onx.container.shared.model.ItemId;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Object with infos for redirection.
 */
@ParametersAreNonnullByDefault
public class RedirectTarget implements Serializable {

	private static final long serialVersionUID = 1L;

	private ItemId _targetId;
	/**
	 * Absent, never null, when built through the public constructor; the GWT-RPC constructor
	 * leaves both fields null until deserialization fills them.
	 */
	private Optional<ItemId> _parentId;

	/**
	 * Default constructor for GWT-RPC
	 */
	@Deprecated
	public RedirectTarget() {
		// Nothing to do
	}

	/**
	 * Constructor to create new intances
	 *
	 * @param targetId
	 *            ItemId of the target
	 * @param parentId
	 *            parentId of the target or absent if there isn't a parent
	 */
	public RedirectTarget(final ItemId targetId, final Optional<ItemId> parentId) {
		// Nothing is checked here; callers must pass non-null values to keep the getter contracts.
		_targetId = targetId;
		_parentId = parentId;
	}

	/**
	 * @return the no null ItemId of the target
	 */
	@Nonnull
	public ItemId getTargetId() {
		return _targetId;
	}

	/**
	 * @return a no null parent or absent if target has no parent
	 */
	@Nonnull
	public Optional<ItemId> getParentId() {
		return _parentId;
	}

}
