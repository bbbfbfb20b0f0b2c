/*
 * An upload widget in its smallest layout, built from a UiBinder template, with a cancel button
 * and an empty panel where callers can add widgets. The upload button and form come from factory
 * methods inherited from the parent, so the template uses those instances instead of making its
 * own. The constructor turns off the message pop-up shown after an upload completes.
 */
package com.ellebex.toro.common.presentation.ui;

import com.google.common.base.Supplier;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;

import java.util.Map;

import javax.annotation.Nonnull;

public class TinyImageUploadHtmlWidget extends AbstractImageUploadHtmlWidget {

	private static final TinyImageUploadHtmlWidgetUIBinder UI_BINDER = GWT.create(TinyImageUploadHtmlWidgetUIBinder.class);

	@UiField
	JCButton _cancelButton;

	/**
	 * Field initializers run after the super constructor and before the body of this constructor,
	 * so this button and the form exist before binding.
	 */
	@UiField(provided = true)
	final JCButton _uploadButton = newUploadButton();

	@UiField(provided = true)
	final FormPanel _form = newFileUploadForm();

	@UiField
	FlowPanel _additional;

	public TinyImageUploadHtmlWidget(final String uploadService, final Supplier<Map<String, String>> postParams) {
		super(uploadService, postParams);
		setShowMessagePopUpAfterUpdateComplete(false);
		// Binding has to happen after the provided fields are set, because the binder reads them.
		initWidget((Widget) UI_BINDER.createAndBindUi(this));
	}

	@Override
	public void addCancelClickHandler(final String text, final ClickHandler clickHandler) {
		_cancelButton.setText(text);
		_cancelButton.setVisible(true);
		_cancelButton.addClickHandler(clickHandler);
	}

	@Nonnull
	public Panel getAdditionalWidgetsPanel() {
		return _additional;
	}

	@UiTemplate("templates/TinyImageUploadHtmlWidget.ui.xml")
	interface TinyImageUploadHtmlWidgetUIBinder extends UiBinder<HTMLPanel, TinyImageUploadHtmlWidget> {
	}

}
