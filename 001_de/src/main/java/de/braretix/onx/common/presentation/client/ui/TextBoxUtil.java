/*
 * Builds a gwt-bootstrap text box through GWT.create, so deferred binding picks its
 * implementation, and sets the given placeholder hint.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.TextBox;
import com.google.gwt.core.shared.GWT;

import javax.annotation.Nonnull;

public final class TextBoxUtil {

  public static TextBox createTextBoxWithPlaceholder(@Nonnull String placeholder) {
    TextBox result = GWT.create(TextBox.class);
    result.setPlaceholder(placeholder);
    return result;
  }
}
