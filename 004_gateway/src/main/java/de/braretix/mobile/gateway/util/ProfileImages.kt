package de.braretix.mobile.gateway.util

/**
 * Built from every enum value, so a new size is matched without editing the pattern; the values
 * are unanchored and can also match inside other path segments.
 */
private val IMAGE_SIZE_REGEX by lazy {
    ProfileImageSize.entries.joinToString("|", transform = ProfileImageSize::value).toRegex()
}

/**
 * The dot before "png" is unescaped and matches any character; the trailing ".*" lets query
 * strings follow the file name.
 */
private val DEFAULT_IMAGE_REGEX by lazy {
    "(/|^)default.png.*".toRegex()
}

/**
 * Ensures correct behavior for default profile images. In those cases an empty String is returned.
 * Otherwise the receiver String is returned.
 */
@Suppress("TYPE_ALIAS")
fun String.orEmptyIfDefaultImage() = if (this.contains(DEFAULT_IMAGE_REGEX)) "" else this

/**
 * Returns the profile image id from the profile image URL.
 *
 * @return the profile image id
 *
 * Example:
 * ```kotlin
 * "/api/account/image/asdfef...asef".toProfileImageId()
 * ```
 * then `"asdfef...asef"` is returned.
 */
@Suppress("TYPE_ALIAS")
fun String.toProfileImageId() = substringAfterLast("/", "")

/**
 * Returns the preview image URL from this [String]. The preview image URL is the
 * [medium profile image URL][ProfileImageSize.MEDIUM].
 *
 * @return the preview image URL
 *
 * Example:
 * ```kotlin
 * "/api/account/image/small/asdfef...asef".toPreviewImageUrl()
 * ```
 * then `/api/account/image/big/asdfef...asef` is returned.
 */
@Suppress("TYPE_ALIAS")
fun String.toPreviewImageUrl() = replace(IMAGE_SIZE_REGEX, ProfileImageSize.MEDIUM.value)
