package de.braretix.onx.person.shared.model.startpage;

import com.google.common.collect.ImmutableListMultimap;

import de.braretix.onx.container.shared.model.ComponentPosition;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The personal start page: its components by position, in the order they are shown.
 */
public class StartpageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ImmutableListMultimap<ComponentPosition, StartpageComponent> _components;

	/** For GWT serialization only. */
	protected StartpageModel() {
	}

	public StartpageModel(@Nonnull final ImmutableListMultimap<ComponentPosition, StartpageComponent> components) {
		_components = components;
	}

	@Nonnull
	public ImmutableListMultimap<ComponentPosition, StartpageComponent> getComponents() {
		return _components;
	}
}
