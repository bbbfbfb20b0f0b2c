/*
 * Keeps the last saved value for a single-value inline editor and connects the view's events to
 * it. edit shows the editor; save and blur both pass the view's current value to the subclass save
 * and then show the label; cancel puts the saved value back and clears the dirty mark.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractSingleValueInlineEditPresenter<T> implements InlineEditView.Presenter {
  protected final SingleValueInlineEditView<T> _view;
  /**
   * cancel restores this value. This class assigns it only in the constructor; any later update is
   * up to subclasses.
   */
  protected T _savedValue;

  public AbstractSingleValueInlineEditPresenter(final EditorClientFactory editorFactory,
      @Nullable T initialValue,
      boolean mayEdit) {
    // initView is called from the constructor before subclass fields are initialised, so it cannot
    // rely on them.
    _view = initView(editorFactory, mayEdit);
    _savedValue = initialValue;
    _view.setValue(initialValue);
    _view.showLabel();
  }

  @Nonnull
  protected abstract SingleValueInlineEditView<T> initView(final EditorClientFactory editorFactory, boolean mayEdit);

  @Override
  public void cancel() {
    _view.setValue(_savedValue);
    _view.marksAsDirty(false);
    _view.showLabel();
  }

  @Override
  public void edit() {
    _view.showEditor();
  }

  @Override
  public void save() {
    save(_view.getValue());
    _view.showLabel();
  }

  @Override
  public void blur() {
    // Leaving the input saves the value rather than discarding the edit.
    save();
  }

  @Nonnull
  public IsWidget getView() {
    return _view;
  }

  protected abstract void save(@Nullable T value);
}
