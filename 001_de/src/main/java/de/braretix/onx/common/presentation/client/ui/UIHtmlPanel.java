/*
 * Extends GWT's HTMLPanel so that a plain add(Widget) places the widget inside the panel's own
 * root element, and hands validation to an optional Validatable set from outside.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Eigene HtmlPanel, das es ermöglicht innerhalb eines Custom-Tags ein Widget einzufügen.
 * 
 */
public class UIHtmlPanel extends HTMLPanel implements HasReplacementAddPanel, Validatable {

  private Validatable _validator;
  
  
  
	public UIHtmlPanel() {
		this("");
	}

	public UIHtmlPanel(String tag, String html) {
		super(tag, html);
		
	}

	public UIHtmlPanel(String html) {
		super(html);
		
	}

	@Override
	public void add(Widget w) {
		// The widget is attached under the panel's root element, so no target element is needed.
		add(w, getElement());
		
	}

  @Override
  public void validate() throws ValidationException {
    // Without a validator, validation always passes.
    if (_validator != null) {
      _validator.validate();
    }
    
  }

  public void setValidator(final Validatable validator) {
    _validator = validator;
  }
  
  public Validatable getValidator() {
    return _validator;
  }
	

}
