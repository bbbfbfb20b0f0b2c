/*
 * Client-facing edit configuration for a whole profile. It holds five base-field edit flags
 * (title, first name, last name, additional title, image) and a list of section configurations.
 * The constructor takes the flags individually and wraps them into a nested ProfilePermissions
 * object exposed as "allowed". Attribute-level and section-level rights live in the nested
 * ProfileSectionConfiguration objects, not here.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileConfiguration {

    private final ProfilePermissions _allowed;
    private final ImmutableList<ProfileSectionConfiguration> _sections;

    public ProfileConfiguration(boolean mayEditTitle,
                                boolean mayEditFirstName,
                                boolean mayEditLastName,
                                boolean mayEditAdditionalTitle,
                                boolean mayEditImage,
                                ImmutableList<ProfileSectionConfiguration> sections) {
        // Argument order matters: the flags are positional booleans, so swapping two of them would
        // silently grant the wrong field rights.
        _allowed = new ProfilePermissions(
                mayEditTitle,
                mayEditFirstName,
                mayEditLastName,
                mayEditAdditionalTitle,
                mayEditImage);
        _sections = sections;
    }

    /**
     * Always non-null, because the constructor creates the object.
     */
    public ProfilePermissions getAllowed() {
        return _allowed;
    }

    @Nonnull
    public ImmutableList<ProfileSectionConfiguration> getSections() {
        return _sections;
    }

    /**
     * Immutable flag holder. Its isEdit getters name each field the caller may change.
     */
    public static final class ProfilePermissions {

        private final boolean _editTitle;
        private final boolean _editFirstName;
        private final boolean _editLastName;
        private final boolean _editAdditionalTitle;
        private final boolean _editImage;

        /**
         * The parameter order must match the order used in the outer constructor: title, first
         * name, last name, additional title, image.
         */
        public ProfilePermissions(boolean mayEditTitle, boolean mayEditFirstName, boolean mayEditLastName, boolean mayEditAdditionalTitle, boolean mayEditImage) {
            _editTitle = mayEditTitle;
            _editFirstName = mayEditFirstName;
            _editLastName = mayEditLastName;
            _editAdditionalTitle = mayEditAdditionalTitle;
            _editImage = mayEditImage;
        }

        public boolean isEditTitle() {
            return _editTitle;
        }

        public boolean isEditFirstName() {
            return _editFirstName;
        }

        public boolean isEditLastName() {
            return _editLastName;
        }

        public boolean isEditAdditionalTitle() {
            return _editAdditionalTitle;
        }

        public boolean isEditImage() {
            return _editImage;
        }
    }
}
