/*
 * A panel that stacks child widgets as rows, adding the "content-row" style class to each child
 * before appending it.
 */
package de.braretix.onx.common.presentation.client.ui.overlay;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;

public class ContentDetailsTypeSpecificWidget extends FlowPanel {

	public void addRow(@Nonnull final IsWidget child) {
		child.asWidget().addStyleName("content-row");
		add(child);
	}

}
