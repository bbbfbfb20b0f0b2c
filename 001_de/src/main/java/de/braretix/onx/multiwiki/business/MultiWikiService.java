package de.braretix.onx.multiwiki.business;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.business.AntiSamyService;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.business.impl.EntityItemRelationResolver;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.ConcurrentUpdateException;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionChangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionUnchangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiTocType;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;
import de.braretix.onx.util.server.HtmlDiffUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.xml.transform.TransformerConfigurationException;

import org.apache.commons.lang.StringEscapeUtils;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

/**
 * The multi wikis of the entities, in memory: versions of a list of sections, each readable by the
 * entity roles it names (or by all who see the wiki). Who may save the wiki
 * ({@link StaticAction#MULTI_WIKI_SAVE}) reads every section and may view the wiki as a role reads it.
 * Saved texts are cleaned by the AntiSamy policy.
 */
@Service
@ParametersAreNonnullByDefault
public class MultiWikiService extends ChildItemRelationResolver {

	/** The role name of all users who see the wiki. */
	private static final String ALL_USERS = PersonRole.USER.name();
	/**
	 * These are the roles a section can list as readers; getCurrentWiki sends this same list to
	 * the client twice.
	 */
	private static final ImmutableList<AuthorityModel> SECTION_ROLES = ImmutableList.of(
			new AuthorityModel(EntityMemberRole.ADMIN.getName(), AuthorityModel.Modifier.FORCED),
			new AuthorityModel(EntityMemberRole.MEMBER.getName(), AuthorityModel.Modifier.DEFAULT),
			new AuthorityModel(ALL_USERS, AuthorityModel.Modifier.DEFAULT));

	/** One stored version: its id and sections. */
	private static final class Version {
		/**
		 * A version never changes once built, so readers need no lock.
		 */
		private final MultiWikiVersionId _id;
		private final ImmutableList<MultiWikiSectionClientModel> _sections;

		Version(final MultiWikiVersionId id, final ImmutableList<MultiWikiSectionClientModel> sections) {
			_id = id;
			_sections = sections;
		}
	}

	private final EntityDAO _entityDAO;
	private final EntityItemRelationResolver _entityRelations;
	private final AntiSamyService _antiSamyService;
	private final int _maxSections;
	private final MultiWikiTocType _tocType;
	/**
	 * One counter serves wiki, version and section ids, so no two ids share a number. Example: the
	 * first wiki gets 1 and its empty version 2.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Maps a wiki to its owning entity. Every map here lives only in this instance's memory.
	 */
	private final ConcurrentMap<MultiWikiId, EntityId> _parents = new ConcurrentHashMap<>();
	/**
	 * Holds the latest version of each wiki; saveMultiWiki replaces it only while holding this
	 * map's lock.
	 */
	private final ConcurrentMap<MultiWikiId, Version> _current = new ConcurrentHashMap<>();
	/** Every stored version, with the wiki it belongs to. */
	private final ConcurrentMap<MultiWikiVersionId, Version> _versions = new ConcurrentHashMap<>();
	/**
	 * Nothing is removed from these two maps, so an old version id stays readable.
	 */
	private final ConcurrentMap<MultiWikiVersionId, MultiWikiId> _versionWikis = new ConcurrentHashMap<>();

	@Autowired
	public MultiWikiService(final EntityDAO entityDAO, final EntityItemRelationResolver entityRelations,
			final AntiSamyService antiSamyService, @Value("${multiwiki.maxSections:20}") final int maxSections,
			@Value("${multiwiki.tocType:SECTION_HEADLINES}") final MultiWikiTocType tocType) {
		_entityDAO = entityDAO;
		_entityRelations = entityRelations;
		_antiSamyService = antiSamyService;
		_maxSections = maxSections;
		_tocType = tocType;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.MULTI_WIKI);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		final EntityId parentId = _parents.get(itemId);
		return parentId == null ? null : new Child(parentId, null);
	}

	/** Makes an empty multi wiki on the entity. */
	@Nonnull
	public MultiWikiId createMultiWiki(final EntityId parentId) {
		final MultiWikiId id = new MultiWikiId(_lastId.incrementAndGet());
		// The parent is recorded before store, so the wiki resolves to its entity as soon as it
		// appears in _current.
		_parents.put(id, parentId);
		store(id, new Version(new MultiWikiVersionId(_lastId.incrementAndGet()), ImmutableList.<MultiWikiSectionClientModel>of()));
		return id;
	}

	/**
	 * The current version as the user sees it; who edits the wiki may view it as a role reads it.
	 *
	 * @param viewAsRole the role to view the wiki as, null for the user himself
	 * @throws InvalidIDException if there is no such wiki
	 */
	@Nonnull
	public MultiWikiClientModel getCurrentWiki(@Nullable final MultiWikiId id, @Nullable final String viewAsRole,
			final AuthorizationContext authCtx) {
		final Version version = id == null ? null : _current.get(id);
		if (version == null) {
			// Existence is checked before authorization, so an unknown or null id always fails
			// with InvalidIDException.
			throw new InvalidIDException(id, "multi wiki");
		}
		authCtx.check(id, StaticAction.WIKI_READ);
		final boolean mayEdit = authCtx.may(id, StaticAction.MULTI_WIKI_SAVE);
		// A role to view as is honoured only for users who may save; everyone else sees their own
		// sections.
		final String viewedAs = mayEdit ? viewAsRole : null;
		return new MultiWikiClientModel(id, version._id, readableSections(id, version, viewedAs, mayEdit, authCtx), viewedAs,
				SECTION_ROLES, SECTION_ROLES, ImmutableList.<String>of(),
				authCtx.may(id, ImmutableSet.of(StaticAction.WIKI_READ, StaticAction.MULTI_WIKI_SAVE)), _maxSections, _tocType);
	}

	/** The sections of the version that the user reads (as the role, if given), all for its editors. */
	@Nonnull
	private ImmutableList<MultiWikiSectionClientModel> readableSections(final MultiWikiId id, final Version version,
			@Nullable final String viewedAs, final boolean mayEdit, final AuthorizationContext authCtx) {
		// ALL_USERS is always included, so sections open to all users appear in every view,
		// including a view as some role.
		final Set<String> readerRoles = new HashSet<>();
		readerRoles.add(ALL_USERS);
		if (viewedAs != null) {
			readerRoles.add(viewedAs);
		} else {
			final DBEntity entity = _entityDAO.findById(_parents.get(id));
			if (entity != null) {
				for (final EntityMemberRole role : _entityRelations.getEffectiveRoles(entity, authCtx.getUserId())) {
					readerRoles.add(role.getName());
				}
			}
		}
		final ImmutableList.Builder<MultiWikiSectionClientModel> sections = ImmutableList.builder();
		for (final MultiWikiSectionClientModel section : version._sections) {
			// Since && binds before ||, editors viewing as themselves get every section. Otherwise
			// a section with no reader roles is open to all; for any other section, one role must
			// match.
			if (viewedAs == null && mayEdit || section.getSelectedRolesAllowedToRead().isEmpty()
					|| section.getSelectedRolesAllowedToRead().stream().anyMatch(readerRoles::contains)) {
				sections.add(section);
			}
		}
		return sections.build();
	}

	/**
	 * A stored version as HTML: the headline and text of each section that the user reads.
	 *
	 * @throws InvalidIDException if there is no such version
	 */
	@Nonnull
	public String getMultiWikiVersionAsHtml(final AuthorizationContext authCtx, final MultiWikiVersionId versionId) {
		final Version version = _versions.get(versionId);
		if (version == null) {
			throw new InvalidIDException(versionId, "multi wiki version");
		}
		final MultiWikiId id = _versionWikis.get(versionId);
		authCtx.check(id, StaticAction.WIKI_READ);
		final StringBuilder html = new StringBuilder();
		// Passing no role lets editors render every section.
		for (final MultiWikiSectionClientModel section : readableSections(id, version, null,
				authCtx.may(id, StaticAction.MULTI_WIKI_SAVE), authCtx)) {
			// The headline is escaped but the text is appended as it is, because every stored text
			// went through clean when first saved.
			html.append("<h2>").append(StringEscapeUtils.escapeHtml(section.getHeadline())).append("</h2>").append(section.getText());
		}
		return html.toString();
	}

	/**
	 * The second version with its changes against the first marked (HTML); a missing version counts
	 * as an empty one.
	 */
	@Nonnull
	public String getCompareData(final AuthorizationContext authCtx, @Nullable final MultiWikiVersionId first,
			@Nullable final MultiWikiVersionId second) {
		try {
			// Only null counts as empty; an unknown id throws. Each side is authorized separately.
			return HtmlDiffUtil.htmlDiff(first == null ? "" : getMultiWikiVersionAsHtml(authCtx, first),
					second == null ? "" : getMultiWikiVersionAsHtml(authCtx, second));
		} catch (final TransformerConfigurationException | SAXException | IOException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Whether the entity has a multi wiki that the user reads and whose first section every user may
	 * read, so that it can go with an invitation or recommendation of the entity.
	 */
	public boolean isFirstMultiWikiSectionVisible(final EntityId entityId, final AuthorizationContext authCtx) {
		for (final Map.Entry<MultiWikiId, EntityId> parent : _parents.entrySet()) {
			final Version version = _current.get(parent.getKey());
			if (parent.getValue().equals(entityId) && version != null && !version._sections.isEmpty()
					&& authCtx.may(parent.getKey(), StaticAction.WIKI_READ)) {
				final List<String> roles = version._sections.get(0).getSelectedRolesAllowedToRead();
				// An empty role list means open to all, the same rule that readableSections
				// applies.
				if (roles.isEmpty() || roles.contains(ALL_USERS)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the sections as the new version: changed ones with their (cleaned) content, unchanged
	 * ones as they were.
	 *
	 * @param currentVersion the version the editor changed
	 * @throws ConcurrentUpdateException if another person saved a newer version meanwhile
	 * @throws InvalidIDException if the wiki or an unchanged section is unknown
	 */
	public void saveMultiWiki(final MultiWikiId id, final MultiWikiVersionId currentVersion,
			final ImmutableList<MultiWikiSectionEditModel> sections, final AuthorizationContext authCtx) {
		// This is checked outside the lock. Since nothing removes entries from _current, the get
		// inside the lock still finds the wiki.
		if (!_current.containsKey(id)) {
			throw new InvalidIDException(id, "multi wiki");
		}
		authCtx.check(id, StaticAction.MULTI_WIKI_SAVE);
		// The limit is checked before taking the lock; with the default of 20, saving 21 sections
		// fails.
		if (sections.size() > _maxSections) {
			throw new ServiceException("a multi wiki has at most " + _maxSections + " sections");
		}
		// All saves share this lock, so the version check and the replacement act as one step.
		// Readers don't lock and see either the old or the new version whole.
		synchronized (_current) {
			final Version current = _current.get(id);
			// Example: two editors load version 5, and the first save makes a newer one. The
			// second editor still sends 5 and fails here.
			if (!current._id.equals(currentVersion)) {
				throw new ConcurrentUpdateException("the multi wiki was changed meanwhile");
			}
			final MultiWikiVersionId versionId = new MultiWikiVersionId(_lastId.incrementAndGet());
			final List<MultiWikiSectionClientModel> stored = new ArrayList<>();
			for (final MultiWikiSectionEditModel section : sections) {
				stored.add(section.accept(new MultiWikiSectionEditModel.MultiWikiSectionEditModelVisitor<MultiWikiSectionClientModel>() {
					@Override
					public MultiWikiSectionClientModel visit(final MultiWikiSectionChangedEditModel changed) {
						// A section without an id is new and gets a fresh one; otherwise it keeps
						// its id.
						final MultiWikiSectionId sectionId = changed.getId() == null
								? new MultiWikiSectionId(_lastId.incrementAndGet()) : changed.getId();
						// Only the text is cleaned; the headline is stored raw and escaped when
						// rendered. Reader roles are stored as sent.
						return new MultiWikiSectionClientModel(sectionId, changed.getHeadline(), clean(changed.getText()),
								changed.getSelectedRolesAllowedToRead(), versionId);
					}

					@Override
					public MultiWikiSectionClientModel visit(final MultiWikiSectionUnchangedEditModel unchanged) {
						// Only sections of the current version can be carried over, and each copy
						// is tagged with the new version id.
						for (final MultiWikiSectionClientModel old : current._sections) {
							if (old.getId().equals(unchanged.getId())) {
								return new MultiWikiSectionClientModel(old.getId(), old.getHeadline(), old.getText(),
										old.getSelectedRolesAllowedToRead(), versionId);
							}
						}
						// Throwing here aborts the whole save before store, so no part of it
						// becomes visible.
						throw new InvalidIDException(unchanged.getId(), "multi wiki section");
					}
				}));
			}
			// Sections keep the order they were sent in. Any section left out is gone from the new
			// version but stays in older ones.
			store(id, new Version(versionId, ImmutableList.copyOf(stored)));
		}
	}

	private void store(final MultiWikiId id, final Version version) {
		// The version and its wiki are registered before it becomes current, so a current id
		// always resolves.
		_versions.put(version._id, version);
		_versionWikis.put(version._id, id);
		_current.put(id, version);
	}

	@Nonnull
	private String clean(final String text) {
		try {
			return _antiSamyService.scan(text).getCleanHTML();
		} catch (final ScanException | PolicyException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Keeps the current version of the entity's multi wiki, so that it can be shown and compared
	 * later.
	 *
	 * @return its id, null if the entity has no multi wiki
	 */
	@CheckForNull
	public MultiWikiVersionId rememberCurrentVersion(final EntityId entityId) {
		for (final Map.Entry<MultiWikiId, EntityId> parent : _parents.entrySet()) {
			final Version version = parent.getValue().equals(entityId) ? _current.get(parent.getKey()) : null;
			if (version != null) {
				// every stored version is kept (see store)
				return version._id;
			}
		}
		return null;
	}

	/**
	 * The multi wiki of the entity's component, made (empty) when the entity has none yet.
	 */
	@Nonnull
	public synchronized MultiWikiId getMultiWikiOfEntity(final EntityId parentId) {
		// The method is synchronized so that two concurrent calls for the same entity don't both
		// create a wiki.
		for (final Map.Entry<MultiWikiId, EntityId> parent : _parents.entrySet()) {
			if (parent.getValue().equals(parentId)) {
				return parent.getKey();
			}
		}
		return createMultiWiki(parentId);
	}
}
