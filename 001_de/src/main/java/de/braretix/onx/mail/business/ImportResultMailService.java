package de.braretix.onx.mail.business;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.ellebex.toro.common.shared.model.ServiceException;

import de.braretix.onx.migration.business.model.ImportStatistics;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.common.shared.model.PersonId;

/**
 * Mails the result of an import to the administrator who started it. The import has taken place
 * whether or not the mail goes out: a mail that cannot be sent is logged.
 */
@Service
@ParametersAreNonnullByDefault
public class ImportResultMailService {

	private static final Logger LOG = LoggerFactory.getLogger(ImportResultMailService.class);

	private final MailManager _mailManager;

	private final PersonService _personService;

	@Autowired
	public ImportResultMailService(final MailManager mailManager, final PersonService personService) {
		_mailManager = mailManager;
		_personService = personService;
	}

	/**
	 * @param personId the administrator
	 * @param statistics the result
	 */
	public void sendImportResult(final PersonId personId, final ImportStatistics statistics) {
		final DBPerson person = _personService.getPersonById(personId);
		// No person or no address: nothing is sent and nothing is logged.
		if (person == null || person.getEmail() == null) {
			return;
		}
		// Only ServiceException is caught, which send throws for a bad address or a refused mail;
		// the caller never sees it.
		try {
			// The statistics go into the text through their toString().
			_mailManager.send(person.getEmail(), "Import finished", "The import has finished: " + statistics + ".");
		} catch (final ServiceException e) {
			LOG.warn("The import result could not be mailed to {}: {}", person.getEmail(), e.getMessage());
		}
	}
}
