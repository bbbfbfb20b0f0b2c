/*
 * Serves the mobile API's people operations: reading a profile's details, attribute sections and
 * edit configuration, updating names and attribute sections, replacing or removing the profile
 * image, and listing profiles through the gateway. Reads go through the person and profile-teaser
 * services and return null when the person is missing or not visible. Updates first check the edit
 * permission on the profile, then write names and sections separately. Field-level edit rights
 * come from the hidden and modification-restricted field lists in the platform settings. The
 * mapper turns every service result into an API model.
 */
package de.braretix.mobile.api.people.service;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.people.model.PeopleApiProfile;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.mobile.api.people.model.ProfileAttributeSection;
import de.braretix.mobile.api.people.model.ProfileConfiguration;
import de.braretix.mobile.api.people.model.ProfileDetails;
import de.braretix.mobile.api.people.model.ProfileValidationException;
import de.braretix.mobile.api.people.model.UpdatedProfile;
import de.braretix.mobile.api.people.model.UpdatedProfileDetails;
import de.braretix.mobile.api.people.model.UpdatedProfileSection;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.NameSettings;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileService;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.profile.model.ProfileAttributes;
import de.braretix.onx.profile.model.ProfileAttributesConfiguration;
import de.braretix.onx.profile.model.ProfileSectionConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("MobileApiPeopleService")
@ParametersAreNonnullByDefault
public class PeopleService {

  private final PersonService _personService;

  private final ProfileService _profileService;

  private final ProfileTeaserService _profileTeaserService;

  private final PeopleApiGatewayService _peopleApiGatewayService;

  private final PeopleMapper _peopleMapper;

  private final Settings _settings;

  @Autowired
  public PeopleService(PersonService personService, ProfileService profileService,
      ProfileTeaserService profileTeaserService, PeopleApiGatewayService peopleApiGatewayService,
      PeopleMapper peopleMapper, Settings settings) {
    _personService = personService;
    _profileService = profileService;
    _profileTeaserService = profileTeaserService;
    _peopleApiGatewayService = peopleApiGatewayService;
    _peopleMapper = peopleMapper;
    _settings = settings;
  }

  /**
   * A field is editable only if it appears in neither list; for example, "person.title" in the
   * read-only list gives false even when it is not hidden.
   */
  public static boolean mayEditPersonField(String field, ImmutableSet<String> hiddenPersonFields,
      ImmutableList<String> readOnlyPersonFields) {
    return !hiddenPersonFields.contains(field) && !readOnlyPersonFields.contains(field);
  }

  @CheckForNull
  public ProfileDetails getProfileDetails(ProfileId profileId, AuthorizationContext authContext) {
    // The profile id converts directly to a person id, so a missing person record yields null
    // before any teaser lookup is made.
    PersonId personId = profileId.asPersonId();
    DBPerson dbPerson = _personService.getPersonById(personId);
    if (dbPerson == null) {
      return null;
    }
    PersonTeaserModel person =
        _profileTeaserService.getPersonTeaserModelByDBPerson(dbPerson, authContext);
    // Visibility comes from the teaser model built for this caller, and an invisible person
    // returns null just like a missing one, so callers cannot tell the two cases apart.
    if (!person.isVisible()) {
      return null;
    }
    // The mapper gets both the caller-specific teaser and the raw person record.
    return _peopleMapper.toProfileDetails(person, dbPerson, authContext);
  }

  /**
   * Returns the attribute sections the caller may see, or null when the profile does not exist or is hidden from the caller.
   */
  @CheckForNull
  public List<ProfileAttributeSection> getProfileAttributes(ProfileId profileId, AuthorizationContext authContext) {
    ProfileAttributes attributes = _profileService.getVisibleAttributesById(profileId, authContext);
    return attributes == null ? null : _peopleMapper.toProfileAttributeSections(attributes);
  }

  public void updateProfile(ProfileId profileId, UpdatedProfile updatedProfile,
      AuthorizationContext authContext)
          throws ProfileValidationException, PermissionDeniedException, IllegalArgumentException {
    // Edit permission is checked before anything is written, and a denial throws
    // PermissionDeniedException, so a denied caller reaches neither the name update nor the
    // section update.
    authContext.check(profileId, StaticAction.PERSON_EDIT);
    UpdatedProfileDetails updatedProfileDetails = updatedProfile.getProfileDetails();
    // Profile details are optional in an update; when they are absent, only the sections are
    // processed.
    if (updatedProfileDetails != null) {
      updateProfileDetails(profileId, updatedProfileDetails, authContext);
    }
    // Names are written before sections; an empty section list makes this call return at once.
    updateProfileSections(profileId, updatedProfile.getProfileSections(), authContext);
  }

  @CheckForNull
  public ProfileConfiguration getProfileConfiguration(ProfileId profileId,
      AuthorizationContext authContext) {
    // A caller without edit permission gets null here instead of the exception that updateProfile
    // throws.
    if (!authContext.may(profileId, StaticAction.PERSON_EDIT)) {
      return null;
    }
    ProfileAttributesConfiguration config =
        _profileService.getVisibleAttributesConfiguration(profileId, authContext);
    return _peopleMapper.toProfileConfiguration(profileId, config, authContext);
  }

  @CheckForNull
  public ProfileDetails updateImage(ProfileId profileId, MultipartFile image,
      AuthorizationContext authCtx) {
    try {
      // After saving, the details are read back, so the result can still be null if the profile is
      // no longer visible to this caller; I/O failures are wrapped in the unchecked
      // ServiceException.
      _profileService.saveProfileImage(profileId, image, authCtx);
      return getProfileDetails(profileId, authCtx);
    } catch (IOException e) {
      throw new ServiceException("Error updating profile image.", e);
    }
  }

  @CheckForNull
  public ProfileDetails deleteImage(ProfileId profileId, AuthorizationContext authCtx) {
    try {
      _profileService.deleteProfileImage(profileId, authCtx);
      return getProfileDetails(profileId, authCtx);
    } catch (IOException | ValidatableException e) {
      // Validation failures from the delete are wrapped the same way as I/O failures, so callers
      // see only ServiceException.
      throw new ServiceException("Error deleting profile image.", e);
    }
  }

  @Nonnull
  public ImmutableList<Profile> getProfiles(@Nullable String query, int offset, int limit,
      AuthorizationContext authContext) {
    // The listing is scoped to the caller's tenant, and query, offset and limit pass unchanged to
    // the gateway; no per-profile visibility check is made in this method.
    ImmutableList<PeopleApiProfile> apiProfiles = _peopleApiGatewayService
        .getProfiles(authContext.getTenantId(), query, offset, limit);
    return _peopleMapper.toProfiles(apiProfiles);
  }

  private void updateProfileDetails(ProfileId profileId, UpdatedProfileDetails updatedProfileDetails,
      AuthorizationContext authContext)
          throws ProfileValidationException, PermissionDeniedException, IllegalStateException {
    final PersonId personId = profileId.asPersonId();
    DBPerson originalProfile = _personService.getPersonById(personId);
    // Unlike the read path, a missing person is an error here rather than a null result.
    if (originalProfile == null) {
      throw new IllegalStateException("Trying to update non-existent person with id " + personId);
    }
    // Field-level checks run after the existence check and before any values are merged or
    // written.
    checkPermissionsForUpdate(profileId, updatedProfileDetails, authContext);

    final String updatedFirstName = updatedProfileDetails.getFirstName();
    final String updatedLastName = updatedProfileDetails.getLastName();
    final String updatedTitle = updatedProfileDetails.getTitle();
    final String updatedAdditionalTitle = updatedProfileDetails.getAdditionalTitle();

    // The stored first and last names must be non-null, otherwise this throws
    // NullPointerException; the titles may be null.
    final String originalFirstName = Objects.requireNonNull(originalProfile.getFirstName());
    final String originalLastName = Objects.requireNonNull(originalProfile.getLastName());
    final String originalTitle = originalProfile.getTitle();
    final String originalAdditionalTitle = originalProfile.getAdditionalTitle();

    // Fields not set in the update keep their current value
    NameSettings toUpdate = new NameSettings() {
      // Each getter takes the updated value when it is non-null and otherwise keeps the stored
      // one; for example, a stored "Ann Lee" with an update carrying only last name "Smith"
      // becomes "Ann Smith". An empty string counts as set.
      @Override
      public String getFirstName() {
        return updatedFirstName != null ? updatedFirstName : originalFirstName;
      }

      @Override
      public String getLastName() {
        return updatedLastName != null ? updatedLastName : originalLastName;
      }

      @Override
      public String getTitle() {
        // Because null means "keep", this path cannot clear an existing title.
        return updatedTitle != null ? updatedTitle : originalTitle;
      }

      @Override
      public String getAdditionalTitle() {
        return updatedAdditionalTitle != null ? updatedAdditionalTitle : originalAdditionalTitle;
      }
    };

    try {
      _profileService.updateProfileNameSettings(profileId, toUpdate, authContext);
    } catch (ValidatableException e) {
      // The name service's validation error is converted into the API's own validation exception.
      throw new ProfileValidationException(e);
    }
  }

  private void checkPermissionsForUpdate(ProfileId profileId,
      UpdatedProfileDetails updatedProfileDetails, AuthorizationContext authContext)
          throws PermissionDeniedException {
    // Repeats the edit check done in updateProfile, so this method does not rely on its caller
    // having checked.
    authContext.check(profileId, StaticAction.PERSON_EDIT);
    final ImmutableSet<String> hiddenPersonFields = _settings.getHiddenPersonFields();
    final ImmutableList<String> readOnlyPersonFields =
        _settings.getModificationRestrictedPersonFields();

    final String updatedFirstName = updatedProfileDetails.getFirstName();
    // A restricted field is rejected only when the update actually sets it; for example, with
    // lastname read-only, an update carrying only a first name passes. The four checks run in this
    // order, and the first failure throws without a message.
    if (!mayEditPersonField("person.firstname", hiddenPersonFields, readOnlyPersonFields)
        && updatedFirstName != null) {
      throw new PermissionDeniedException();
    }

    final String updatedLastName = updatedProfileDetails.getLastName();
    if (!mayEditPersonField("person.lastname", hiddenPersonFields, readOnlyPersonFields)
        && updatedLastName != null) {
      throw new PermissionDeniedException();
    }

    final String updatedTitle = updatedProfileDetails.getTitle();
    if (!mayEditPersonField("person.title", hiddenPersonFields, readOnlyPersonFields)
        && updatedTitle != null) {
      throw new PermissionDeniedException();
    }

    final String updatedAdditionalTitle = updatedProfileDetails.getAdditionalTitle();
    if (!mayEditPersonField("person.additionalTitle", hiddenPersonFields, readOnlyPersonFields)
        && updatedAdditionalTitle != null) {
      throw new PermissionDeniedException();
    }
  }

  private void updateProfileSections(ProfileId profileId,
      ImmutableList<UpdatedProfileSection> updatedSections, AuthorizationContext authContext)
          throws ProfileValidationException, PermissionDeniedException {
    // An empty list returns before the configuration lookup.
    if (updatedSections.isEmpty()) {
      return;
    }
    // The configuration is fetched once and reused for every section in the list.
    ProfileAttributesConfiguration config =
        _profileService.getVisibleAttributesConfiguration(profileId, authContext);
    try {
      updatedSections.forEach(updatedSection -> {
        String sectionName = updatedSection.getKey();
        ProfileSectionConfiguration sectionConfig = config.getSectionByName(sectionName);
        if (sectionConfig == null) {
          // Unknown section names become IllegalArgumentException, which the catch below turns
          // into a validation error.
          throw new IllegalArgumentException("Section " + sectionName + " does not exist.");
        }
        // Each section is mapped against its own configuration and written before the next one is
        // looked up, so when a later section fails, the calls for the earlier sections have
        // already been made.
        _profileService.updateProfileAttributeSection(profileId, sectionName,
            _peopleMapper.toProfileAttributeBlocks(updatedSection.getBlocks(), sectionConfig),
            authContext);
      });
    } catch (de.braretix.onx.profile.model.ProfileValidationException
        | IllegalArgumentException e) {
      // The profile-model validation exception is named in full to tell it apart from the imported
      // API exception; both it and the unknown-section error leave as the API's
      // ProfileValidationException.
      throw new ProfileValidationException(e);
    }
  }
}
