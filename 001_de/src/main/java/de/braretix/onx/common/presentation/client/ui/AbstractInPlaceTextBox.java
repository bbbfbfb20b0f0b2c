/*
 * Shows a text value in a Label and lets the user edit it in place with a GrowingTextArea,
 * building on the view/edit switching of AbstractInPlaceEdit. Clicking the label fires the
 * inherited edit handler. setEditValue fills and focuses the text area, and setShowValue stores
 * the value and renders the label. When the value is blank and the widget is editable, the label
 * shows the description text as a clickable placeholder. validate applies the forced-text and
 * maximum-length rules and returns an error message, or null when the value passes.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;

/**
 * The {@link AbstractInPlaceEdit} implements a standard inplace pattern in ONB, i.e. switching from view to edit mode
 */
public abstract class AbstractInPlaceTextBox extends AbstractInPlaceEdit<String> {

   private final Label _showWidget;
   private String _descriptionText = "";
   protected final GrowingTextArea _editWidget = new GrowingTextArea();

   private boolean _forceText = false;

   private String _forceTextErrorMessage = "";

   private String _textTooLongErrorMessage = "";

   /**
    * Last value passed to setShowValue, kept so that setDescriptionText and setEditable can
    * re-render the label without being given a new value.
    */
   private String _value = "";

   public AbstractInPlaceTextBox(@Nonnull final Label showWidget, final boolean handleEnter) {
      super("");

      _showWidget = showWidget;

      _editWidget.setWidth("100%");

      _editWidget.addKeyDownHandler(getKeyDownHandler(handleEnter));

      setShowWidget(_showWidget);
      setEditWidget(_editWidget);
      setWaitWidget(new Label(""));

      _showWidget.addClickHandler(_editHandler);
   }

   public void setDescriptionText(final String descriptionText) {
      _descriptionText = descriptionText;
      setShowValue(_value);
      _editWidget.setDescriptionText(_descriptionText);
   }

   @Override
   public void setEditable(final boolean editable) {
      super.setEditable(editable);
      // Re-renders because the placeholder depends on editability: a blank value shows the
      // description only while the widget is editable.
      setShowValue(_value);
   }

   public void setEditWidth(final String width) {
      _editWidget.setWidth(width);
   }

   public void setEditHeight(final String height) {
      _editWidget.setHeight(height);
   }

   @Override
   protected void setEditValue(final String value) {
      _editWidget.setText(value == null ? "" : value);
      _editWidget.setFocus(true);
      // Puts the caret after the last character so typing appends; for "abc" the position is 3.
      _editWidget.setCursorPos(_editWidget.getText().length());
   }

   @Override
   protected void setShowValue(final String value) {
      _value = value;
      // Example: an empty value while editable, with description "Add note", shows "Add note" with
      // the clickable style, while the same value when not editable shows an empty label.
      if (StringUtil.isBlank(value) && isEditable()) {
         _showWidget.setText(StringUtil.defaultIfBlank(_descriptionText, ""));
         _showWidget.addStyleName("clickable");
      } else {
         _showWidget.setText(StringUtil.defaultIfBlank(value, ""));
         _showWidget.removeStyleName("clickable");
      }
   }

   @Override
   protected void setWaitValue(final String value) {
   }

   @Override
   protected String validate(final String value) {
      if (_forceText && StringUtil.isBlank(value)) {
         return _forceTextErrorMessage;
      }
      final int maxLength = _editWidget.getMaxLength();
      // A max length of 0 or less means no limit; with a limit of 10, an 11-character value
      // returns the too-long message.
      if (maxLength > 0 && maxLength < value.length()) {
         return _textTooLongErrorMessage;
      }
      return null;
   }

   public boolean isForceText() {
      return _forceText;
   }

   public void setForceText(final boolean forceText) {
      _forceText = forceText;
   }

   public void setForceTextErrorMessage(final String forceTextErrorMessage) {
      _forceTextErrorMessage = forceTextErrorMessage;
   }

   public void setTextTooLongErrorMessage(final String textTooLongErrorMessage) {
      _textTooLongErrorMessage = textTooLongErrorMessage;
   }

   public void setMaxLength(final int maxLength) {
      _editWidget.setMaxLength(maxLength);
   }

   public void setViewStyle(final String style) {
      _showWidget.setStyleName(style);
   }

   public void setFocus(final boolean focus) {
      _editWidget.setFocus(focus);
   }
}
