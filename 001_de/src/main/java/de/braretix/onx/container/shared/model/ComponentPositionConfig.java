package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.component.ComponentType;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How one component is placed on a page: position, order within the position, whether it is shown,
 * which roles may write to it and an optional title that replaces the default one.
 */
public class ComponentPositionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Gives the position. */
	public static final Function<ComponentPositionConfig, ComponentPosition> POSITION_FUNCTION = new Function<ComponentPositionConfig, ComponentPosition>() {
		@Override
		public ComponentPosition apply(final ComponentPositionConfig input) {
			return input.getPosition();
		}
	};

	/** Gives the order within the position. */
	public static final Function<ComponentPositionConfig, Integer> ORDER_FUNCTION = new Function<ComponentPositionConfig, Integer>() {
		@Override
		public Integer apply(final ComponentPositionConfig input) {
			// Boxes the order so it fits a Guava Function, for example to sort the configs of one
			// position.
			return Integer.valueOf(input.getOrder());
		}
	};

	private ComponentType _type;
	private ComponentPosition _position;
	/**
	 * Taken as given: nothing here checks its range or that orders within a position differ.
	 */
	private int _order;
	private boolean _visible;
	/**
	 * Both sets start empty so the no-argument constructor leaves sets rather than null.
	 */
	private ImmutableSet<String> _openFor = ImmutableSet.of();
	private ImmutableSet<AuthorityModel> _availableRolesToOpenFor = ImmutableSet.of();
	private String _customizedTitle;

	/** For GWT serialization only. */
	protected ComponentPositionConfig() {
	}

	/**
	 * @param openFor names of the roles that may write to the component
	 * @param availableRolesToOpenFor the roles that can be chosen for {@code openFor}
	 * @param customizedTitle the title replacing the default one, null for the default
	 */
	public ComponentPositionConfig(@Nonnull final ComponentType type, @Nonnull final ComponentPosition position,
			final int order, final boolean visible, @Nonnull final ImmutableSet<String> openFor,
			@Nonnull final ImmutableSet<AuthorityModel> availableRolesToOpenFor, @Nullable final String customizedTitle) {
		_type = type;
		_position = position;
		_order = order;
		_visible = visible;
		// The sets are kept, not copied; an ImmutableSet cannot change under this object.
		_openFor = openFor;
		_availableRolesToOpenFor = availableRolesToOpenFor;
		_customizedTitle = customizedTitle;
	}

	@Nonnull
	public ComponentType getType() {
		return _type;
	}

	@Nonnull
	public ComponentPosition getPosition() {
		return _position;
	}

	/** The width the position gives. */
	@Nonnull
	public ComponentWidth getWidth() {
		// Derived from the position, so it cannot disagree with it.
		return _position.getWidth();
	}

	public int getOrder() {
		return _order;
	}

	public boolean isVisible() {
		return _visible;
	}

	@Nonnull
	public ImmutableSet<String> getOpenFor() {
		return _openFor;
	}

	@Nonnull
	public ImmutableSet<AuthorityModel> getAvailableRolesToOpenFor() {
		return _availableRolesToOpenFor;
	}

	@CheckForNull
	public String getCustomizedTitle() {
		return _customizedTitle;
	}

	/**
	 * This is the only setter, so the title can change after construction while everything else
	 * stays as built. Null brings back the default title.
	 */
	public void setCustomizedTitle(@Nullable final String customizedTitle) {
		_customizedTitle = customizedTitle;
	}
}
