package de.braretix.onx.wikieditor.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.SaveCKResult;
import de.braretix.onx.wikieditor.shared.model.DBWikiBackup;
import de.braretix.onx.wikieditor.shared.model.WikiBackupTeaser;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiPreEditResult;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * GWT RPC interface served under URL. Methods declaring ServiceException pass that failure to the
 * client, and the server implementation does the permission checks.
 */
@GWTRequestMapping(WikiEditorRemoteService.URL)
public interface WikiEditorRemoteService
    extends RemoteService {

  /**
   * Request path that this service is mapped to.
   */
  static final String URL = "/wikieditor";

  /**
   * Saves a new wiki version in a wiki editor.
   *
   * @param wikiEditorId         the id of the editor the wiki version belongs to
   * @param text                 the text of the new version
   * @param generateFeedMessage  if true, a feed message will be created for this new version
   * @return informs about whether there has been errors in the submitted version
   */
  SaveCKResult saveWikiVersion(final WikiEditorId wikiEditorId, final String text, boolean generateFeedMessage)
      throws ServiceException;

  /**
   * Permission for the deletion is evaluated by the business layer with the caller's authorization
   * context.
   */
  void deleteWikiVersion(final WikiVersionId id)
      throws ServiceException;

  /**
   * Stores the given text as a backup for the editor. It needs save permission on the editor.
   */
  void saveWikiBackup(final WikiEditorId wikiEditorId, final String text)
      throws ServiceException;

  /**
   * Returns null if the editor has no backup.
   */
  DBWikiBackup getWikiBackup(final WikiEditorId id)
      throws ServiceException;

  /**
   * Runs the pre-edit check for the wiki editor.
   *
   * @param wikiEditorId the wiki editor that the user is planning to edit
   * @param versionId  version that the user is planning to edit
   * @return the result of the pre-edit check
   */
  @Nonnull
  WikiPreEditResult preEditCheck(@Nonnull final WikiEditorId wikiEditorId, @Nonnull final WikiVersionId versionId)
      throws ServiceException;

  /**
   * Does nothing if no backup exists.
   */
  void deleteWikiBackup(final WikiEditorId id)
      throws ServiceException;

  /**
   * Returns only the backup's author and creation date, or null if there is no backup.
   */
  WikiBackupTeaser getWikiBackupTeaser(final WikiEditorId id)
      throws ServiceException;

  /**
   * Returns one page of version badges, selected by offset and limit, together with the total
   * count.
   */
  ListAndCount<WikiVersionBadge> getWikiVersionBadges(final WikiEditorId id, final int offset, final int limit)
      throws ServiceException;

  /**
   * Returns full details about the requested wiki version.
   *
   * @param wikiVersionId id of the requested version
   * @return the requested version
   */
  WikiVersion getWikiVersion(final WikiVersionId wikiVersionId)
      throws ServiceException;

  WikiVersion getCurrentWikiVersion(final WikiEditorId wikiEditorId)
      throws ServiceException;

  /**
   * Returns an HTML diff of two versions. Both must belong to the same editor.
   */
  String getWikiVersionDiff(final WikiVersionId oldVersionId, final WikiVersionId newVersionId)
      throws ServiceException;

  /**
   * Stores the old version's text as a new current version. Restoring the current version is
   * rejected.
   */
  void restoreVersion(final WikiVersionId versionId);

  /**
   * Returns null for an unknown editor.
   */
  WikiEditor getWikiEditorById(final WikiEditorId toWikiEditorId);
}
