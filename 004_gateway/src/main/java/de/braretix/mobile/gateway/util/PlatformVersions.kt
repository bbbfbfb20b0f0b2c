package de.braretix.mobile.gateway.util

import jakarta.servlet.http.HttpServletRequest

/**
 * The version ends at a semicolon, a closing parenthesis or whitespace, so "(Android/14; Pixel)"
 * gives "14".
 */
private val ANDROID_PLATFORM_VERSION_REGEX = Regex("""\bAndroid/([^;)\s]+)""")
/**
 * Same rule: "iOS/17.4)" gives "17.4".
 */
private val IOS_PLATFORM_VERSION_REGEX = Regex("""\biOS/([^;)\s]+)""")

/** The Android version the app names in its User-Agent ("... (Android/14; ...)"), or null. */
fun getAndroidPlatformVersion(request: HttpServletRequest): String? =
    request.getHeader("User-Agent")?.let { ANDROID_PLATFORM_VERSION_REGEX.find(it)?.groupValues?.get(1) }

/** The iOS version the app names in its User-Agent ("... Build/12 iOS/17.4 ..."), or null. */
fun getIosPlatformVersion(request: HttpServletRequest): String? =
    request.getHeader("User-Agent")?.let { IOS_PLATFORM_VERSION_REGEX.find(it)?.groupValues?.get(1) }
