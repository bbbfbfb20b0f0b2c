/*
 * Exercises the comments remote service as the two test people. group() inserts a group through
 * the DAOs with the administrator as admin and, optionally, the user as member. Each test then
 * switches identity with SignedIn.as before the calls it makes. addComment, deleteComment and
 * getCommentsByParentId each return a ListAndCount of comments under a parent id. A comment's own
 * id can serve as that parent, which is how replies are written. The tests follow a comment and
 * its reply through editing and deletion, and check that blank text and calls by non-members or
 * non-authors are refused.
 */
package de.braretix.onx.comments.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.comments.business.CommentsService;
import de.braretix.onx.comments.presentation.shared.CommentsRemoteService;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.ValueEmptyException;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** Comments ({@code /mdlcomments}) on a group's item: written, answered, changed and deleted by its members. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class CommentsRemoteServiceImplTest {

	@Autowired
	private CommentsRemoteService _service;

	@Autowired
	private CommentsService _commentsService;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@AfterEach
	void signOut() {
		// Leaves nobody signed in for the next test.
		SignedIn.out();
	}

	/**
	 * Each call inserts a new group, so comments counted under it come from the calling test only.
	 */
	private EntityId group(final boolean userIsMember) {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Choir");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		// The administrator is always admin of the group. The user becomes a plain member only
		// when userIsMember is true, and that is the difference the closed and open cases rely on.
		_memberDAO.setRoles(id, SignedIn.ADMIN, ImmutableSet.of(EntityMemberRole.ADMIN));
		if (userIsMember) {
			_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));
		}
		return id;
	}

	@Test
	void commentAndReplyAreWrittenChangedAndDeleted() {
		final EntityId group = group(true);
		SignedIn.as(_personService, SignedIn.USER);
		// The comment goes on the group itself, and a count of 1 shows it is the only comment
		// there.
		final ListAndCount<GenericComment> first = _service.addComment("Rehearsal at eight?", null, group, 10, true);
		assertEquals(1, first.getMaxCount());
		final GenericComment comment = first.get(0);
		assertEquals("Anna", comment.getAuthor().getFirstname());
		assertTrue(comment.getPermissions().contains(StaticAction.COMMENT_EDIT));

		SignedIn.as(_personService, SignedIn.ADMIN);
		// The reply's parent is the comment's id, not the group's, so it is counted under the
		// comment, as getCommentCount then shows.
		final ListAndCount<GenericComment> replies = _service.addComment("Yes, at eight.", null, comment.getId(), 10, false);
		assertEquals(comment.getId(), replies.get(0).getParentId());
		assertEquals(Integer.valueOf(1), _service.getCommentCount(comment.getId()));

		SignedIn.as(_personService, SignedIn.USER);
		assertEquals("Rehearsal at nine?", _service.editComment(comment.getId(), "Rehearsal at nine?").getText());
		// Deleting returns what remains under the group, which is nothing here.
		assertEquals(0, _service.deleteComment(comment.getId(), 10, true).getMaxCount());
		// the reply went with the comment
		assertTrue(_commentsService.getCommentsCounts(ImmutableSet.of(comment.getId())).isEmpty());
	}

	@Test
	void emptyCommentIsRefused() {
		final EntityId group = group(true);
		SignedIn.as(_personService, SignedIn.USER);
		// Text made only of spaces counts as empty. The count of 0 afterwards shows that nothing
		// was stored.
		assertThrows(ValueEmptyException.class, () -> _service.addComment("  ", null, group, 10, true));
		assertEquals(0, _service.getCommentsByParentId(group, 10, true).getMaxCount());
	}

	@Test
	void onlyMembersCommentAndOnlyTheAuthorChangesAComment() {
		final EntityId closed = group(false);
		SignedIn.as(_personService, SignedIn.USER);
		// The user is not a member of this group, so even the first comment is refused.
		assertThrows(PermissionDeniedException.class, () -> _service.addComment("Hello", null, closed, 10, true));

		final EntityId open = group(true);
		SignedIn.as(_personService, SignedIn.ADMIN);
		final GenericComment byAdmin = _service.addComment("Welcome", null, open, 10, true).get(0);
		SignedIn.as(_personService, SignedIn.USER);
		// Here the user is a member but not the author, so editing the administrator's comment is
		// refused.
		assertThrows(PermissionDeniedException.class, () -> _service.editComment(byAdmin.getId(), "Bye"));
		// The same rule shows in the listing, where the user's permission set on that comment is
		// empty.
		assertTrue(_service.getCommentsByParentId(open, 10, true).get(0).getPermissions().isEmpty());
	}
}
