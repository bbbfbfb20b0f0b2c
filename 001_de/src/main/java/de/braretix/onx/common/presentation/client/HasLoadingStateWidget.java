package de.braretix.onx.common.presentation.client;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * Similar to {@link HasLoadingState} but for Widgets even a delay may be given.
 */
public interface HasLoadingStateWidget extends IsWidget {

   /**
    * Delay lets short loads finish without the loading indicator flashing.
    */
   void setLoading(boolean isLoading, int delay);

   void setLoading(boolean isLoading);
}
