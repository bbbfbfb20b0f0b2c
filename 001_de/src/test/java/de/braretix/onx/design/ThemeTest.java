/*
 * Checks that a change to the default theme reaches the served style sheet. As administrator, the
 * test reads the default theme, replaces its horizontal navigation background colour and saves the
 * theme. The sheet's resource URI then changes, and fetching the new URI through MockMvc returns
 * CSS with that colour. The test ends by saving the factory default and checking that the test
 * colour is gone. A user without admin rights is refused the update.
 */
package de.braretix.onx.design;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.client.model.FrontendThemeAttribute;
import de.braretix.onx.design.shared.ThemeController;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeWebResource;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

/**
 * The administrator changes a colour of the default theme ({@code /theme}) and the theme's style
 * sheet, served under its current name, carries it; a user without admin rights may not.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class ThemeTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private ThemeController _themeController;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void changedColourIsInTheThemeStyleSheet() throws Exception {
		SignedIn.as(_personService, SignedIn.ADMIN);
		final FrontendTheme theme = _themeController.getDefaultTheme();
		// The theme's style sheet resource, keyed by theme id. Its current URI is kept to compare
		// after the change.
		final WebResource resource = ThemeWebResource.of(theme.getId());
		final String before = _themeController.getCurrentResourceUris(ImmutableSet.of(resource)).get(resource);

		// Copies the attributes into a mutable list, drops any existing navigation colour and adds
		// the new one, so the theme holds exactly one attribute of that type.
		final List<FrontendThemeAttribute> attributes = new ArrayList<>();
		theme.getThemeAttributes().forEach(attributes::add);
		attributes.removeIf(a -> a.getAttributeType() == ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR);
		attributes.add(new FrontendThemeAttribute(theme.getId(), ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR, "#123456"));
		// Saves a new theme with the same id and name and the edited list. The returned theme must
		// already carry the new colour.
		final FrontendTheme changed = _themeController.updateDefaultTheme(new FrontendTheme(theme.getId(), theme.getName(), true, attributes));
		assertEquals("#123456", changed.getAttribute(ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR).getValue());

		final String after = _themeController.getCurrentResourceUris(ImmutableSet.of(resource)).get(resource);
		// After the change the sheet is served under a different URI, so the URI follows the
		// theme's content.
		assertNotEquals(before, after);
		// MockMvc is built straight from the web context, with no security filters added, and
		// serves resources from src/test/resources/web as the class annotation sets. The body must
		// contain the exact declaration.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
		mockMvc.perform(get(after)).andExpect(status().isOk())
				.andExpect(content().string(containsString("background-color: #123456;")));

		// reset to the factory default
		_themeController.updateDefaultTheme(_themeController.getFactoryDefaultTheme());
		assertNotEquals("#123456", _themeController.getDefaultTheme()
				.getAttribute(ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR).getValue());
	}

	@Test
	void userWithoutAdminRightsMayNotChangeTheTheme() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		final FrontendTheme theme = _themeController.getDefaultTheme();
		// Saving the theme unchanged is already refused to the user, so the refusal does not
		// depend on what is changed.
		assertThrows(PermissionDeniedException.class, () -> _themeController.updateDefaultTheme(theme));
	}
}
