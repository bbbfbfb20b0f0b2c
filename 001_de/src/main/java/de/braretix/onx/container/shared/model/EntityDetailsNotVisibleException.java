package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import javax.annotation.Nonnull;

/**
 * The user may not see the details of an entity; only its name, which the client still shows.
 */
public class EntityDetailsNotVisibleException extends PermissionDeniedException {

	private static final long serialVersionUID = 1L;

	private String _name;

	/** For GWT serialization only. */
	protected EntityDetailsNotVisibleException() {
	}

	/**
	 * @param name the name of the entity
	 */
	public EntityDetailsNotVisibleException(@Nonnull final String name) {
		super("details of entity " + name + " are not visible");
		_name = name;
	}

	/** The name of the entity. */
	public String getName() {
		return _name;
	}
}
