package de.braretix.onx.common.shared.model;

import de.braretix.onx.container.shared.model.EntityType;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * How an entity type may be assigned to parents of one type: how many such parents it needs and
 * may have, and whether admins and members of the parents may be inherited (and are by default).
 */
public class ParentEntityConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityType _parentType;
	/**
	 * Neither count is checked here; a negative value, or a minCount above maxCount, is stored as
	 * given.
	 */
	private int _minCount;
	private int _maxCount;
	/**
	 * Each enabled flag and its default value are stored independently; nothing here stops a
	 * default from being true while its flag is false.
	 */
	private boolean _inheritsAdminEnabled;
	private boolean _inheritsAdminDefaultValue;
	private boolean _inheritsMemberEnabled;
	private boolean _inheritsMemberDefaultValue;

	/** For GWT serialization only. */
	protected ParentEntityConfig() {
	}

	/**
	 * @param minCount the least number of parents of the type
	 * @param maxCount the largest number of parents of the type, 0 for none allowed
	 */
	public ParentEntityConfig(@Nonnull final EntityType parentType, final int minCount, final int maxCount,
			final boolean inheritsAdminEnabled, final boolean inheritsAdminDefaultValue,
			final boolean inheritsMemberEnabled, final boolean inheritsMemberDefaultValue) {
		_parentType = parentType;
		_minCount = minCount;
		_maxCount = maxCount;
		_inheritsAdminEnabled = inheritsAdminEnabled;
		_inheritsAdminDefaultValue = inheritsAdminDefaultValue;
		_inheritsMemberEnabled = inheritsMemberEnabled;
		_inheritsMemberDefaultValue = inheritsMemberDefaultValue;
	}

	@Nonnull
	public EntityType getParentType() {
		return _parentType;
	}

	public int getMinCount() {
		return _minCount;
	}

	public int getMaxCount() {
		return _maxCount;
	}

	public boolean isInheritsAdminEnabled() {
		return _inheritsAdminEnabled;
	}

	public boolean isInheritsAdminDefaultValue() {
		return _inheritsAdminDefaultValue;
	}

	public boolean isInheritsMemberEnabled() {
		return _inheritsMemberEnabled;
	}

	public boolean isInheritsMemberDefaultValue() {
		return _inheritsMemberDefaultValue;
	}
}
