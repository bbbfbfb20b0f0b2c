package de.braretix.onx.multiwiki.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ModuleData;


import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The current version of a multi wiki as a person sees it: the sections he may read (or that the
 * role he views it as may read), the roles to choose from, and what he may do.
 */
public class MultiWikiClientModel implements ModuleData {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are not final so that GWT serialization can fill them after the protected
	 * no-argument constructor.
	 */
	private MultiWikiId _id;
	private MultiWikiVersionId _versionId;
	private ImmutableList<MultiWikiSectionClientModel> _sections;
	private String _viewedAsRole;
	private ImmutableList<AuthorityModel> _rolesForViewAs;
	private ImmutableList<AuthorityModel> _rolesForSectionRead;
	private ImmutableList<String> _defaultRolesForSectionRead;
	private ImmutableSet<Action> _permissions;
	private int _maxSections;
	private MultiWikiTocType _tocType;

	/** For GWT serialization only. */
	protected MultiWikiClientModel() {
	}

	/**
	 * The lists and the set are Guava immutable collections, so the getters can hand out the very
	 * instances given here and no caller can change the model through them.
	 */
	public MultiWikiClientModel(@Nonnull final MultiWikiId id, @Nonnull final MultiWikiVersionId versionId,
			@Nonnull final ImmutableList<MultiWikiSectionClientModel> sections, @Nullable final String viewedAsRole,
			@Nonnull final ImmutableList<AuthorityModel> rolesForViewAs,
			@Nonnull final ImmutableList<AuthorityModel> rolesForSectionRead,
			@Nonnull final ImmutableList<String> defaultRolesForSectionRead, @Nonnull final ImmutableSet<Action> permissions,
			final int maxSections, @Nonnull final MultiWikiTocType tocType) {
		_id = id;
		_versionId = versionId;
		_sections = sections;
		_viewedAsRole = viewedAsRole;
		_rolesForViewAs = rolesForViewAs;
		_rolesForSectionRead = rolesForSectionRead;
		_defaultRolesForSectionRead = defaultRolesForSectionRead;
		_permissions = permissions;
		_maxSections = maxSections;
		_tocType = tocType;
	}

	@Nonnull
	public MultiWikiId getId() {
		return _id;
	}

	/** The version shown; a save names it as the version it changes. */
	@Nonnull
	public MultiWikiVersionId getVersionId() {
		return _versionId;
	}

	@Nonnull
	public ImmutableList<MultiWikiSectionClientModel> getSections() {
		return _sections;
	}

	/** The role the wiki is viewed as, null for the person himself. */
	@CheckForNull
	public String getViewedAsRole() {
		return _viewedAsRole;
	}

	/** The roles the wiki can be viewed as (by those who edit it). */
	@Nonnull
	public ImmutableList<AuthorityModel> getRolesForViewAs() {
		return _rolesForViewAs;
	}

	/** The roles a section can be given to read. */
	@Nonnull
	public ImmutableList<AuthorityModel> getRolesForSectionRead() {
		return _rolesForSectionRead;
	}

	/** The roles a new section gets. */
	@Nonnull
	public ImmutableList<String> getDefaultRolesForSectionRead() {
		return _defaultRolesForSectionRead;
	}

	/** Of the wiki actions, what the person may do. */
	@Nonnull
	public ImmutableSet<Action> getPermissions() {
		return _permissions;
	}

	public int getMaxSections() {
		return _maxSections;
	}

	@Nonnull
	public MultiWikiTocType getTocType() {
		return _tocType;
	}
}
