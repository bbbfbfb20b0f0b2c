/*
 * Summary of a person as returned by the mobile API: a ProfileId, a display name, a lifecycle
 * ProfileState and an image URL. ProfileDetails extends it by copying these four values.
 */
package de.braretix.mobile.api.people.model;

import de.braretix.onx.common.shared.model.ProfileId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Profile {

    private final ProfileId _id;
    private final String _name;
    private final ProfileState _state;
    private final String _imageUrl;


    /**
     * Parameters are non-null by default, but nothing is checked at run time.
     */
    public Profile(ProfileId id, String name, ProfileState state, String imageUrl) {
        _id = id;
        _name = name;
        _state = state;
        _imageUrl = imageUrl;
    }

    @Nonnull
    public ProfileId getId() {
        return _id;
    }

    @Nonnull
    public String getName() {
        return _name;
    }

    @Nonnull
    public ProfileState getState() {
        return _state;
    }

    @Nonnull
    public String getImageUrl() {
        return _imageUrl;
    }
}
