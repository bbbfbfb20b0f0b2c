/*
 * Defines the contract between the filter-toggle widget and its presenter. The view exposes text,
 * visibility and click registration on one widget, and the nested Presenter flips or enables the
 * toggle and reads back its label.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface SearchFilterToggleView extends IsWidget {
	
	public static final String CSS_CLASS_NAME = "show-filter-link";

	public void setVisible(boolean visible);

	public void setText(String text);

	@Nonnull
	public String getText();

	public boolean isVisible();

	public void addClickHandler(ClickHandler clickHandler);
	
	public interface Presenter {
		
		public void toggleFilter();
		public boolean isEnabled();
		public void setEnabled(boolean enable);
		public IsWidget getView();
		public String getToggleText();
		
	}
}
