/*
 * Server side of the wiki editor's remote calls: methods fetch the current user's authorization
 * context, check a StaticAction against the editor, version or backup concerned, and hand the
 * storage work to the wiki editor service. Saving a version first runs the HTML through the
 * AntiSamy scanner and stores only the cleaned markup, reporting whether the scan found errors.
 * Restoring an older version reuses the same private insert path with the old text and version
 * number. Backups are addressed through their editor's id. Business-layer and XML exceptions are
 * wrapped in ServiceException types for the client.
 */
package de.braretix.onx.wikieditor.presentation.server;

import static com.ellebex.toro.common.shared.model.InvalidIdServiceException.check;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.AntiSamyService;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.util.server.HtmlDiffUtil;
import de.braretix.onx.wikieditor.business.WikiEditorService;
import de.braretix.onx.wikieditor.presentation.shared.WikiEditorRemoteService;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.DBWikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiBackupTeaser;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiPreEditResult;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;
import de.braretix.onx.wikieditor.shared.server.model.DBWikiVersion;
import de.braretix.onx.wikieditor.shared.server.model.WikiBackupItem;
import de.braretix.onx.wikieditor.shared.server.model.WikiEditorItem;
import de.braretix.onx.wikieditor.shared.server.model.WikiVersionItem;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Nullable;
import javax.xml.transform.TransformerConfigurationException;

import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

@Service
public class WikiEditorRemoteServiceImpl
    implements WikiEditorRemoteService {

  /**
   * Used only to log scanner failures in saveWikiVersion; other wrapped exceptions are rethrown
   * without logging.
   */
  private static final Logger LOG = LoggerFactory.getLogger(WikiEditorRemoteServiceImpl.class);

  @Autowired
  private ProfileTeaserService _profileTeaserService;

  @Autowired
  private AntiSamyService _antiSamyService;

  @Autowired
  private SessionAuthorizationContextProvider _authorizationContextProvider;

  @Autowired
  private WikiEditorService _wikiEditorService;

  /**
   * Shared insert path for both saving and restoring. It checks WIKI_SAVE on the editor and
   * records the current user as author. restoredFromVersion is null for a normal save and the old
   * version number for a restore.
   */
  private void insertWikiVersion(final WikiEditorId wikiEditorId,
                                 final String text,
                                 @Nullable final Integer restoredFromVersion,
                                 boolean generateFeedMessage)
      throws InvalidIdServiceException {
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The permission check must come before the model is built and passed to the service, so the
    // insert cannot run for a user who lacks WIKI_SAVE.
    authorizationContext.check(wikiEditorId, StaticAction.WIKI_SAVE);

    final DBWikiVersion newModel =
        new DBWikiVersion(wikiEditorId, text, authorizationContext.getUserId());
    try {
      _wikiEditorService.insertWikiVersion(newModel, restoredFromVersion, generateFeedMessage, true);
    } catch(final InvalidIDException e) {
      throw new InvalidIdServiceException();
    }
  }

  @Override
  public SaveCKResult saveWikiVersion(final WikiEditorId wikiEditorId,
                                      final String text,
                                      final boolean generateFeedMessage)
      throws ServiceException {
    // The scan runs before any storage. What gets stored is the scanner's cleaned HTML, not the
    // raw text.
    final CleanResults cres;
    try {
      cres = _antiSamyService.scan(text);
    } catch(final ScanException e) {
      LOG.error("", e);
      throw new ServiceException(e);
    } catch(final PolicyException e) {
      LOG.error("", e);
      throw new ServiceException(e);
    }

    // Scanner errors do not stop the save. With 2 errors, for example, the cleaned HTML is still
    // inserted and the result carries true.
    final boolean hasError = cres.getNumberOfErrors() > 0;

    insertWikiVersion(wikiEditorId, cres.getCleanHTML(), null, generateFeedMessage);
    return new SaveCKResult(hasError);
  }

  @Override
  public void deleteWikiVersion(final WikiVersionId id)
      throws ServiceException {
    // No permission check happens here. The caller's context is passed to the service, which is
    // left to decide.
    _wikiEditorService.deleteWikiVersion(id, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
  }

  @Override
  public void saveWikiBackup(final WikiEditorId wikiEditorId, final String text)
      throws ServiceException {
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Backups are guarded by the same WIKI_SAVE action as versions.
    authorizationContext.check(wikiEditorId, StaticAction.WIKI_SAVE);

    final DBWikiBackup dbWikiBackup =
        new DBWikiBackup(wikiEditorId, text, authorizationContext.getUserId());
    _wikiEditorService.saveWikiBackup(dbWikiBackup);
  }

  @Override
  public DBWikiBackup getWikiBackup(final WikiEditorId id)
      throws ServiceException {
    // The backup id is derived from the editor id, so each editor id maps to one backup id.
    final DBWikiBackup ret = _wikiEditorService.getDBWikiBackupById(id.toWikiBackupId());
    // A missing backup yields null rather than an exception, and the permission check is skipped
    // in that case.
    if(ret == null) {
      return null;
    }
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The check needs the loaded backup wrapped as an Item, so it can only run after the lookup.
    authorizationContext.check((Item) new WikiBackupItem(ret), StaticAction.WIKI_READ_BACKUP);
    return ret;
  }

  @Override
  public void deleteWikiBackup(final WikiEditorId id)
      throws ServiceException {
    final DBWikiBackup ret = _wikiEditorService.getDBWikiBackupById(id.toWikiBackupId());
    // Deleting a backup that does not exist is a silent no-op. When it does exist, WIKI_DELETE is
    // checked before removal.
    if(ret != null) {
      final AuthorizationContext authorizationContext =
          _authorizationContextProvider.getAuthorizationContextForCurrentUser();
      authorizationContext.check((Item) new WikiBackupItem(ret), StaticAction.WIKI_DELETE);
      _wikiEditorService.deleteWikiBackup(id.toWikiBackupId());
    }
  }

  @Override
  public WikiBackupTeaser getWikiBackupTeaser(final WikiEditorId id)
      throws ServiceException {
    final DBWikiBackup dbModel = _wikiEditorService.getDBWikiBackupById(id.toWikiBackupId());
    if(dbModel == null) {
      return null;
    }
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check((Item) new WikiBackupItem(dbModel), StaticAction.WIKI_READ_BACKUP_TEASER);
    // The author teaser is loaded under the caller's own context, not a privileged one.
    final PersonTeaserModel author =
        _profileTeaserService.getPersonTeaserById(dbModel.getAuthorId(), authorizationContext);

    return new WikiBackupTeaser(author, dbModel.getCreateDate());
  }

  @Override
  public ListAndCount<WikiVersionBadge> getWikiVersionBadges(final WikiEditorId id, final int offset, final int limit)
      throws ServiceException {
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Paging needs only WIKI_READ_VERSIONS on the editor id. offset and limit are passed through
    // unchanged.
    authorizationContext.check(id, StaticAction.WIKI_READ_VERSIONS);

    return _wikiEditorService.getWikiVersionBadges(id, offset, limit, authorizationContext);
  }

  @Override
  public WikiVersion getWikiVersion(final WikiVersionId wikiVersionId)
      throws ServiceException {
    // The statically imported check from InvalidIdServiceException is applied to the lookup,
    // unlike the null returns used for backups and editors.
    final DBWikiVersion dbModel = check(_wikiEditorService.getDBWikiVersionById(wikiVersionId));
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check((Item) new WikiVersionItem(dbModel), StaticAction.WIKI_READ_VERSIONS);

    return _wikiEditorService.dbToWikiVersion(dbModel, authorizationContext);
  }

  @Override
  public WikiVersion getCurrentWikiVersion(final WikiEditorId wikiEditorId)
      throws ServiceException {
    final DBWikiVersion dbModel = _wikiEditorService.getCurrentDBWikiVersion(wikiEditorId);
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Reading the current version needs WIKI_READ, while reading an arbitrary version in
    // getWikiVersion needs WIKI_READ_VERSIONS.
    authorizationContext.check((Item) new WikiVersionItem(dbModel), StaticAction.WIKI_READ);

    return _wikiEditorService.dbToWikiVersion(dbModel, authorizationContext);
  }

  @Override
  public String getWikiVersionDiff(final WikiVersionId oldVersionId, final WikiVersionId newVersionId)
      throws ServiceException {
    // Both versions are fetched in one call. If the two ids are equal, the set holds one id and
    // both lookups below read the same entry.
    final Map<WikiVersionId, DBWikiVersion> dbModel =
        _wikiEditorService.getDBWikiVersionsById(ImmutableSet.of(oldVersionId, newVersionId));
    final DBWikiVersion oldVersion = check(dbModel.get(oldVersionId));
    final DBWikiVersion newVersion = check(dbModel.get(newVersionId));

    // Versions from different editors are refused first. That lets the single WIKI_READ_VERSIONS
    // check on the old version's editor cover both versions.
    if(!oldVersion.getWikiEditorId().equals(newVersion.getWikiEditorId())) {
      throw new PermissionDeniedException("both versions have to be in the same editor");
    }

    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    authorizationContext.check(oldVersion.getWikiEditorId(), StaticAction.WIKI_READ_VERSIONS);

    try {
      // The diff is computed from the stored HTML of both versions. The three checked exceptions
      // of the diff utility are each wrapped in a ServiceException.
      return HtmlDiffUtil.htmlDiff(oldVersion.getText(), newVersion.getText());
    } catch(final TransformerConfigurationException e) {
      throw new ServiceException(e);
    } catch(final SAXException e) {
      throw new ServiceException(e);
    } catch(final IOException e) {
      throw new ServiceException(e);
    }
  }

  @Override
  public void restoreVersion(final WikiVersionId versionId) {
    final DBWikiVersion oldVersion = check(_wikiEditorService.getDBWikiVersionById(versionId));
    // The current version is looked up for the editor that owns the requested version, not for an
    // editor id supplied by the caller.
    final DBWikiVersion current = _wikiEditorService.getCurrentDBWikiVersion(oldVersion.getWikiEditorId());
    // Restoring the version that is already current is refused, so nothing is inserted. Any other
    // version of that editor proceeds.
    if(current.getId().equals(versionId)) {
      throw new PermissionDeniedException("You can not restore the current version");
    }

    // A restore inserts a new version carrying the old text and the old version number as
    // restoredFromVersion, and always asks for a feed message. WIKI_SAVE is checked inside
    // insertWikiVersion.
    insertWikiVersion(oldVersion.getWikiEditorId(), oldVersion.getText(), oldVersion.getVersion(), true);
  }

  @Override
  public WikiEditor getWikiEditorById(final WikiEditorId id) {
    // An unknown editor returns null here, whereas preEditCheck treats the same case as an error.
    final DBWikiEditor dbModel = _wikiEditorService.getDBWikiEditorById(id);
    if(dbModel == null) {
      return null;
    }
    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // The service receives the already loaded model, so the editor is not read a second time.
    authorizationContext.check((Item) new WikiEditorItem(dbModel), StaticAction.WIKI_READ);
    return _wikiEditorService.getWikiEditorById(dbModel, authorizationContext);
  }

  @Override
  public WikiPreEditResult preEditCheck(final WikiEditorId wikiEditorId,
                                        final WikiVersionId versionId) {

    final DBWikiEditor wikiEditor = _wikiEditorService.getDBWikiEditorById(wikiEditorId);
    // A missing editor is an error here, because a pre-edit check on nothing cannot proceed.
    if(wikiEditor == null) {
      throw new InvalidIdServiceException();
    }

    final AuthorizationContext authorizationContext =
        _authorizationContextProvider.getAuthorizationContextForCurrentUser();
    // Preparing to edit requires WIKI_SAVE, the same action later checked when the version is
    // saved.
    authorizationContext.check((Item) new WikiEditorItem(wikiEditor), StaticAction.WIKI_SAVE);

    try {
      return _wikiEditorService.preEditCheck(wikiEditorId, versionId, authorizationContext);
    } catch(final InvalidIDException e) {
      // Unlike insertWikiVersion, this mapping keeps the service's message for the client.
      throw new InvalidIdServiceException(e.getMessage());
    }
  }
}
