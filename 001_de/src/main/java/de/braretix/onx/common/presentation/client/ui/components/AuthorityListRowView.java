package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.Strings;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View for single authority entry in {@link AuthorityList}.
 */
@ParametersAreNonnullByDefault
public class AuthorityListRowView extends Composite {

  /**
   * UiBinder.
   *
   */
  @UiTemplate("templates/AuthorityListRowView.ui.xml")
  interface AuthorityListRowViewUIBinder extends
      UiBinder<FlowPanel, AuthorityListRowView> {
  }

  private static final AuthorityListRowViewUIBinder UI_BINDER = GWT
      .<AuthorityListRowViewUIBinder>create(AuthorityListRowViewUIBinder.class);

  @UiField
  InlineCheckBox _checkbox;

  @UiField
  JucoTooltip _tooltip;

  /**
   * Constructor.
   *
   * @param text name of role
   * @param enabled is enabled?
   * @param selected is selected?
   * @param tooltip tooltip text, can be null
   */
  public AuthorityListRowView(final String text, final boolean enabled,
      final boolean selected, @Nullable final String tooltip) {
    super();
    // The template must be bound before the checkbox and tooltip fields are touched; they are null
    // until then.
    initWidget(UI_BINDER.createAndBindUi(this));
    _checkbox.setText(text);
    _checkbox.setEnabled(enabled);
    _checkbox.setValue(selected);
    // A null or empty tooltip removes the tooltip widget from the row entirely, instead of leaving
    // an empty tooltip behind.
    if (!Strings.isNullOrEmpty(tooltip)) {
      _tooltip.setTooltipText(tooltip);
    } else {
      _tooltip.asWidget().removeFromParent();
    }
  }

  /**
   * forwarding clickHandler to checkbox.
   *
   * @param clickHandler clickhandler
   * @return handlerRegistration from checkbox
   */
  @Nonnull
  public HandlerRegistration addClickHandler(
      final ClickHandler clickHandler) {
    return _checkbox.addClickHandler(clickHandler);
  }

  /**
   * getter for Value
   *
   * @return value of checkbox
   */
  @Nonnull
  public Boolean getValue() {
    // Returns the current checked state, which click handlers read to tell a selection from a
    // deselection.
    return _checkbox.getValue();
  }

  /**
   * factory method for forced author role
   *
   * @param name of role
   * @return instance
   */
  @Nonnull
  public static AuthorityListRowView forced(final String name) {
    // A forced row is always disabled and checked, so the user can neither remove nor change it,
    // and it carries an explanatory tooltip.
    return new AuthorityListRowView(name, false, true, I18nMediator
        .BASIC_CONSTANTS.listItemPanelRemoveNotPossibleText());
  }

  /**
   * factory method for normal author role
   *
   * @param name of role
   * @param value isSelected?
   * @return instance
   */
  @Nonnull
  public static AuthorityListRowView normal(final String name,
      final boolean value) {
    // A normal row is editable and has no tooltip.
    return new AuthorityListRowView(name, true, value, null);
  }
}
