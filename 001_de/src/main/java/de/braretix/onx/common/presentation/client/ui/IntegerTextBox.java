/*
 * Text box for whole numbers that filters keystrokes and checks the parsed value against the
 * inclusive range [_min, _max]. A key-down handler lets navigation keys and digits through and
 * blocks other keys. It lets minus through only while _min is negative. validate runs the
 * inherited checks, then throws a not-a-number or out-of-range error based on getIntegerValue.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.i18n.client.LocaleInfo;

import javax.annotation.CheckForNull;

public class IntegerTextBox
		extends ValidatableTextBox
{
	private int _min;

	private int _max;

	public IntegerTextBox( final String fieldName )
	{
		// Without explicit bounds the whole int range is allowed, so only values that fail to
		// parse are rejected.
		this( fieldName, Integer.MIN_VALUE, Integer.MAX_VALUE );
	}

	public IntegerTextBox()
	{
		this( "" );
	}

	public IntegerTextBox( final String fieldName, final int min, final int max )
	{
		super( fieldName );

		_min = min;
		_max = max;

		this.addKeyDownHandler( new KeyDownHandler()
		{
			@Override
			public void onKeyDown( final KeyDownEvent event )
			{
				if ( isNavigationKey( event.getNativeKeyCode() ) )
				{
					return;
				}

				final String decimalSeparator = LocaleInfo.getCurrentLocale().getNumberConstants().decimalSeparator();

				final boolean isDecimalSeperator = String.valueOf( event.getNativeKeyCode() ).equals( decimalSeparator );
				final boolean isDigit = isDigit( event.getNativeKeyCode() );
				// _min is read at each key press, so a later setMinValue changes from then on
				// whether minus is accepted.
				final boolean isMinus = (_min < 0) && isMinusKey( event.getNativeKeyCode() );

				// Any key that is not a digit is blocked; minus passes only when _min allows
				// negative numbers.
				if ( isDecimalSeperator || (!isDigit && !isMinus) )
				{
					event.stopPropagation();
					event.preventDefault();
				}
			}
		} );
	}

	private boolean isMinusKey( final int nativeEventCode )
	{
		// minus on the main keyboard (189, 173 in Firefox) and on the numeric keypad (109)
		return (nativeEventCode == 189) || (nativeEventCode == 173) || (nativeEventCode == 109);
	}

	private boolean isDigit( final int nativeEventCode )
	{
		switch ( nativeEventCode ) {
		// digits 0-9 on the main keyboard
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		// digits 0-9 on the numeric keypad
		case 96:
		case 97:
		case 98:
		case 99:
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void validate()
		throws ValidationException
	{
		super.validate();
		final Integer integerValue = this.getIntegerValue();
		if ( integerValue != null )
		{
			final int currentValue = integerValue;
			// Both bounds are inclusive. With min 1 and max 10, "10" passes, while "0" and "11"
			// throw the range error.
			if ( (_min <= currentValue) && (_max >= currentValue) )
			{
				return;
			}
			throw new ValidationException( I18nMediator.BASIC_MESSAGES.numberRangeNotAllowed( _fieldName, _min, _max ) );
		}
			// Reached when the text is empty or unparseable, since getIntegerValue returns null in
			// both cases.
			throw new ValidationException( I18nMediator.BASIC_MESSAGES.notANumber( _fieldName ) );
	}

	@CheckForNull
	public Integer getIntegerValue()
	{
		try
		{
			if ( !ClientStringUtil.hasText( this.getValue() ) )
			{
				return null;
			}
			// Integer.valueOf accepts an optional sign but no spaces, separators or values beyond
			// int. Inputs such as " 5" or "3000000000" throw NumberFormatException and yield null.
			return Integer.valueOf( this.getValue() );
		}
		catch ( final NumberFormatException e )
		{
			return null;
		}
	}

	public void setIntValue( final int value )
	{
		this.setValue( String.valueOf( value ) );
	}

	public int getMinValue()
	{
		return _min;
	}

	public void setMinValue( final int min )
	{
		_min = min;
	}

	public int getMaxValue()
	{
		return _max;
	}

	public void setMaxValue( final int max )
	{
		_max = max;
	}

}
