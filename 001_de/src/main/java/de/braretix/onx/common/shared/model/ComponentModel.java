package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.ModuleData;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One component of a page: its placement and the content it shows.
 */
public class ComponentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Whether the component is shown. */
	public static final Predicate<ComponentModel> IS_VISIBLE_PREDICATE = new Predicate<ComponentModel>() {
		@Override
		public boolean apply(final ComponentModel input) {
			// A null element counts as hidden, so lists holding nulls can be filtered without a
			// separate check.
			return input != null && input.getPositionConfig().isVisible();
		}
	};

	/** Gives the kind of the component. */
	public static final Function<ComponentModel, ComponentType> TO_TYPE = new Function<ComponentModel, ComponentType>() {
		@Override
		public ComponentType apply(final ComponentModel input) {
			// A null element maps to null instead of throwing, so a transformed list keeps its
			// size and positions.
			return input == null ? null : input.getType();
		}
	};

	private ComponentPositionConfig _positionConfig;
	private ModuleData _moduleData;

	/** For GWT serialization only. */
	protected ComponentModel() {
	}

	/**
	 * @param moduleData the content, null if the component loads it itself
	 */
	public ComponentModel(@Nonnull final ComponentPositionConfig positionConfig, @Nullable final ModuleData moduleData) {
		// The position config is required because getType and IS_VISIBLE_PREDICATE read it without
		// a null check.
		_positionConfig = positionConfig;
		_moduleData = moduleData;
	}

	@Nonnull
	public ComponentType getType() {
		return _positionConfig.getType();
	}

	@Nonnull
	public ComponentPositionConfig getPositionConfig() {
		return _positionConfig;
	}

	/**
	 * @return the content, as the class of this component's kind (the caller knows it from the
	 *         component type)
	 */
	@CheckForNull
	@SuppressWarnings("unchecked")
	public <T extends ModuleData> T getModuleData() {
		// Unchecked cast. A wrong type argument is not caught here; it throws ClassCastException
		// only where the caller uses the result as T.
		return (T) _moduleData;
	}
}
