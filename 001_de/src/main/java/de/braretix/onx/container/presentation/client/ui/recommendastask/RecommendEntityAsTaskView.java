package de.braretix.onx.container.presentation.client.ui.recommendastask;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The recommend-as-a-task view, showing a JCModalBox.
 *
 */
@ParametersAreNonnullByDefault
public interface RecommendEntityAsTaskView
{

  /**
   * Invoked when the footer's submit button is clicked.
   */
  public static interface SubmitHandler
  {
    void onSubmit();
  }

  void show();

  void hide();

  /**
   * Adds an input field with the given placeholder and optional prefill.
   */
  @Nonnull
  ValueInput<String> addInputField(String placeholder, @Nullable String prefill);

  /**
   * Adds a textarea with the given placeholder.
   */
  @Nonnull
  ValueInput<String> addTextarea(String placeholder);

  /**
   * Adds a dropdown containing the given texts.
   */
  @Nonnull
  ValueInput<Integer> addDropdown(String... texts);

  /**
   * Adds a search field for entities to the modal box.
   */
  @Nonnull
  ValueInput<EntityId> addEntitySearchField(ImmutableSet<EntityType> entityTypes);

  /**
   * Adds a search field for persons to the modal box.
   */
  @Nonnull
  ValueInput<PersonId> addPersonSearchField();

  /**
   * Adds a pager of listed items, each of which may define an inline-modifiable label,
   * and each of wich is removeable.
   */
  @Nonnull
  <T> EditablePager addPager(final EditablePager.PagerDataProvider<T> pagerDataProvider);

  /**
   * Adds the footer to the modal box containing a cancel link and a submit button with the given text.
   */
  void addFooter(final String submitButtonText, final SubmitHandler submitHandler);

  /**
   * Shows the modal box's progress indicator, for example while a submit is in progress.
   */
  void showProgressIndicator();

  void hideProgressIndicator();

  /**
   * Shows an error message in the modal box; clearErrors removes it again.
   */
  void error(String message);

  void clearErrors();

  /**
   * A presenter containing the functionality of this view.
   * Responsible for acting on events inside this view.
   *
   */
  @ParametersAreNonnullByDefault
  public static interface Presenter
  {
    /**
     * Opens the recommend-as-a-task dialog.
     */
    void show();
  }

  /**
   * A label providing the means to update its text.
   */
  @ParametersAreNonnullByDefault
  public static interface TextLabel
  {
    /**
     * Replaces the label's displayed text.
     */
    void setText(String newText);
  }

  /**
   * Called when an entry of an editable pager has been removed.
   *
   */
  @ParametersAreNonnullByDefault
  public static interface RemoveHandler<T>
  {
    /**
     * Receives the entry that was removed.
     */
    void onRemove(T pagerEntry);
  }
}
