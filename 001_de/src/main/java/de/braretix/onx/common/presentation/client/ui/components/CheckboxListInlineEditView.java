/*
 * An inline edit view whose editor is a list of checkboxes. The edit panel holds an editor label
 * above an options container, and each addOption appends a row with a checkbox and an optional
 * info tooltip, passing value changes to that option's handler. A popup close helper calls the
 * presenter's blur on clicks outside this view's element. It is registered when the editor is
 * shown and unregistered when the label is shown or the widget unloads. The view-mode label text
 * is only stored and is handed out through getCurrentLabel.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Strings;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;
import de.braretix.onx.common.presentation.client.ui.impl.PopupCloseHelperImpl;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View for {@link CheckboxListInlineEditPresenter}.
 */
@ParametersAreNonnullByDefault
public class CheckboxListInlineEditView extends AbstractInlineEditView implements
    MultipleOptionsInlineEditView {

  private final InlineLabel _editorLabel;

  private final FlowPanel _optionsContainer;

  /**
   * the close handler helper.
   */
  private final PopupCloseHelper _closeHelper;

  /**
   * the current label text.
   */
  private String _currentLabel;

  /**
   * Constructor.
   *
   * @param presenter presenter
   * @param showInlineEditButtons show buttons in view mode
   */
  public CheckboxListInlineEditView(
      final InlineEditView.Presenter presenter,
      final boolean showInlineEditButtons) {
    super(presenter, showInlineEditButtons);
    // Starts empty so getCurrentLabel never returns null before setLabel is called.
    _currentLabel = "";
    _editorLabel = new InlineLabel();
    _optionsContainer = new FlowPanel();
    addStyleName("inline-edit-checkboxes");
    _closeHelper =  new PopupCloseHelperImpl();
    // Clicks inside this view, such as on a checkbox, are ignored so they do not blur the editor.
    _closeHelper.ignoreElement(asWidget().getElement());
    final PopupCloseHelper.ClosePopupClickHandler closeHandler = new PopupCloseHelper.ClosePopupClickHandler() {

      @Override
      public void onClick() {
        // Any click outside the view while the editor is open ends editing through the inherited
        // presenter.
        _presenter.blur();
      }
    };
   _closeHelper.setHandler(closeHandler);
    // Runs last, once the label and container fields exist; it clears the edit panel first, then
    // adds the label above the options.
    initEditorPanel();
  }

  @Override
  public void showLabel() {
    // Unregistering after switching to the label stops outside clicks from calling blur while not
    // editing.
    super.showLabel();
    // unregister
    _closeHelper.unregisterHandler();
  }

  @Override
  public void showEditor() {
    // The outside-click handler is active only while the editor is shown.
    super.showEditor();
    // register
    _closeHelper.registerHandler();
  }

  @Override
  protected void onUnload() {
    super.onUnload();
    // Unregistered on unload too, so a detached view no longer reacts to page clicks.
    _closeHelper.unregisterHandler();
  }

  /** {@inheritDoc} */
  @Override
  public void clearOptions() {
    // Only the option rows are removed; the editor label stays in the edit panel.
    _optionsContainer.clear();

  }

  private void initEditorPanel() {
    _editPanel.clear();
    _editPanel.add(_editorLabel);
    _editPanel.add(_optionsContainer);
  }

  /** {@inheritDoc} */
  @Override
  public void addOption(final String label, final String value,
      final boolean selected, final boolean enabled,
      @Nullable final String infoText,
      final SelectionChangeHandler changeHandler) {
    final FlowPanel panel = new FlowPanel();
    final InlineCheckBox checkbox = new InlineCheckBox(label);
    checkbox.setFormValue(value);
    // The value is set before the change handler is attached, so this initial state is not
    // reported to changeHandler.
    checkbox.setValue(selected);
    checkbox.setEnabled(enabled);
    checkbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

      @Override
      public void onValueChange(final ValueChangeEvent<Boolean> event) {
        // Passes the checkbox's new value, true for checked, to the option's own handler.
        changeHandler.handleSelectionChange(checkbox.getValue());
      }
    });
    panel.add(checkbox);
    // A null or empty info text adds no tooltip, leaving the row with the checkbox only.
    if (!Strings.isNullOrEmpty(infoText)) {
     panel.add(createTooltip(infoText));
    }
    _optionsContainer.add(panel);
  }

  /**
   * creates tooltip widget for display and initializes it with text.
   *
   * @param infoText infoText
   * @return widget
   */
  @Nonnull
  private IsWidget createTooltip(final String infoText) {
    final JucoTooltip tooltip = new JucoTooltip(infoText);
    final Icon icon = new Icon(IconType.INFO_SIGN);
    icon.addStyleName("info-icon");
    icon.setIconSize(IconSize.LARGE);
    tooltip.add(icon);
    return tooltip;
  }

  /** {@inheritDoc} */
  @Override
  public void setLabel(final String label) {
    // Only stored, not shown here; the superclass reads it through getCurrentLabel.
    _currentLabel = label;
  }

  /** {@inheritDoc} */
  @Override
  public void setEditorLabel(final String label) {
    _editorLabel.setText(label);
  }

  /** {@inheritDoc} */
  @Override
  protected String getCurrentLabel() {
    return _currentLabel;
  }
}
