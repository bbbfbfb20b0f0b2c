/*
 * Constant names for an OAuth2 security scheme, its one scope and that scope's description.
 */
package de.braretix.mobile.api.configuration;

/**
 * Swagger / OpenApi configuration
 */
public final class SwaggerConfig {

  public static final String OAUTH_SCHEME = "oauth2";
  public static final String OAUTH2_SCOPE = "api";
  public static final String OAUTH2_SCOPE_DESC = "Access to all your data.";

}
