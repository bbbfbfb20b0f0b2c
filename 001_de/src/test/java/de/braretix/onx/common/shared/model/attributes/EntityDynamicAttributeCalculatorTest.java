/*
 * Builds a calculator from entered attribute values and asks it to compute one configured
 * attribute at a time. An arithmetic config yields the sum of the numeric values. Other inputs
 * return what was entered for their own id. Null comes back when there is nothing to give.
 */
package de.braretix.onx.common.shared.model.attributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.common.collect.ImmutableList;

import org.junit.jupiter.api.Test;

/**
 * The SUM attribute of the entity form adds up the numbers of the other attributes; the others keep their values.
 */
class EntityDynamicAttributeCalculatorTest {

	private static final DynamicAttributeConfig SUM = config("total", new ArithmeticOperationInput());

	@Test
	void sumOfTheNumbersOfTheOtherAttributes() {
		final EntityDynamicAttributeCalculator calculator = new EntityDynamicAttributeCalculator(ImmutableList.of(
				value("hours", "4"), value("extra", "2.5"), value("note", "see below"), value("total", "99")));

		// The sum 4 + 2.5 gives 6.5. The text "see below" is skipped, and the stored "99" of total
		// itself is not added, or the result would be 105.5.
		assertEquals(ImmutableList.of("6.5"), calculator.calculateDynamicAttributes(SUM).getValues());
		assertEquals(ImmutableList.of("see below"),
				calculator.calculateDynamicAttributes(config("note", new TextInput())).getValues());
	}

	@Test
	void noNumbersNoSum() {
		final EntityDynamicAttributeCalculator calculator = new EntityDynamicAttributeCalculator(ImmutableList.of(
				value("note", "none")));

		// With no numeric value the sum is null, not 0. An id with no entered value also gives
		// null.
		assertNull(calculator.calculateDynamicAttributes(SUM));
		assertNull(calculator.calculateDynamicAttributes(config("hours", new NumberInput())));
	}

	private static DynamicAttributeConfig config(final String id, final Input input) {
		// Every config here shares the same range and flags, so only the id and the input type
		// vary between cases.
		return new DynamicAttributeConfig(new DynamicAttributeId(id), input, new Range(0, 1L), false, false);
	}

	private static DynamicAttributeEditModel value(final String id, final String text) {
		return new DynamicAttributeEditModel(new DynamicAttributeId(id), ImmutableList.of(text));
	}
}
