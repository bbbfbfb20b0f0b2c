/*
 * Serializable value object carrying what a profile menu needs: the person teaser, offered
 * languages, allowed system actions, available app ids, the person's tenants and an optional
 * current tenant id. The six-argument constructor fills every field. Setters exist only for
 * person, tenant id, languages and allowed actions, so app ids and tenants can be set only through
 * that constructor.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.ellebex.toro.common.shared.model.Language;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileMenu implements Serializable {

  private static final long serialVersionUID = 1L;

  private PersonTeaserModel _person;

  private TenantId _tenantId;

  private ImmutableList<Language> _languages;

  private ImmutableSet<Action> _allowedSystemActions;

  private ImmutableList<AppId> _availableAppIds;

  private ImmutableSet<Tenant> _personTenants;

  /**
   * Leaves every field null, so the getters marked Nonnull return null until the matching setters
   * run, and app ids and tenants stay null for good.
   */
  @Deprecated
  public ProfileMenu() {}

  /**
   * Only tenantId may be null; the Guava immutable collections are stored as passed, so no caller
   * can change their contents afterwards.
   */
  public ProfileMenu(PersonTeaserModel person,
      ImmutableList<Language> languages,
      ImmutableSet<Action> allowedSystemActions,
      ImmutableList<AppId> availableAppIds,
      ImmutableSet<Tenant> personTenants,
      @Nullable TenantId tenantId) {
    _person = person;
    _languages = languages;
    _allowedSystemActions = allowedSystemActions;
    _availableAppIds = availableAppIds;
    _personTenants = personTenants;
    _tenantId = tenantId;
  }

  @Nonnull
  public PersonTeaserModel getPerson() {
    return _person;
  }

  public void setPerson(@Nullable final PersonTeaserModel person) {
    _person = person;
  }

  /**
   * Returns null when the constructor was given no tenant id.
   */
  public TenantId getTenantId() {
    return _tenantId;
  }

  public void setTenantId(TenantId tenantId) {
    _tenantId = tenantId;
  }

  @Nonnull
  public ImmutableList<Language> getLanguages() {
    return _languages;
  }

  public void setLanguages(
      ImmutableList<Language> languages) {
    _languages = languages;
  }

  @Nonnull
  public ImmutableSet<Action> getAllowedSystemActions() {
    return _allowedSystemActions;
  }

  public void setAllowedSystemActions(ImmutableSet<Action> allowedSystemActions) {
    _allowedSystemActions = allowedSystemActions;
  }

  public ImmutableList<AppId> getAvailableAppIds() {
    return _availableAppIds;
  }

  public ImmutableSet<Tenant> getPersonTenants() {
    return _personTenants;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("person", _person)
        .add("languages", _languages)
        .add("allowedSystemActions", _allowedSystemActions)
        .add("availableAppIds", _availableAppIds)
        .add("personTenants", _personTenants)
        .toString();
  }

}
