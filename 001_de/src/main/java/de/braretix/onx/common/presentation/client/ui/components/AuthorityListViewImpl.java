/*
 * Renders one checkbox row per visible authority into the UiBinder-bound panel and turns each row
 * click into a select or deselect call on the presenter. Forced authorities get a disabled row
 * that is always checked, so they cannot be toggled.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View for {@link AuthorityList}.
 */
@ParametersAreNonnullByDefault
public class AuthorityListViewImpl extends Composite implements
    AuthorityListView {

  /**
   * uiBinder.
   *
   */
  @UiTemplate("templates/AuthorityListViewImpl.ui.xml")
  interface AuthorityListViewUIBinder extends
      UiBinder<Widget, AuthorityListViewImpl> {
  }

  private static final AuthorityListViewUIBinder UI_BINDER = GWT
      .<AuthorityListViewUIBinder>create(AuthorityListViewUIBinder.class);

  @UiField
  FlowPanel _list;

  private final AuthorityListViewPresenter _presenter;

  /**
   * Constructor.
   *
   * @param presenter presenter
   */
  public AuthorityListViewImpl(final AuthorityListViewPresenter presenter) {
    super();
    _presenter = presenter;
    // createAndBindUi fills the @UiField _list, so it must run before addAuthority adds rows.
    initWidget(UI_BINDER.createAndBindUi(this));
  }

  /** {@inheritDoc} */
  @Override
  public void addAuthority(final PersonRoleListItem authority,
      final boolean selected) {
    // do not add authorities that are marked as invisible.
    if (!authority.getModifier().isVisible()) {
      // Invisible authorities get no row and no click handler, though the presenter still keeps
      // them selected if they were preselected.
      return;
    }
    final AuthorityListRowView authorityListItem = createRowView(authority,
      selected);
    authorityListItem.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(final ClickEvent event) {
        // The row's value, read when the click arrives, decides which callback fires: checked
        // gives authoritySelected, unchecked gives authorityDeselected.
        if (authorityListItem.getValue()) {
            _presenter.authoritySelected(authority);
        } else {
            _presenter.authorityDeselected(authority);
        }
      }
});
    _list.add(authorityListItem);
  }

  /**
   * factory method.
   *
   * @param authority item
   * @param selected is selected?
   * @return rowview according to modifier has
   */
  @Nonnull
  private AuthorityListRowView createRowView(final PersonRoleListItem authority,
      final boolean selected) {
    // Forced wins over the selected flag: a forced row is built disabled and checked whatever was
    // passed as selected.
    if (authority.getModifier().isForced()) {
      return AuthorityListRowView.forced(authority.getName());
    } else {
      return AuthorityListRowView.normal(authority.getName(), selected);
    }
  }
}
