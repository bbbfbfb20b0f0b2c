/*
 * Declares the GWT RPC contract for comments that the client calls and that the server's Spring
 * service implements, mapped to a fixed request path. Parameters are non-null by default, and
 * customInfo and the delete id are marked as nullable. The list methods take max and newestFirst
 * to limit and order the returned comments.
 */
package de.braretix.onx.comments.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@ParametersAreNonnullByDefault
@GWTRequestMapping(CommentsRemoteService.URL)
public interface CommentsRemoteService extends RemoteService {
  /**
   * This is the request path used by the GWTRequestMapping annotation above to route calls to the
   * implementation.
   */
  static final String URL = "/mdlcomments";

  /**
   * The result is the parent's refreshed comment list, not the single new comment.
   */
  ListAndCount<GenericComment> addComment(String text, @Nullable String customInfo, ItemId parentId, int max,
      boolean newestFirst) throws ServiceException;

  @Nonnull
  ListAndCount<GenericComment> deleteComment(@Nullable CommentId id, int max, boolean newestFirst)
      throws ServiceException;

  ListAndCount<GenericComment> getCommentsByParentId(ItemId id, int max, boolean newestFirst) throws ServiceException;

  Integer getCommentCount(GlobalId id) throws ServiceException;

  @Nonnull
  GenericComment editComment(CommentId id, String text) throws ServiceException;
}
