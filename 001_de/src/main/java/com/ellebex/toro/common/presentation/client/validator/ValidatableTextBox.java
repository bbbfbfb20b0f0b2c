/*
 * Text box whose validate method throws ValidationException with a localized message when a
 * mandatory field is blank or the trimmed text is longer than the maximum. The limits come from
 * the constructors or the setters.
 */
package com.ellebex.toro.common.presentation.client.validator;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.TextBox;

/**
 * A {@link TextBox} that can be validated on emptyness and maximum length.
 */
public class ValidatableTextBox extends TextBox implements Validatable {

  /**
   * The no-argument constructor leaves this null, while the one-argument constructor substitutes
   * the text "null" for a null name.
   */
  protected String _fieldName;
  
  /**
   * With this default, the length check never fails.
   */
  protected int _maxLength = Integer.MAX_VALUE;
  
  protected boolean _mandatory = false;
  
  public ValidatableTextBox(String fieldName) {
    this._fieldName = fieldName == null ? "null" : fieldName;
  }
  
  public ValidatableTextBox() {
    
  }
  
  public ValidatableTextBox(String fieldName, int maxLength) {
    this(fieldName);
    this._maxLength = maxLength;
  }
  
  public ValidatableTextBox(String fieldName, int maxLength, boolean mandatory) {
    this(fieldName);
    this._maxLength = maxLength;
    this._mandatory = mandatory;
  }
  
  @Override
  public void validate() throws ValidationException {
    String s = getText();
    // Length is measured after trimming, so "  ab  " counts as 2 and whitespace-only text counts
    // as empty.
    int length = s != null ? s.trim().length() : 0;
    if (isMandatory() && (s == null || length <= 0)) {
      throw new ValidationException(I18nMediator.BASIC_MESSAGES.fillFieldx(_fieldName));
    }
    // This check applies to non-mandatory fields too.
    if (length > getMaxLength()) {
        throw new ValidationException(I18nMediator.BASIC_MESSAGES.tooLong(_fieldName));
    }
  }
  
  public boolean isMandatory() {
    return _mandatory;
  }

  public int getMaxLength() {
    return _maxLength;
  }
  
  @Override
  public void setMaxLength(int length) {
    // The constructors only set the field that validate uses, while this setter also sets the
    // widget's own limit.
    super.setMaxLength(length);
    this._maxLength = length;
  }

  public void setMandatory(boolean mandatory) {
    this._mandatory = mandatory;
  }

  public void setFieldName(String fieldName) {
    this._fieldName = fieldName;
  }

  public String getFieldName() {
    return _fieldName;
  }
  
  /**
   * Protected helper for subclasses. It returns true for the listed movement, editing and modifier
   * key codes and false for any other code.
   */
  @SuppressWarnings("deprecation")
  protected boolean isNavigationKey(int nativeEventCode) {
    switch (nativeEventCode) {
    case KeyCodes.KEY_HOME:
    case KeyCodes.KEY_DOWN:
    case KeyCodes.KEY_CTRL:
    case KeyCodes.KEY_SHIFT:
    case KeyCodes.KEY_DELETE:
    case 45: // insert
    case KeyCodes.KEY_BACKSPACE:
    case KeyCodes.KEY_TAB:
    case KeyCodes.KEY_LEFT:
    case KeyCodes.KEY_RIGHT:
    case KeyCodes.KEY_UP:
    case KeyCodes.KEY_PAGEUP:
    case KeyCodes.KEY_PAGEDOWN:
    case KeyCodes.KEY_END:
    case KeyCodes.KEY_ESCAPE:
      return true;
    }
    return false;
  }
  
}
