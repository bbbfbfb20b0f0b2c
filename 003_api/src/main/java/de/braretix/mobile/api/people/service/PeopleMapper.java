/*
 * Converts between the platform's person and profile models and the mobile API's profile types in
 * both directions. Read paths turn teasers, people-service search profiles and stored attribute
 * sections into API objects, deriving display name, state, image URL and permission flags.
 * toProfileDetails and toProfileConfiguration also consult an AuthorizationContext and the
 * injected Settings. The write path rebuilds stored attribute blocks from client blocks and checks
 * each attribute against its section configuration. Per-field edit rules come from
 * PeopleService.mayEditPersonField.
 */
package de.braretix.mobile.api.people.service;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static de.braretix.mobile.api.people.service.PeopleService.mayEditPersonField;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.people.model.PeopleApiProfile;
import de.braretix.mobile.api.people.model.Profile;
import de.braretix.mobile.api.people.model.ProfileAttributeConfiguration;
import de.braretix.mobile.api.people.model.ProfileAttributeSection;
import de.braretix.mobile.api.people.model.ProfileConfiguration;
import de.braretix.mobile.api.people.model.ProfileDetails;
import de.braretix.mobile.api.people.model.ProfileSectionConfiguration;
import de.braretix.mobile.api.people.model.ProfileState;
import de.braretix.mobile.api.people.model.UpdatedProfileAttribute;
import de.braretix.mobile.api.people.model.UpdatedProfileBlock;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonPlaceholderTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.model.ProfileAttribute;
import de.braretix.onx.profile.model.ProfileAttributeBlock;
import de.braretix.onx.profile.model.ProfileAttributes;
import de.braretix.onx.profile.model.ProfileAttributesConfiguration;

import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("MobileApiPeopleMapper")
@ParametersAreNonnullByDefault
public class PeopleMapper {
    private final AuthorizationContextProvider _authorizationContextProvider;
    private final Settings _settings;

    @Autowired
    public PeopleMapper(AuthorizationContextProvider authorizationContextProvider, Settings settings) {
        _authorizationContextProvider = authorizationContextProvider;
        _settings = settings;
    }

    @CheckForNull
    public Profile toProfileNullable(@Nullable PersonTeaserModel teaser) {
        // A null teaser gives null instead of an exception.
        return teaser == null ? null : toProfile(teaser);
    }

    @Nonnull
    public Profile toProfile(PersonTeaserModel teaser) {
        // The image URL is built from the teaser's logo name, while the state also reflects the
        // deleted flag, which the people-service path lacks.
        return new Profile(
            teaser.getId().asProfileId(),
            teaser.getFullName(),
            getProfileState(teaser),
            getUserImageUrl(teaser.getLogo())
        );
    }

    @Nonnull
    public Profile toProfile(PeopleApiProfile apiProfile) {
        // The people service returns the id as text, and parseNonnull converts it to a ProfileId.
        ProfileId id = ProfileId.parseNonnull(apiProfile.getId());
        // The name is assembled here, and the image URL from the people service is used unchanged.
        return new Profile(
            id,
            getFullName(apiProfile.getTitle(), apiProfile.getFirstName(), apiProfile.getLastName(), apiProfile.getAdditionalTitle()),
            getProfileState(apiProfile.isActive(), apiProfile.isBlocked()),
            apiProfile.getImageUrl()
        );
    }

    @Nonnull
    public ImmutableList<Profile> toProfiles(ImmutableList<PeopleApiProfile> apiProfiles) {
        return apiProfiles.stream()
            .map(this::toProfile)
            .collect(toImmutableList());
    }

    @Nonnull
    public ProfileDetails toProfileDetails(PersonTeaserModel teaser, DBPerson dbPerson, AuthorizationContext authContext) {
        Profile profile = toProfile(teaser);
        String firstName = teaser.getFirstname();
        String lastName = teaser.getLastname();
        String title = dbPerson.getTitle();
        String additionalTitle = dbPerson.getAdditionalTitle();
        // A placeholder teaser gets no title, no additional title, no chat and no edit right, and
        // no authorisation check is made for it.
        if (teaser instanceof PersonPlaceholderTeaserModel) {
            return new ProfileDetails(
                profile,
                null,
                firstName,
                lastName,
                null,
                false,
                false);
        } else {
            // Edit permission is checked against the viewed profile, not against the viewer.
            boolean mayEditProfile = authContext.may(teaser.getId().asProfileId(), StaticAction.PERSON_EDIT);
            // Chat is offered only when the viewer is someone else, chat is enabled, and the
            // viewer may both create conversations and use connect. Because && short-circuits, the
            // other user's context is loaded only when all four conditions pass.
            if (!authContext.getUserId().equals(teaser.getId())
                && _settings.isChatEnabled()
                && authContext.may(StaticAction.CONVERSATION_CREATE)
                && authContext.may(StaticAction.CONNECT_USE)) {
                // The viewed person must also be allowed to use connect; otherwise mayStartChat is
                // false even though the viewer qualifies.
                AuthorizationContext otherAuthContext = _authorizationContextProvider.getAuthorizationContextForUser(teaser.getId());
                boolean mayStartChat = otherAuthContext.may(StaticAction.CONNECT_USE);
                return new ProfileDetails(
                    profile,
                    title,
                    firstName,
                    lastName,
                    additionalTitle,
                    mayStartChat,
                    mayEditProfile);
            }
            // Reached when any chat precondition fails, including when viewing one's own profile;
            // edit permission still applies.
            return new ProfileDetails(
                profile,
                title,
                firstName,
                lastName,
                additionalTitle,
                false,
                mayEditProfile);
        }
    }

    /**
     * Empty parts are removed bottom-up: blank values, then attributes with no values left, then
     * blocks with no attributes, then sections with no blocks. For example, a section whose only
     * attribute holds "" and " " disappears entirely.
     */
    @Nonnull
    public List<ProfileAttributeSection> toProfileAttributeSections(ProfileAttributes attributes) {
        return attributes.getSections().stream()
            .map(profileSection -> new ProfileAttributeSection(
                profileSection.getName(),
                profileSection.getType(),
                toProfileAttributeBlocks(profileSection.getAttributeBlocks())))
            .filter(profileSection -> profileSection.getAttributeBlocks().size() > 0)
            .collect(toImmutableList());
    }

    @Nonnull
    public ProfileConfiguration toProfileConfiguration(ProfileId profileId, ProfileAttributesConfiguration config, AuthorizationContext authContext) {
        // Hidden and modification-restricted field lists from Settings decide each name field's
        // editable flag through mayEditPersonField.
        ImmutableSet<String> hiddenPersonFields = _settings.getHiddenPersonFields();
        ImmutableList<String> readOnlyPersonFields = _settings.getModificationRestrictedPersonFields();

        // Sections and their attributes are mapped one-to-one here, with none filtered out, unlike
        // the read path for attribute values.
        ImmutableList<ProfileSectionConfiguration> sections = config.getSections().stream()
            .map(this::toProfileSectionConfiguration)
            .collect(toImmutableList());

        // The string keys identify the four name fields in the settings lists, and they must match
        // the keys used there.
        return new ProfileConfiguration(
            mayEditPersonField("person.title", hiddenPersonFields, readOnlyPersonFields),
            mayEditPersonField("person.firstname", hiddenPersonFields, readOnlyPersonFields),
            mayEditPersonField("person.lastname", hiddenPersonFields, readOnlyPersonFields),
            mayEditPersonField("person.additionalTitle", hiddenPersonFields, readOnlyPersonFields),
            authContext.may(profileId, StaticAction.PERSON_EDIT_IMAGE),
            sections
        );

    }

    /**
     * Turns a client's blocks into storable blocks for one section. Blocks that end up with no
     * attributes are dropped, and an attribute key absent from the section configuration throws
     * IllegalArgumentException, aborting the whole list.
     */
    @Nonnull
    public ImmutableList<ProfileAttributeBlock> toProfileAttributeBlocks(
        ImmutableList<UpdatedProfileBlock> updatedBlocks,
        de.braretix.onx.profile.model.ProfileSectionConfiguration sectionConfig
    ) {
        return updatedBlocks.stream()
            .map(updatedBlock -> toProfileAttributeBlock(updatedBlock, sectionConfig))
            .filter(Objects::nonNull)
            .collect(toImmutableList());
    }

    @Nonnull
    private static String getFullName(@CheckForNull String title, String firstName, String lastName, @CheckForNull String additionalTitle) {
        StringBuilder result = new StringBuilder();
        if (StringUtils.isNotBlank(title)) {
            result.append(title).append(" ");
        }
        result.append(firstName).append(" ").append(lastName);
        if (StringUtils.isNotBlank(additionalTitle)) {
            result.append(", ").append(additionalTitle);
        }
        return result.toString();
    }

    @Nonnull
    private static ProfileState getProfileState(boolean isActive, boolean isBlocked) {
        // Each of the four flag combinations maps to its own state; for example inactive and
        // blocked gives DEACTIVATED_BLOCKED.
        if (isBlocked) {
            return isActive ?
                ProfileState.BLOCKED :
                ProfileState.DEACTIVATED_BLOCKED;

        } else {
            return isActive ?
                ProfileState.ACTIVE :
                ProfileState.DEACTIVATED;
        }
    }

    @Nonnull
    private static ProfileState getProfileState(PersonTeaserModel teaser) {
        // Deletion takes precedence over the active and blocked flags.
        if (teaser.isDeleted())
            return ProfileState.DELETED;

        return getProfileState(teaser.isActive(), teaser.isBlocked());
    }

    @Nonnull
    private static String getUserImageUrl(@Nullable String imageName) {
        // The directory for original-size user images is combined with the file name chosen by
        // ImageUrlUtil.imageOrDefault, and the server prefix is added last.
        String path = ImageUrlUtil.getImagePath(ImageSize.ORIGINAL, ImageType.USER_IMAGE.getPath());

        String name = ImageUrlUtil.imageOrDefault(imageName);

        return ImageUrlUtil.appendServer(path + name);
    }

    @Nonnull
    private ProfileSectionConfiguration toProfileSectionConfiguration(de.braretix.onx.profile.model.ProfileSectionConfiguration sectionConfig) {
        return new ProfileSectionConfiguration(
            sectionConfig.getName(),
            sectionConfig.getType(),
            Boolean.TRUE.equals(sectionConfig.isMultiple()),
            sectionConfig.getAttributes().stream()
                .map(this::toProfileAttributeConfiguration)
                .collect(toImmutableList())
        );
    }

    @Nonnull
    private ProfileAttributeConfiguration toProfileAttributeConfiguration(de.braretix.onx.profile.model.ProfileAttributeConfiguration attributeConfig) {
        // Boolean.TRUE.equals turns a null flag into false. Editable is the negation of readOnly,
        // so a missing readOnly flag makes the attribute editable, and missing allowed values
        // become an empty list.
        return new ProfileAttributeConfiguration(
            attributeConfig.getName(),
            attributeConfig.getType(),
            Boolean.TRUE.equals(attributeConfig.isRequired()),
            (!Boolean.TRUE.equals(attributeConfig.isReadOnly())),
            Boolean.TRUE.equals(attributeConfig.isMultiple()),
            Numbers.intValue(attributeConfig.getMaxLength()),
            MoreObjects.firstNonNull(attributeConfig.getValues(), ImmutableList.of())
        );
    }

    @Nonnull
    private ImmutableList<de.braretix.mobile.api.people.model.ProfileAttributeBlock> toProfileAttributeBlocks(ImmutableList<ProfileAttributeBlock> attributeBlocks) {
        // The order index is converted to an int, and blocks whose attributes were all filtered
        // out are dropped.
        return attributeBlocks.stream()
            .map(attributeBlock -> new de.braretix.mobile.api.people.model.ProfileAttributeBlock(Numbers.intValue(attributeBlock.getOrderIndex()), toProfileAttributes(attributeBlock.getAttributes())))
            .filter(attributeBlock -> attributeBlock.getAttributes().size() > 0)
            .collect(toImmutableList());
    }

    @Nonnull
    private ImmutableList<de.braretix.mobile.api.people.model.ProfileAttribute> toProfileAttributes(ImmutableList<ProfileAttribute> attributes) {
        // Attributes are kept only if a non-blank value remains after filtering.
        return attributes.stream()
            .map(profileAttribute -> new de.braretix.mobile.api.people.model.ProfileAttribute(
                profileAttribute.getName(),
                profileAttribute.getType(),
                toProfileAttributeValues(profileAttribute.getValues())))
            .filter(profileAttribute -> profileAttribute.getValues().size() > 0)
            .collect(toImmutableList());
    }

    @Nonnull
    private ImmutableList<String> toProfileAttributeValues(ImmutableList<String> values) {
        // isBlank treats whitespace-only strings as empty, so "  " is removed along with "".
        return values.stream()
            .filter(value -> !value.isBlank())
            .collect(toImmutableList());
    }

    @CheckForNull
    private ProfileAttributeBlock toProfileAttributeBlock(
        UpdatedProfileBlock updatedBlock,
        de.braretix.onx.profile.model.ProfileSectionConfiguration sectionConfig
    ) {
        // Every attribute is converted, so one unknown key throws from here and no block is
        // returned.
        ImmutableList<ProfileAttribute> updatedAttributes = updatedBlock.getAttributes().stream()
            .map(updatedAttribute -> toProfileAttribute(updatedAttribute, sectionConfig))
            .collect(toImmutableList());

        // Returns null rather than an empty block; the public toProfileAttributeBlocks removes
        // these nulls.
        return updatedAttributes.isEmpty()
            ? null
            : new ProfileAttributeBlock(updatedBlock.getId(), updatedAttributes);
    }

    @Nonnull
    private ProfileAttribute toProfileAttribute(
        UpdatedProfileAttribute updatedAttribute,
        de.braretix.onx.profile.model.ProfileSectionConfiguration sectionConfig
    ) {
        String attributeName = updatedAttribute.getKey();
        // The first configuration entry with an exactly matching name is used, found by a linear
        // search.
        de.braretix.onx.profile.model.ProfileAttributeConfiguration attributeConfig = sectionConfig.getAttributes().stream()
            .filter(attribute -> attribute.getName().equals(attributeName))
            .findFirst()
            .orElse(null);
        if (attributeConfig == null) {
            throw new IllegalArgumentException("Attribute " + attributeName + " does not exist.");
        }

        ImmutableList<String> nonEmptyValues = updatedAttribute.getValues().stream()
            .filter(value -> !value.isBlank())
            .collect(toImmutableList());

        // The type comes from the configuration, not the client. An attribute whose values were
        // all blank is still kept, with an empty list, unlike the read path which drops it.
        return new ProfileAttribute(attributeName, attributeConfig.getType(), nonEmptyValues);
    }
}
