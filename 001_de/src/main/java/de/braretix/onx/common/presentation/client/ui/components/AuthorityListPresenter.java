/*
 * Holds the selection state of an authority list and builds its view. The constructor keeps only
 * those authorities whose unique key is in the preselected set, indexed by that key. show creates
 * the view only when at least one authority is visible, adding one row per authority with its
 * selected flag. The view reports clicks through authoritySelected and authorityDeselected, which
 * update the key map and then pass the full selected key set and the changed item to the optional
 * handler. A handler set after a change only hears about later changes.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.administration.presentation.client.AdministrationClientFactory;
import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Presenter of AuthorityList.
 */
@ParametersAreNonnullByDefault
public class AuthorityListPresenter implements AuthorityListView.AuthorityListViewPresenter {

  private final AdministrationClientFactory _clientFactory;
  private final ImmutableList<PersonRoleListItem> _authorities;
  /**
   * The only mutable selection state, mapping unique key to item; its key set is exactly what
   * getSelected returns.
   */
  private final Map<String, PersonRoleListItem> _selectedAuthorities;
  @CheckForNull
  private AuthorityListView.SelectionChangedHandler _handler;


  /**
   * Constructor.
   *
   * @param clientFactory client factory
   * @param authorities authorities
   * @param selectedAuthorities preselected authorities
   */
  public AuthorityListPresenter(
      final AdministrationClientFactory clientFactory,
      final ImmutableList<PersonRoleListItem> authorities,
      final ImmutableSet<String> selectedAuthorities) {

    super();
    _clientFactory = clientFactory;
    _authorities = authorities;
    // Preselected keys that match no authority are dropped: for authorities a, b, c and
    // preselected {b, x} the map holds only b. uniqueIndex throws IllegalArgumentException if two
    // matching authorities share a key. It returns an immutable map, so the result is copied into
    // a HashMap to allow later put and remove.
    _selectedAuthorities = Maps.newHashMap(FluentIterable.from(authorities)
        .filter(
            Predicates.compose(Predicates.in(selectedAuthorities), PersonRoleListItem.TO_UNIQUE_KEY))
        .uniqueIndex(PersonRoleListItem.TO_UNIQUE_KEY));
  }

  /**
   * creates AuthorityListView.
   *
   * @return AuthorityListView
   */
  @Nonnull
  private AuthorityListView createView() {
    // Passing this wires the view's callbacks back to this presenter's selection map.
    final AuthorityListView view = _clientFactory.getAuthorityListView(this);
    for (final PersonRoleListItem authority : _authorities) {
      view.addAuthority(authority,
          _selectedAuthorities.containsKey(authority.getUniqueKey()));
    }
    return view;
  }

  /** {@inheritDoc} */
  @Override
  public void authorityDeselected(final PersonRoleListItem authority) {
    // Removing a key that is not present changes nothing, but the handler is still notified.
    _selectedAuthorities.remove(authority.getUniqueKey());
    notify(authority);
  }

  /** {@inheritDoc} */
  @Override
  public void authoritySelected(final PersonRoleListItem authority) {
    // A second select with the same key replaces the entry, so the key set has no duplicates.
    _selectedAuthorities.put(authority.getUniqueKey(), authority);
    notify(authority);
  }


  /**
   * calls handler, if present.
   * 
   * @param authority personRoleListItem
   */
  private void notify(final PersonRoleListItem authority) {
    // The handler stays null until setSelectionChangedHandler is called; changes made before that
    // update the map silently.
    if (_handler != null) {
      _handler.onSelectionChanged(getSelected(), authority);
    }
  }

  /**
   * setter.
   * 
   * @param handler selectionChangedHandler
   */
  public void setSelectionChangedHandler(final AuthorityListView.SelectionChangedHandler handler) {
    _handler = handler;
  }

  /**
   * getter.
   * 
   * @return set of keys of selected authorities (see
   *         {@link PersonRoleListItem#getUniqueKey()})
   */
  @Nonnull
  public ImmutableSet<String> getSelected() {
    // A snapshot copy, so later selection changes do not alter a set already handed out.
    return ImmutableSet.copyOf(_selectedAuthorities.keySet());
  }

  /**
   * checks, if any authority is visible.
   * 
   * @return boolean
   */
  public boolean isContainsVisibleAuthorities() {
    return Iterables.any(_authorities, PersonRoleListItem.IS_VISIBLE);
  }

  /**
   * displays AuthorityListView in parent widget.
   * 
   * @param parentWidget widget
   * @return this
   */
  @Nonnull
  public AuthorityListPresenter show(final HasWidgets.ForIsWidget parentWidget) {
    return show(parentWidget, null);
  }

  /**
   * displays AuthorityListView in parent widget and sets visibility of
   * HasVisibility section.
   * 
   * @param parentWidget widget
   * @param section widget
   * @return this
   */
  @Nonnull
  public AuthorityListPresenter show(final HasWidgets.ForIsWidget parentWidget,
      @Nullable final HasVisibility section) {
    final boolean containsVisibleAuthorities = isContainsVisibleAuthorities();
    // With no visible authority, no view is built or added, so the select and deselect callbacks
    // can never come.
    if (containsVisibleAuthorities) {
      parentWidget.add(createView());
    }
    // The optional section is shown or hidden to match, e.g. hidden when every authority is
    // invisible.
    if (section != null) {
      section.setVisible(containsVisibleAuthorities);
    }
    return this;
  }
}
