package de.braretix.mobile.gateway.util

/**
 * The available sizes for profile images.
 */
enum class ProfileImageSize(val value: String) {
    XSMALL("xsmall"),
    SMALL("small"),
    /**
     * The value "big" differs from the constant name; toPreviewImageUrl writes this value into
     * URLs, so it must match the server's size segment.
     */
    MEDIUM("big"),
    LARGE("large"),
    ORIGINAL("original")
}
