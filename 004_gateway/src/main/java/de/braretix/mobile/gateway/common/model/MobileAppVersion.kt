/*
 * Works out which mobile client sent a request, and its numeric version code, from the User-Agent
 * header, and rejects versions below a minimum for each client. toMobileAppVersion tries the
 * Android pattern first, then the iOS pattern, and otherwise returns UNKNOWN_CLIENT_VERSION. A
 * text that cannot be parsed gives versionCode -1 for the client that was detected. validate
 * compares against minVersionCode, which is built with the same arithmetic that the parser uses
 * for that client, so request codes and minimums are on one scale.
 */
package de.braretix.mobile.gateway.common.model

import de.braretix.mobile.gateway.exception.InvalidClientVersionException
import jakarta.servlet.http.HttpServletRequest
import org.slf4j.Logger
import org.slf4j.LoggerFactory

data class MobileAppVersion(val client: Client, val versionCode: Long) {
    fun validate() {
        // A -1 code for ANDROID or IOS always fails here, since both minimums are positive.
        // UNKNOWN never fails, because its minimum is Long.MIN_VALUE.
        if (versionCode < client.minVersionCode) {
            throw InvalidClientVersionException(
                "The app version code is too low. Found version ${versionCode}, " +
                        "min version for $client is ${client.minVersion}"
            )
        }
    }

    enum class Client(val minVersion: String) {
        ANDROID(minVersion = "6.3.1.0"),
        IOS(minVersion = "4.4.2"),
        UNKNOWN(minVersion = "n.a."),

        ;

        /**
         * Lazy, so the minimum version text is only parsed the first time validate uses it.
         */
        val minVersionCode: Long by lazy {
            when (this) {
                ANDROID -> androidVersionCode(minVersion)
                IOS -> iosAppVersion(minVersion).versionCode
                UNKNOWN -> Long.MIN_VALUE
            }
        }

        companion object {
            fun androidVersionCode(versionString: String): Long {
                val parts = versionString.split(".")
                val major = parts[0].toLong()
                val minor = parts[1].toLong()
                val patch = parts[2].toLong()
                val build = parts[3].toLong()

                return major * 10000 + minor * 1000 + patch * 100 + build
            }
        }
    }

    companion object {
        val UNKNOWN_CLIENT_VERSION: MobileAppVersion =
            MobileAppVersion(client = Client.UNKNOWN, versionCode = 0)

        private val LOG: Logger = LoggerFactory.getLogger(MobileAppVersion::class.java)

        /**
         * Captures the digits after "JustSocial/", but only when "(Android/" follows later in the
         * header.
         */
        private val ANDROID_SOCIAL_VERSION_CODE_REGEX: Regex =
            Regex("""\bJustSocial/(\d+)\b.*\(Android/.*""")
        /**
         * Captures "major.minor" or "major.minor.patch", but only when it is followed by "
         * Build/<digits> iOS/".
         */
        private val IOS_SOCIAL_VERSION_CODE_REGEX: Regex =
            Regex("""\bJustSocial/(\d+\.\d+(?:\.\d+)?) Build/\d+ iOS/""")
        private val IOS_SOCIAL_APP_VERSION_REGEX: Regex =
            Regex("""(\d+)\.(\d+)(?:\.(\d+))?""")

        /**
         * A missing header, and a header that matches neither pattern, both give client UNKNOWN
         * with versionCode 0.
         */
        fun HttpServletRequest.toMobileAppVersion(): MobileAppVersion {
            val userAgent = this.getHeader("User-Agent")
                ?: return UNKNOWN_CLIENT_VERSION

            val androidVersionCode = userAgent.findVersionCode(ANDROID_SOCIAL_VERSION_CODE_REGEX)
            if (androidVersionCode != null) {
                return androidAppVersion(androidVersionCode)
            }

            val iosVersionCode = userAgent.findVersionCode(IOS_SOCIAL_VERSION_CODE_REGEX)
            if (iosVersionCode != null) {
                return iosAppVersion(iosVersionCode)
            }

            return UNKNOWN_CLIENT_VERSION
        }

        private fun androidAppVersion(versionString: String): MobileAppVersion {
            return try {
                MobileAppVersion(
                    client = Client.ANDROID,
                    versionCode = versionString.toLong(),
                )
            } catch (_: NumberFormatException) {
                LOG.warn("Android version code $versionString cannot be parsed as Long.")
                unknownAppVersion(client = Client.ANDROID)
            }
        }

        /**
         * -1 marks a version from a client that was recognised but whose version could not be
         * parsed.
         */
        private fun unknownAppVersion(client: Client): MobileAppVersion = MobileAppVersion(
            client = client,
            versionCode = -1,
        )

        private fun iosAppVersion(versionString: String): MobileAppVersion {
            when (val matchResult = IOS_SOCIAL_APP_VERSION_REGEX.find(versionString)) {
                null -> {
                    LOG.warn("Version code \"$versionString\" cannot be parsed.")
                    return unknownAppVersion(client = Client.IOS)
                }

                else -> {
                    if (matchResult.groupValues.size < 3) {
                        LOG.warn("Version code \"$versionString\" cannot be parsed.")
                        return unknownAppVersion(client = Client.IOS)
                    }

                    val majorVersionString = matchResult.groupValues[1]
                    val minorVersionString = matchResult.groupValues[2]
                    // When the optional third group does not match, it is an empty string, so a
                    // missing patch counts as 0.
                    val bugfixVersionString = matchResult.groupValues[3].ifBlank { "0" }

                    return try {
                        // For example, "4.4.2" gives (4*1000 + 4)*1000 + 2 = 4004002. Minor and
                        // patch values of 1000 or more carry over into the next higher part.
                        val version = (majorVersionString.toLong() * 1000 +
                                minorVersionString.toLong()) * 1000 +
                                bugfixVersionString.toLong()
                        MobileAppVersion(
                            client = Client.IOS,
                            versionCode = version,
                        )
                    } catch (_: NumberFormatException) {
                        LOG.warn("Version code \"$versionString\" cannot be parsed.")
                        unknownAppVersion(client = Client.IOS)
                    }
                }
            }
        }

        private fun String.findVersionCode(regex: Regex): String? {
            val matchResult = regex.find(this)
                ?: return null

            // Returns null when the pattern does not match or the first capture group is blank.
            return matchResult.groupValues[1].ifBlank { null }
        }
    }
}
