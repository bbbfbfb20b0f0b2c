/*
 * Inline-editable section headline that never saves on its own. Editing starts only if the wiki's
 * edit handler grants it, and save just blurs the field. Blurring marks the field dirty against
 * the last stored headline and reports the change to the handler. The stored headline is replaced
 * through setHeadline.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.ui.components.AbstractSingleValueInlineEditPresenter;
import de.braretix.onx.common.presentation.client.ui.components.SingleValueInlineEditView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiSectionHeadlinePresenter extends AbstractSingleValueInlineEditPresenter<String> {

  private final MultiWikiEditorPresenter.EditHandler _editHandler;

  public MultiWikiSectionHeadlinePresenter(final EditorClientFactory editorFactory, String initialValue,
      boolean mayEdit, MultiWikiEditorPresenter.EditHandler editHandler) {
    super(editorFactory, initialValue, mayEdit);
    this._editHandler = editHandler;
  }

  @Override
  protected SingleValueInlineEditView<String> initView(EditorClientFactory editorFactory,
      boolean mayEdit) {
    // Without edit permission a read-only view is used.
    return mayEdit ? editorFactory.getMultiWikiSectionHeadingView(this) : editorFactory.getReadOnlyView();
  }

  @Override
  public void edit() {
    // Edit mode opens only if onEdit returns true, which means the wiki lock is held or was just
    // acquired.
    if (this._editHandler.onEdit(null)) {
      super.edit();
    }
  }

  @Override
  public void save() {
    blur();
  }

  @Override
  protected void save(String value) {
  }

  public boolean isDirty() {
    // A null view value counts as empty, so a saved "" and a null view value are not dirty.
    return !Objects.equal(_savedValue, getValue());
  }

  @Nonnull
  public String getValue() {
    return Strings.nullToEmpty(_view.getValue());
  }

  @Override
  public void blur() {
    handleChange();

    _editHandler.onChange();
  }

  private void handleChange() {
    final boolean isDirty = isDirty();
    _view.marksAsDirty(isDirty);
    _view.showLabel();
  }

  public void showIn(final AcceptsOneWidget parent) {
    parent.setWidget(this._view);
  }

  public void setHeadline(String headline) {
    // An unchanged headline returns early. Otherwise the saved value and the view are replaced and
    // the dirty marker is recomputed.
    if (headline.equals(_savedValue)) {
      return;
    }
    _savedValue = headline;
    this._view.setValue(headline);
    handleChange();
  }
}
