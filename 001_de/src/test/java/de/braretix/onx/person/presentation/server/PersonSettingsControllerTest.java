/*
 * Checks that the settings controller stores personal settings of the signed-in person. The
 * returned PersonSettings, the raw stored map and the settings parsed by the service must all
 * agree. The setters take no person id, so the SignedIn.as call before them decides whose settings
 * change.
 */
package de.braretix.onx.person.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.presentation.shared.PersonSettingsController;
import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** Personal settings over the client's settings service ({@code /personsettings}). */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PersonSettingsControllerTest {

	@Autowired
	private PersonSettingsController _personSettingsController;

	@Autowired
	private PersonSettingService _personSettingService;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void settingIsChangedAndReadBack() {
		SignedIn.as(_personService, SignedIn.USER);
		_personSettingsController.setPowerBarSetting(true);
		// The second setter returns the full settings, so they must also carry the power bar
		// change made by the earlier call.
		final PersonSettings settings = _personSettingsController
				.setDefaultSearchFilterForPerson(new SearchTextBoxFilterId("persons"));

		assertTrue(settings.isPowerBarEnabled());
		assertEquals(new SearchTextBoxFilterId("persons"), settings.getDefaultSearchFilter());
		// The raw store keeps the flag as the string "true" under the POWER_BAR key.
		assertEquals("true", _personSettingService.getRawSettings(SignedIn.USER).get(PersonSettingService.POWER_BAR));
		assertEquals(settings.getDefaultSearchFilter(),
				_personSettingService.getSettings(SignedIn.USER).getDefaultSearchFilter());
	}
}
