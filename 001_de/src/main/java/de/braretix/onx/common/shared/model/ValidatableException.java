package de.braretix.onx.common.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Input that failed checks, with the failed checks per field name.
 */
public class ValidatableException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the fields in the iteration order of the map given to the constructor.
	 */
	private LinkedHashMap<String, ArrayList<ValidationError>> _errors = new LinkedHashMap<>();

	/** For GWT serialization only. */
	protected ValidatableException() {
	}

	/**
	 * @param errors the failed checks per field name
	 */
	public ValidatableException(@Nonnull final Map<String, ? extends Collection<ValidationError>> errors) {
		// The message names only the failed fields, not the checks.
		super("validation failed for " + errors.keySet());
		for (final Map.Entry<String, ? extends Collection<ValidationError>> entry : errors.entrySet()) {
			// Each collection is copied, so later changes to the caller's map or collections do
			// not show here.
			_errors.put(entry.getKey(), new ArrayList<>(entry.getValue()));
		}
	}

	/**
	 * The failed checks per field name.
	 */
	@Nonnull
	public Map<String, Collection<ValidationError>> getErrors() {
		// Copies the map only; the lists inside are shared with this exception, so changing one
		// changes its errors.
		return new LinkedHashMap<String, Collection<ValidationError>>(_errors);
	}
}
