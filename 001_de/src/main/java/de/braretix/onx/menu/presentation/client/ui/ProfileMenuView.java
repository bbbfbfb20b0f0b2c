package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * For the end user, the settings stored with the profile, are part of 
 * user presentation on the page.
 * The profile view comes with a dropdown which opens a menu allowing the user to
 * control his/her settings.
 *
 */
@ParametersAreNonnullByDefault
public interface ProfileMenuView extends IsWidget {
	
	/**
	 * A section of the view that handles one aspect of the profile
	 */
	@ParametersAreNonnullByDefault
	public interface ProfileMenuSectionView {
		
		/**
		 * adds a key value pair with click handler as mouse action
		 */
		void addOption(final String title, ClickHandler clickHandler);

		/**
		 * adds a key value pair with history token for mouse action
		 */
		void addOption(final String title, String historyToken);
		
		/**
		 * The panel is appended below the options already in the section.
		 */
		void addFlowPanel(FlowPanel flowPanel);

		void clear();
		
		void addSpacer();		
		
	}
	
	/**
	 * enum for part of the dropdown in which the section is presented
	 */
	public enum SectionPosition {
		/**
		 * getPanel sends every value other than LEFT to the right part.
		 */
		LEFT, RIGHT;
	}
	
	/**
	 * Set the information regarding the user shown in the title of the drop down
	 * <br>This menu requires authentication
	 * @param userName
	 * @param historyToken
	 */
	void setUser(String userName, String historyToken);

	/**
	 * Sets the user image
	 * @param firstHalfnullableImageUrl
	 * @param historyToken
	 */
	void setUserImage(final String firstHalfnullableImageUrl, final String historyToken);

	/**
	 * Adds new group of settings as section to the user menu
	 * @param position left or right part of the menu
	 * @param name of the section to be displayed in the menu
	 */
	@Nonnull
	ProfileMenuSectionView addSection(final SectionPosition position, final String name);
	
	/**
	 * Also hides both sides; addSection shows a side again.
	 */
	void clearSections();
	
	void setVisible(boolean b);
	
	@ParametersAreNonnullByDefault
	public interface ProfileMenuPresenter {
		/**
		 * The implementation calls this before the widget attaches and onViewDetach before it
		 * detaches.
		 */
		void onViewAttach();		
		void onViewDetach();
		/**
		 * Fires on each click on the dropdown, not only the first.
		 */
		void onMenuOpen();
		/**
		 * @return the view part of the MVP pattern
		 */
		@Nonnull
		IsWidget getView();
	}

	void showLoadingIcon(boolean b);

	void hideHints();

	/**
	 * Does nothing unless the body has data-js-introjs-enabled set to "true". The callback runs
	 * when the tour completes.
	 */
	void showHints(String tag, Callback next);
	
}
