package de.braretix.mobile.gateway.app.model.remote

/**
 * This defines the initial visibility of an app on the client.
 */
enum class InitialVisibility {
  /** This app is forcibly invisible and the client must not make them visible. */
  INVISIBLE,

  /** This app is visible as-is, but can be hidden by the client. */
  VISIBLE,

  /** This app is forcibly visible and the client must not make them invisible. */
  FORCED
}
