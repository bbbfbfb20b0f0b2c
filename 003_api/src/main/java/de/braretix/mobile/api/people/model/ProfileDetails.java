/*
 * Extended profile view that adds the separate name parts and two optional titles to the base
 * Profile fields. It exposes the caller's rights to chat with the person and to edit the profile
 * as a nested permissions object. It is returned by the people endpoints that read, update or
 * change the image of a single profile.
 */
package de.braretix.mobile.api.people.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileDetails extends Profile {

    private final String _title;
    private final String _firstName;
    private final String _lastName;
    private final String _additionalTitle;
    private final ProfilePermissions _profilePermissions;

    /**
     * The four base values are copied out of the given Profile rather than kept as a reference.
     * Title and additional title may be null. The two booleans become the nested permissions in
     * the same order, chat first.
     */
    public ProfileDetails(Profile profile, @Nullable String title, String firstName, String lastName, @Nullable String additionalTitle, boolean mayChatWith, boolean mayEditProfile) {
        super(profile.getId(), profile.getName(), profile.getState(), profile.getImageUrl());
        _title = title;
        _firstName = firstName;
        _lastName = lastName;
        _additionalTitle = additionalTitle;
        // Built once here, so the permissions cannot change after construction.
        _profilePermissions = new ProfilePermissions(mayChatWith, mayEditProfile);
    }

    @CheckForNull
    public String getTitle() {
        return _title;
    }

    @Nonnull
    public String getFirstName() {
        return _firstName;
    }

    @Nonnull
    public String getLastName() {
        return _lastName;
    }


    @CheckForNull
    public String getAdditionalTitle() {
        return _additionalTitle;
    }

    @Nonnull
    public ProfilePermissions getAllowed() {
        return _profilePermissions;
    }

    /**
     * The class is private, but getAllowed returns it from a public method. Serializers that read
     * public getters can still reach isChatWith and isEditProfile.
     */
    private static final class ProfilePermissions {

        private final boolean _chatWith;
        private final boolean _editProfile;

        public ProfilePermissions(boolean chatWith, boolean editProfile) {
            _chatWith = chatWith;
            _editProfile = editProfile;
        }

        public boolean isChatWith() {
            return _chatWith;
        }

        public boolean isEditProfile() {
            return _editProfile;
        }
    }
}
