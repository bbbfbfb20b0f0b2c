package de.braretix.onx.common.shared.model.attributes;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Computes the values of the calculated further attributes of an entity from the values the user entered for the
 * others. An {@link ArithmeticOperationInput} attribute (the kind SUM of the entity configuration, which names no
 * operands) is the sum of all numbers among the values of the other attributes; every other attribute keeps the values
 * it has.
 */
@ParametersAreNonnullByDefault
public class EntityDynamicAttributeCalculator {

	private final ImmutableList<DynamicAttributeEditModel> _values;

	/**
	 * @param values the current values of all further attributes of the entity
	 */
	public EntityDynamicAttributeCalculator(final ImmutableList<DynamicAttributeEditModel> values) {
		_values = values;
	}

	/**
	 * @return the values of the attribute: calculated for a calculated attribute (null if none of the other
	 *         attributes holds a number), else its current values (null if it has none)
	 */
	@CheckForNull
	public DynamicAttributeEditModel calculateDynamicAttributes(final DynamicAttributeConfig config) {
		final DynamicAttributeId id = config.getId();
		// Checked first, so any values entered for a calculated attribute are ignored.
		if (config.getInput() instanceof ArithmeticOperationInput) {
			return sumOfOthers(id);
		}
		// If several models carry the id, the first one wins.
		for (final DynamicAttributeEditModel value : _values) {
			if (value.getId().equals(id)) {
				return value;
			}
		}
		return null;
	}

	@CheckForNull
	private DynamicAttributeEditModel sumOfOthers(final DynamicAttributeId id) {
		double sum = 0;
		boolean anyNumber = false;
		for (final DynamicAttributeEditModel value : _values) {
			// Skips the attribute's own values, so an earlier sum is not added into the new one.
			if (value.getId().equals(id)) {
				continue;
			}
			// Every value of every other attribute counts, text ones too; "3", "abc" and "4.5"
			// give 7.5.
			for (final String text : value.getValues()) {
				final Double number = parse(text);
				if (number != null) {
					sum += number.doubleValue();
					anyNumber = true;
				}
			}
		}
		// Null rather than "0" when nothing parsed.
		return anyNumber ? new DynamicAttributeEditModel(id, ImmutableList.of(format(sum))) : null;
	}

	@CheckForNull
	private static Double parse(@CheckForNull final String text) {
		// Blank values are skipped.
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			// Surrounding spaces are trimmed, and forms such as "1e3" (1000) are read as numbers.
			return Double.valueOf(text.trim());
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	@Nonnull
	private static String format(final double number) {
		// whole numbers without a decimal point, as the user enters them
		if (number == Math.rint(number) && Math.abs(number) < 1e15) {
			// 7.0 gives "7" and 7.5 gives "7.5"; below 1e15 the cast to long is exact, above it
			// the text is like "1.0E15".
			return Long.toString((long) number);
		}
		return Double.toString(number);
	}
}
