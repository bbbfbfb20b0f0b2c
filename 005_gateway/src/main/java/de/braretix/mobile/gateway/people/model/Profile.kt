/*
 * Converts the profile records returned by eight generated query and mutation result packages into
 * one shared Profile model, so code above this layer handles a single type. Each source package
 * gets a single-item toProfile that copies id, name and imageUrl unchanged and converts status
 * through ProfileState's converter. It also gets a list toProfiles that maps each element with
 * that toProfile. All converters are extension functions inside the companion, so callers must
 * import them or call them inside with(Profile) before they can use them.
 */
package de.braretix.mobile.gateway.people.model

/**
 * state holds the client-side enum, never the generated status, so the rest of the app does not
 * depend on any generated package.
 */
data class Profile(
    val id: String,
    val name: String,
    val imageUrl: String,
    val state: ProfileState,
) {

    companion object {

        /**
         * Every list overload erases to the same JVM signature, List toProfiles, so without
         * distinct JvmName values the eight would clash when compiled. The single-item overloads
         * need no rename because their receiver types differ.
         */
        @JvmName("toProfilesFeedQueryProfile")
        fun List<de.braretix.mobile.gateway.generated.feedquery.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.feedquery.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesPostsQueryProfiles")
        fun List<de.braretix.mobile.gateway.generated.postsquery.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.postsquery.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesPostQueryProfiles")
        fun List<de.braretix.mobile.gateway.generated.postquery.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.postquery.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesVotePollMutationProfiles")
        fun List<de.braretix.mobile.gateway.generated.votepollmutation.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.votepollmutation.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesAddCommentMutationProfiles")
        fun List<de.braretix.mobile.gateway.generated.addcommentmutation.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.addcommentmutation.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesUpdateCommentMutationProfiles")
        fun List<de.braretix.mobile.gateway.generated.updatecommentmutation.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.updatecommentmutation.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesUpdatePostMutationProfiles")
        fun List<de.braretix.mobile.gateway.generated.updatepostmutation.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.updatepostmutation.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )

        @JvmName("toProfilesAddPostMutationProfile")
        fun List<de.braretix.mobile.gateway.generated.addpostmutation.Profile>.toProfiles() =
            map { it.toProfile() }

        fun de.braretix.mobile.gateway.generated.addpostmutation.Profile.toProfile() = Profile(
            id = id,
            name = name,
            imageUrl = imageUrl,
            state = with(ProfileState) { status.toProfileState() },
        )
    }
}
