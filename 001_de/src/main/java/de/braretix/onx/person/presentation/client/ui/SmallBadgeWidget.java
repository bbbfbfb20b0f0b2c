/*
 * Lays out a badge from a UiBinder template with an image panel and an info panel. Each panel
 * holds at most one widget, set through setIcon or setInfo.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

public class SmallBadgeWidget extends Composite {
	private static final SmallBadgeWidgetUIBinder UI_BINDER = GWT.create(SmallBadgeWidgetUIBinder.class);
	@UiField
	Panel _imagePanel;
	@UiField
	Panel _infoPanel;

	@UiTemplate("templates/SmallBadgeWidget.ui.xml")
	interface SmallBadgeWidgetUIBinder extends UiBinder<HTMLPanel, SmallBadgeWidget> {
		// Nothing to add
	}

	public SmallBadgeWidget(boolean first, boolean last) {
		final Widget content = UI_BINDER.createAndBindUi(this);
		initWidget(content);
		// A single badge can be both first and last, and then it gets both style names.
		if (first) {
			content.addStyleName("first");
		}
		if (last) {
			content.addStyleName("last");
		}
	}

	public void setIcon(Widget icon) {
		// Clearing first makes the new widget replace any earlier one instead of sitting beside
		// it.
		_imagePanel.clear();
		_imagePanel.add(icon);
	}

	public void setInfo(Widget info) {
		_infoPanel.clear();
		_infoPanel.add(info);
	}
}
