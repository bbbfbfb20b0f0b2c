package com.ellebex.toro.common.presentation.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * A modal wait indicator over the whole page while a longer call runs: {@link #center()} or {@link #show()} shows
 * it, {@link #hide()} removes it.
 */
public class LoadingDialog extends PopupPanel {

	public LoadingDialog() {
		// Auto-hide off so a click outside cannot close it; modal so other widgets get no events
		// while it shows.
		super(false, true);
		// The glass dims and covers the page behind the spinner.
		setGlassEnabled(true);
		setStyleName("loading-dialog");
		final Icon spinner = new Icon(IconType.SPINNER);
		spinner.setIconSize(IconSize.TWO_TIMES);
		spinner.addStyleName("icon-spin");
		setWidget(spinner);
	}
}
