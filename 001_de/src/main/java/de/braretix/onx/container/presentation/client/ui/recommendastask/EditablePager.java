package de.braretix.onx.container.presentation.client.ui.recommendastask;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.model.ListAndCount;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A widget showing a number of data entries. Each entry may have a single active Label-Widget,
 * which can be edited inline or is displayed as a contextual
 * link. Additionally each Widget is removeable and the pager only requests the according data
 * in chunks.
 *
 */
public interface EditablePager
{

  /**
   * Forces a refresh of the currently viewed subset.
   */
  void refreshPage();

  /**
   * A class providing data in chunks.
   *
   */
  @ParametersAreNonnullByDefault
  public static interface PagerDataProvider<T>
  {
    /**
     * Requests the data starting with startIndex and at most upto items.
     * The data must be send to the given callback.
     */
    void getPage(int startIndex, int upto, EditablePager.PagerDataProviderCallback<T> callback);

    /**
     * An item was removed from the pager. This handler must update
     * the underlying data model accordingly.
     */
    void itemRemoved(T item);

    /**
     * Creates a label for the given item.
     * @return a non-null widget.
     */
    @Nonnull
    IsWidget createLabel(T item);
  }

  /**
   * Receives a page of data from a PagerDataProvider.
   */
  @ParametersAreNonnullByDefault
  public static interface PagerDataProviderCallback<T>
  {

    /**
     * Called by the data provider when new data is available.
     * @param data the items of an page.
     */
    void onData(ListAndCount<T> data);
  }
}
