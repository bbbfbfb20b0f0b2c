package de.braretix.onx.common.shared.model.action;

import javax.annotation.Nonnull;

/**
 * An action of one {@link DynamicActionCreator} kind for one parameter, for example creating an
 * entity of type "event". Equal when kind and parameter are equal.
 */
public final class DynamicAction implements Action {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are not final so that GWT serialization can set them.
	 */
	private DynamicActionCreator _creator;
	private String _parameter;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private DynamicAction() {
	}

	public DynamicAction(@Nonnull final DynamicActionCreator creator, @Nonnull final String parameter) {
		_creator = creator;
		_parameter = parameter;
	}

	@Nonnull
	public DynamicActionCreator getCreator() {
		return _creator;
	}

	/**
	 * The parameter this action is for (an entity type name or a tab name).
	 */
	@Nonnull
	public String getParameter() {
		return _parameter;
	}

	@Override
	@Nonnull
	public String getName() {
		// Only the kind, so actions of one kind share a name whatever their parameter; equality
		// still tells them apart.
		return _creator.name();
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof DynamicAction)) {
			return false;
		}
		final DynamicAction other = (DynamicAction) obj;
		// The parameter must not be null, or this throws.
		return _creator == other._creator && _parameter.equals(other._parameter);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal actions hash alike.
		return _creator.hashCode() * 31 + _parameter.hashCode();
	}

	@Override
	public String toString() {
		// For example "ENTITY_CREATE:event".
		return getName() + ":" + _parameter;
	}
}
