package de.braretix.search.shared.model

/**
 * The apps whose items are searchable; see [SearchType] for their item types.
 */
enum class JustApp {
    /**
     * Written to JSON by constant name, so renaming one changes the wire format.
     */
    PEOPLE,
    NEWS,
    CHAT,
    DRIVE,
    WIKI,
}
