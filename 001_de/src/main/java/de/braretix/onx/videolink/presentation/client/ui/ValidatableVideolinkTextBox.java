/*
 * Text box that adds a video hoster check to the inherited validation, so a URL that passes the
 * standard checks is still rejected when VideolinkHosters does not support it.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.ValidatableTextBox;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.ellebex.toro.common.shared.model.ValidationException;

import de.braretix.onx.videolink.shared.util.VideolinkHosters;

public class ValidatableVideolinkTextBox extends ValidatableTextBox {

  private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;

  public ValidatableVideolinkTextBox() {
    super();
  }

  public ValidatableVideolinkTextBox(final String fieldName, final int maxLength, final boolean mandatory) {
    super(fieldName, maxLength, mandatory);
  }

  public ValidatableVideolinkTextBox(final String fieldName, final int maxLength) {
    super(fieldName, maxLength);
  }

  public ValidatableVideolinkTextBox(final String fieldName) {
    super(fieldName);
  }

  @Override
  public void validate() throws ValidationException {
    // The base checks run first, so their error is reported before the hoster check is reached.
    super.validate();
    if (!VideolinkHosters.isVideoUrlSupported(getText())) {
      throw new ValidationException(VIDEO.notSupportedVideoHoster());
    }
  }
}
