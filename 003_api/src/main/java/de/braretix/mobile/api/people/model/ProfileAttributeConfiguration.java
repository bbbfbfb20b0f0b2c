/*
 * Describes one editable profile attribute for clients: its key and type, whether it is required
 * or may repeat, an optional maximum length and an optional list of allowed values. The edit right
 * is wrapped in a nested permissions object exposed as "allowed". ProfileSectionConfiguration
 * reads isRequired and the edit flag to derive section-level rights.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.profile.model.ProfileAttributeType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileAttributeConfiguration {

    private final String _key;
    private final ProfileAttributeType _type;
    private final boolean _required;
    private final ProfileAttributePermissions _allowed;
    private final boolean _multiple;
    private final Integer _maxLength;
    /**
     * Null means no value list applies, unlike an empty list.
     */
    private final ImmutableList<String> _allowedValues;


    public ProfileAttributeConfiguration(String key, ProfileAttributeType type, boolean required, boolean mayEdit, boolean multiple, Integer maxLength, ImmutableList<String> allowedValues) {
        _key = key;
        _type = type;
        _required = required;
        // A single boolean is wrapped so the permission is exposed as a nested object with an edit
        // flag.
        _allowed = new ProfileAttributePermissions(mayEdit);
        _multiple = multiple;
        _maxLength = maxLength;
        _allowedValues = allowedValues;
    }

    @Nonnull
    public String getKey() {
        return _key;
    }

    @Nonnull
    public ProfileAttributeType getType() {
        return _type;
    }

    public boolean isRequired() {
        return _required;
    }

    @Nonnull
    public ProfileAttributePermissions getAllowed() {
        return _allowed;
    }

    @CheckForNull
    public Integer getMaxLength() {
        return _maxLength;
    }

    public boolean isMultiple() {
        return _multiple;
    }

    @CheckForNull
    public ImmutableList<String> getAllowedValues() {
        return _allowedValues;
    }

    /**
     * Holds only the edit flag. ProfileSectionConfiguration reads it to decide whether a section
     * is editable.
     */
    public static final class ProfileAttributePermissions {
        private final boolean _edit;

        public ProfileAttributePermissions(boolean mayEdit) {
            _edit = mayEdit;
        }

        public boolean isEdit() {
            return _edit;
        }
    }
}
