package de.braretix.onx.validation.shared.model;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Where in a validated object a violation lies: the nodes from the object down to the property.
 */
public class JucoValidationPath implements Iterable<JucoValidationNode>, Serializable {

	private static final long serialVersionUID = 1L;

	private ImmutableList<JucoValidationNode> _nodes;

	/** For GWT serialization only. */
	protected JucoValidationPath() {
	}

	public JucoValidationPath(@Nonnull final ImmutableList<JucoValidationNode> nodes) {
		_nodes = nodes;
	}

	/**
	 * The path to a property of the validated object.
	 */
	@Nonnull
	public static JucoValidationPath property(@Nonnull final String name) {
		return new JucoValidationPath(ImmutableList.of(new JucoValidationNode(name, null)));
	}

	@Override
	public Iterator<JucoValidationNode> iterator() {
		return _nodes.iterator();
	}

	/** The nodes joined by dots, e.g. {@code entity.name}. */
	@Override
	public String toString() {
		// A dot goes only between nodes; a node that prints as empty while nothing is written yet
		// adds no dot.
		final StringBuilder text = new StringBuilder();
		// E.g. "entity" and "tags" with index 1 give "entity.tags[1]".
		for (final JucoValidationNode node : _nodes) {
			if (text.length() > 0) {
				text.append('.');
			}
			text.append(node);
		}
		return text.toString();
	}
}
