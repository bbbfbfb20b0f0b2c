/*
 * Configuration for one profile section: its key, type, whether it may repeat and its attribute
 * configurations. The constructor also derives section-level edit and delete rights from those
 * attributes. The results are exposed as "allowed".
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.profile.model.ProfileSectionType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileSectionConfiguration {

    private final String _key;
    private final ProfileSectionType _type;
    private final boolean _multiple;
    private final ImmutableList<ProfileAttributeConfiguration> _attributes;
    private final ProfileSectionPermissions _allowed;

    public ProfileSectionConfiguration(String key, ProfileSectionType type, boolean multiple, ImmutableList<ProfileAttributeConfiguration> attributes) {
        _key = key;
        _type = type;
        _multiple = multiple;
        _attributes = attributes;
        // The section is editable if at least one attribute is editable. With no attributes,
        // anyMatch yields false.
        boolean mayEdit = attributes.stream().anyMatch(attribute -> attribute.getAllowed().isEdit());
        // The section is deletable only if no attribute is required; an empty list gives true.
        // Example: attributes A (required, editable) and B (optional, not editable) give edit true
        // and delete false.
        boolean mayDelete = attributes.stream().noneMatch(ProfileAttributeConfiguration::isRequired);
        _allowed = new ProfileSectionPermissions(mayEdit, mayDelete);
    }

    @Nonnull
    public String getKey() {
        return _key;
    }

    @Nonnull
    public ProfileSectionType getType() {
        return _type;
    }

    public boolean isMultiple() {
        return _multiple;
    }

    @Nonnull
    public ImmutableList<ProfileAttributeConfiguration> getAttributes() {
        return _attributes;
    }

    @Nonnull
    public ProfileSectionPermissions getAllowed() {
        return _allowed;
    }

    public static final class ProfileSectionPermissions {
        /**
         * The two fields are package-private but final, so other classes in the package can read
         * them and none can change them.
         */
        final boolean _edit;
        final boolean _delete;

        public ProfileSectionPermissions(boolean mayEdit, boolean delete) {
            _edit = mayEdit;
            _delete = delete;
        }

        public boolean isEdit() {
            return _edit;
        }

        public boolean isDelete() {
            return _delete;
        }
    }
}
