/*
 * Renders the "outdatedBrowser" view with a model of two string entries, the favicon URL and its
 * image type, both read from Settings on each request.
 */
package de.braretix.onx.common.presentation.server;

import static org.springframework.http.MediaType.TEXT_HTML_VALUE;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@ParametersAreNonnullByDefault
public class OutdatedBrowserController {
	
    private final Settings _settings;
	
    @Autowired
    public OutdatedBrowserController(final Settings settings) {
        super();
        _settings = settings;
    }
	
    @Nonnull
    @RequestMapping(value = "/outdatedBrowser", produces = TEXT_HTML_VALUE)
    @SuppressWarnings("resource")
    public ModelAndView outdatedBrowser() throws IOException {
    	// The keys are the names under which the view finds these values, so renaming one here
    	// needs the same change where the view reads it.
    	final Map<String, String> model = new HashMap<>();
    	model.put("favIconUrl", _settings.getFavIconUrl());
    	model.put("favIconImageType", _settings.getFavIconImageType());
    	return new ModelAndView("outdatedBrowser", model);
    }

}
