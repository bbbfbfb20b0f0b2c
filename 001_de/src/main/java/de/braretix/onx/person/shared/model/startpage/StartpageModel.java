package de.braretix.onx.person.shared.model.startpage;

import com.google.common.collect.ImmutableListMultimap;

import de.braretix.onx.container.shared.model.ComponentPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * The personal start page: its components by position, in the order they are shown.
 */
public class StartpageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// JDK collections, which GWT-RPC serializes; the getters give immutable copies
	private ArrayList<ComponentPosition> _positions;
	private ArrayList<StartpageComponent> _components;

	/** For GWT serialization only. */
	protected StartpageModel() {
	}

	/**
	 * Keys and values go into two parallel lists, where index i of one belongs to index i of the
	 * other. entries() yields them in the multimap's order, so that order survives serialization.
	 */
	public StartpageModel(@Nonnull final ImmutableListMultimap<ComponentPosition, StartpageComponent> components) {
		_positions = new ArrayList<ComponentPosition>();
		_components = new ArrayList<StartpageComponent>();
		for (final Map.Entry<ComponentPosition, StartpageComponent> entry : components.entries()) {
			_positions.add(entry.getKey());
			_components.add(entry.getValue());
		}
	}

	/** The components by position, in the order they are shown. */
	@Nonnull
	public ImmutableListMultimap<ComponentPosition, StartpageComponent> getComponents() {
		final ImmutableListMultimap.Builder<ComponentPosition, StartpageComponent> components = ImmutableListMultimap.builder();
		// Rebuilds the multimap from the parallel lists in stored order. Both lists must always
		// have the same length.
		for (int i = 0; i < _components.size(); i++) {
			components.put(_positions.get(i), _components.get(i));
		}
		return components.build();
	}
}
