/*
 * A validatable text box that blocks non-digit key presses and checks that its text parses as a
 * number inside an inclusive min/max range. Values are read back with Double.valueOf, so the
 * getters return a Double, null, or a given default.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;

import de.braretix.onx.common.shared.util.Numbers;

import javax.annotation.Nullable;

/**
 * Numeric textbox
 */
public class NumberTextBox extends ValidatableTextBox {

	/**
	 * Compared as doubles in validate, so any Number subtype works as a bound.
	 */
	private final Number _min;
	private final Number _max;

	/**
	 * Number TextBox that only accept Numbers
	 * 
	 * @param fieldName
	 */
	public NumberTextBox(String fieldName) {
		// The Long range as bounds leaves typed digits practically unbounded.
		this(fieldName, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	public NumberTextBox() {
		this("");
	}

	/**
	 * Number TextBox that only accept Numbers between given min and max value
	 * 
	 * @param fieldName
	 * @param min
	 * @param max
	 */
	public NumberTextBox(String fieldName, Number min, Number max) {
		super(fieldName);
		_min = min;
		_max = max;

		addKeyPressHandler(new KeyPressHandler() {
			@Override
			public void onKeyPress(KeyPressEvent event) {
				// Editing and navigation keys are recognized by key code and always pass.
				int nativeKey = event.getNativeEvent().getKeyCode();
				switch (nativeKey) {
					case KeyCodes.KEY_BACKSPACE:
					case KeyCodes.KEY_DELETE:
					case KeyCodes.KEY_TAB:
					case KeyCodes.KEY_SHIFT:
					case KeyCodes.KEY_CTRL:
					case KeyCodes.KEY_UP:
					case KeyCodes.KEY_RIGHT:
					case KeyCodes.KEY_DOWN:
					case KeyCodes.KEY_LEFT:
					case KeyCodes.KEY_HOME:
					case KeyCodes.KEY_END:
					case KeyCodes.KEY_PAGEDOWN:
					case KeyCodes.KEY_PAGEUP:
					case KeyCodes.KEY_ESCAPE:
						return;

					default:
						// Everything else must be a digit, so typing "-" or "." is blocked; text
						// set through setValue or setNumberValue is not filtered, which is why
						// validate still checks parsing.
						char charCode = event.getCharCode();
						if (!Character.isDigit(charCode)) {
							event.stopPropagation();
							event.preventDefault();
						}
				}
			}
		});
	}

	@Override
	public void validate() throws ValidationException {
		// The superclass check runs first; its exception propagates unchanged.
		super.validate();
		try {
			Number currentValue = getNumberValue();
			// Bounds are inclusive and empty text skips the check: with min 1 and max 10, "10"
			// passes and "11" fails.
			if (currentValue != null && (_min.doubleValue() > currentValue.doubleValue() || _max.doubleValue() < currentValue.doubleValue())) {
				throw new ValidationException(I18nMediator.BASIC_MESSAGES.numberRangeNotAllowed(_fieldName, _min, _max));
			}

		} catch (NumberFormatException e) {
			// Raised for text Double.valueOf cannot parse, such as "12abc".
			throw new ValidationException(I18nMediator.BASIC_MESSAGES.notANumber(_fieldName));
		}
	}

	@Nullable
	public Number getNumberValue() throws NumberFormatException {
		if (ClientStringUtil.hasText(getValue())) {
			// Accepts decimals too, so "3.5" yields 3.5.
			return Double.valueOf(getValue());
		} else {
			return null;
		}
	}

	/**
	 * @param def Default value
	 * @return value or default if empty
	 */
	public Number getNumberValue(Number def) {
		try {
			Number result = getNumberValue();
			if (result == null) {
				return def;
			} else {
				return result;
			}
		} catch (NumberFormatException ex) {
			return def;
		}
	}

	/**
	 * @return Value or 0 if empty
	 */
	public int getIntValue() {
		return getIntValue(0);
	}

	/**
	 * @param def Default-Value
	 * @return value or default if empty
	 */
	public int getIntValue(int def) {
		// Calls the throwing variant, so unparsable text propagates NumberFormatException instead
		// of yielding the default.
		return Numbers.intValue(getNumberValue(), def);
	}

	public void setNumberValue(Number value) {
		// value must not be null; a Double writes as "5.0", which validate accepts although the
		// key filter would not let a user type it.
		setValue(value.toString());
	}

	public void setIntValue(int value) {
		setValue(String.valueOf(value));
	}

}
