package de.braretix.onx.administration.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

/**
 * AdministrationView, with the methods its implementations and callers use.
 */
public interface AdministrationView extends IsWidget {

	void addTab(AdministrationTab tab, Widget widget, String name);

	void selectTab(AdministrationTab tab);

	void addTabPanelStyleName(String styleName);

	/**
	 * The tabs of the administration page.
	 */
	enum AdministrationTab {
		/**
		 * The only tab so far; the enum constants are the keys that addTab, selectTab and
		 * onTabSelected pass between view and presenter.
		 */
		DESIGN
	}

	/**
	 * AdministrationPresenter, with the methods its implementations and callers use.
	 */
	interface AdministrationPresenter {

		Widget getViewWidget();

		void selectTab(AdministrationView.AdministrationTab tab);

		void onTabSelected(AdministrationView.AdministrationTab selectedTab);
	}
}
