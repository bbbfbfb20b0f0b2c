/*
 * Shows a wait spinner until replace swaps in the real content. It also keeps a set of style names
 * that are added to whatever content is currently shown. Styles may be registered before or after
 * replacement, because each call to either method reapplies the whole set to the current widget.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashSet;

import javax.annotation.Nullable;

public class PlaceHolderPanel extends Composite implements PlaceHolder {

	private final SimplePanel _placeHolderPanel = new SimplePanel();

	/**
	 * Kept as a set, so a style name registered twice is stored once.
	 */
	private final HashSet<String> _replacementStylesBuilder = new HashSet<String>();

	public PlaceHolderPanel() {
		_placeHolderPanel.addStyleName("placeholder-panel");
		_placeHolderPanel.setWidget(new WaitSpinner());
		initWidget(_placeHolderPanel);
	}

	@Override
	public void replace(IsWidget widget) {
		// A null widget clears the panel's content and receives no styles.
		applyStyles(widget);
		_placeHolderPanel.setWidget(widget);
	}

	@Override
	public void addReplacementStyle(String... styleNames) {
		for (String styleName : styleNames) {
			_replacementStylesBuilder.add(styleName);
		}
		// Applies the styles to the current content at once; before any replacement, that content
		// is the wait spinner itself.
		applyStyles(_placeHolderPanel.getWidget());
	}

	private void applyStyles(@Nullable IsWidget widget) {
		if (widget != null) {
			Widget asWidget = widget.asWidget();
			for (String styleName : _replacementStylesBuilder) {
				asWidget.addStyleName(styleName);
			}
		}
	}
}
