/*
 * URL path constants shared by the controllers; for example, APPS_PATH resolves to
 * "/mobile/api/v1/apps".
 */
package de.braretix.mobile.api.common.utils;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class Controllers {

  public static final String PATH = "/mobile/api/v1";
  public static final String APPS_PATH = PATH + "/apps";
  public static final String APPS_APP_ICON_PATH_SUFFIX = "/icon";

  private Controllers() {
  }

}
