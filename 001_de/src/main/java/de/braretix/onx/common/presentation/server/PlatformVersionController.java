/*
 * Returns the configured platform version as plain text on GET /platformVersion.
 */
package de.braretix.onx.common.presentation.server;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PlatformVersionController {

  private final String _platformVersion;

  @Autowired
  @ParametersAreNonnullByDefault
  public PlatformVersionController(@Value("${justconnect.version}") final String platformVersion) {
    super();
    _platformVersion = platformVersion;
  }

  @Nonnull
  @RequestMapping(value = "/platformVersion", method = RequestMethod.GET, produces = MediaType.TEXT_PLAIN_VALUE)
  @ResponseBody
  public String platformVersion() {
    return _platformVersion;
  }
}
