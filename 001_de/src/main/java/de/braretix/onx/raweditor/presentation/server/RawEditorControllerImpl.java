/*
 * Saves a new version of a raw-editor text for the current user. It loads the current stored
 * version by id and checks write permission on it. The submitted HTML then goes through the
 * AntiSamy scanner, and the cleaned HTML is stored as a new version. The caller gets back the
 * cleaned text and a flag saying whether the scanner reported errors.
 */
package de.braretix.onx.raweditor.presentation.server;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.AntiSamyService;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.raweditor.business.RawEditorService;
import de.braretix.onx.raweditor.presentation.shared.RawEditorController;
import de.braretix.onx.raweditor.presentation.shared.RawInsertVersionResult;
import de.braretix.onx.raweditor.shared.model.RawEditorId;
import de.braretix.onx.raweditor.shared.model.db.DBRawEditorVersion;
import de.braretix.onx.raweditor.shared.server.model.RawEditorItem;

import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RawEditorControllerImpl implements RawEditorController {
	private static final Logger LOG = LoggerFactory.getLogger(RawEditorControllerImpl.class);
	
	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;
	
	@Autowired
	private RawEditorService _rawEditorService;
	
	@Autowired
	private AntiSamyService _antiSamyService;
	
	@Override
	public RawInsertVersionResult insertVersion(RawEditorId rawEditorId, String text) {
		// An id that is not in the returned map gives null here, and that null is passed to
		// InvalidIdServiceException.check.
		DBRawEditorVersion rawEditor = InvalidIdServiceException.check(
				this._rawEditorService.getCurrentVersionsByIds(ImmutableSet.of(rawEditorId)).get(rawEditorId));
		AuthorizationContext authorizationContext = this._authorizationContextProvider.getAuthorizationContextForCurrentUser();
		// The write permission is checked before any scanning or saving, so nothing is written for
		// a user who does not pass it.
		authorizationContext.check((Item) new RawEditorItem(rawEditor), StaticAction.RAWEDITOR_WRITE);
		
		final CleanResults cleanResults;
		// Both scanner failure kinds are logged and rethrown as ServiceException, so the version
		// is not stored when scanning fails.
		try {
			cleanResults = _antiSamyService.scan(text);
		}
		catch (ScanException e) {
			LOG.error("", e);
			throw new ServiceException(e);
		}
		catch (PolicyException e) {
			LOG.error("", e);
			throw new ServiceException(e);
		}
		
		// The stored text is the scanner's cleaned HTML, not the raw input.
		rawEditor.setText(cleanResults.getCleanHTML());
		this._rawEditorService.insertVersion(rawEditor);
		
		// The flag is true when the scanner counted any error, so 2 errors give true and 0 give
		// false.
		return new RawInsertVersionResult(rawEditor.getText(), new SaveCKResult(cleanResults.getNumberOfErrors() > 0));
	}
}
