package de.braretix.onx.validation.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * One step of a {@link JucoValidationPath}: a property name and, within a list, an index.
 */
public class JucoValidationNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _name;
	private Integer _index;

	/** For GWT serialization only. */
	protected JucoValidationNode() {
	}

	/**
	 * @param name the property, null for the element itself
	 * @param index the position within a list, null outside lists
	 */
	public JucoValidationNode(@Nullable final String name, @Nullable final Integer index) {
		_name = name;
		_index = index;
	}

	@CheckForNull
	public String getName() {
		return _name;
	}

	@CheckForNull
	public Integer getIndex() {
		return _index;
	}

	@Override
	public String toString() {
		// Name "tags" with index 2 gives "tags[2]", no name with index 2 gives "[2]", and neither
		// gives an empty string.
		return (_name == null ? "" : _name) + (_index == null ? "" : "[" + _index + "]");
	}
}
