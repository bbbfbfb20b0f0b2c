/*
 * Turns the components an entity page offers into the models the page shows. getComponents decides
 * per component whether it is open to the user, by comparing the component's open-for names with
 * the user's effective roles. Only open components get module data from moduleData. moduleData
 * builds the hierarchy, content button and child entity list data itself, and hands every other
 * type to contentModuleData, which asks the matching content service.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.album.business.AlbumService;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.ChildEntitiesTeaserModuleData;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.ChildEntitiesComponentType;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ModuleData;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.contentbuttons.shared.model.ContentButtonsModuleData;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.hierarchy.shared.model.EntityTreeData;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;
import de.braretix.onx.multiwiki.business.MultiWikiService;
import de.braretix.onx.raweditor.business.RawEditorService;
import de.braretix.onx.raweditor.presentation.shared.RawEditorController;
import de.braretix.onx.survey.business.SurveyService;
import de.braretix.onx.survey.shared.model.SurveyModuleData;
import de.braretix.onx.videolink.business.VideolinkService;
import de.braretix.onx.videolink.shared.model.VideolinkModuleData;
import de.braretix.onx.wikieditor.business.WikiEditorService;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The components of an entity page as the user sees them: each component the entity offers, open
 * for the user by its settings, with the data of the modules that the server fills (hierarchy and
 * content buttons).
 */
@Component
@ParametersAreNonnullByDefault
public class EntityComponentModels {

	private final EntityService _entityService;
	private final EntityConfigService _entityConfigService;
	private final HierarchyService _hierarchyService;
	/**
	 * Supplies the user's effective roles in the entity and the name that stands for all users.
	 */
	private final EntityItemRelationResolver _relationResolver;

	@Autowired
	public EntityComponentModels(final EntityService entityService, final EntityConfigService entityConfigService,
			final HierarchyService hierarchyService, final EntityItemRelationResolver relationResolver) {
		_entityService = entityService;
		_entityConfigService = entityConfigService;
		_hierarchyService = hierarchyService;
		_relationResolver = relationResolver;
	}

	/**
	 * The components of the entity by type, in their order; a component is visible to the user if
	 * its settings open it for all users or for one of his roles in the entity.
	 */
	@Nonnull
	public ImmutableMap<ComponentType, ComponentModel> getComponents(final EntityItem entity, final AuthorizationContext authCtx) {
		// Roles are read once and reused for every component.
		final ImmutableSet<EntityMemberRole> roles = _relationResolver.getEffectiveRoles(entity.getEntity(), authCtx.getUserId());
		final ImmutableMap.Builder<ComponentType, ComponentModel> result = ImmutableMap.builder();
		for (final Map.Entry<ComponentType, ComponentPositionConfig> component : _entityService.getAllowedComponentsByEntity(entity, authCtx)
				.entrySet()) {
			final ComponentPositionConfig position = component.getValue();
			// A component is open if its open-for set names all users or the name of any of the
			// user's roles.
			final boolean open = position.getOpenFor().contains(EntityItemRelationResolver.ALL_USERS)
					|| roles.stream().anyMatch(role -> position.getOpenFor().contains(role.getName()));
			// A closed component is still returned. It becomes a copy of its settings with the
			// fourth constructor argument false, and everything else is unchanged.
			final ComponentPositionConfig shown = open ? position
					: new ComponentPositionConfig(position.getType(), position.getPosition(), position.getOrder(), false, position.getOpenFor(),
							position.getAvailableRolesToOpenFor(), position.getCustomizedTitle());
			// Closed components get null module data, so no module service is asked for them. The
			// map keeps the order of the allowed component map.
			result.put(component.getKey(), new ComponentModel(shown, open ? moduleData(component.getKey(), entity, authCtx) : null));
		}
		return result.build();
	}

	/**
	 * The data of the module, null for a module that loads its data itself.
	 */
	@CheckForNull
	ModuleData moduleData(final ComponentType type, final EntityItem entity, final AuthorizationContext authCtx) {
		if (type == StaticComponentType.HIERARCHY) {
			// The tree covers the entity's own type plus every child type allowed under it.
			final ImmutableSet<EntityType> childTypes = _entityConfigService.getAllowedChildrenType(entity.getEntity().getType());
			final ImmutableSet<EntityType> treeTypes = ImmutableSet.<EntityType>builder().add(entity.getEntity().getType()).addAll(childTypes)
					.build();
			final ImmutableList<EntityTreeItemData> tree = _hierarchyService.getDirectChildEntityTree(entity.getId(), treeTypes, authCtx);
			final ImmutableSet.Builder<Action> createPermissions = ImmutableSet.builder();
			for (final EntityType childType : childTypes) {
				// A create action is offered only if the user may create that type at all and may
				// also pick this entity as its parent.
				if (authCtx.may(Actions.entityCreate(childType)) && authCtx.may(entity, Actions.entitySelectParent(childType))) {
					createPermissions.add(Actions.entityCreate(childType));
				}
			}
			return new HierarchyModuleData(new EntityTreeData(tree, treeTypes, ImmutableSet.<EntityId>of(entity.getId())), createPermissions.build());
		}
		if (type == StaticComponentType.CONTENT_BUTTONS) {
			final ImmutableSet<EntityType> childTypes = _entityConfigService.getAllowedChildrenType(entity.getEntity().getType());
			// When no child types are allowed, the result is false without asking the hierarchy
			// service. Otherwise it is true only if the direct child tree is not empty.
			return new ContentButtonsModuleData(!childTypes.isEmpty()
					&& !_hierarchyService.getDirectChildEntityTree(entity.getId(), childTypes, authCtx).isEmpty());
		}
		if (type instanceof ChildEntitiesComponentType) {
			// Every child entities component gets the same data: a page of CHILD_ENTITY_TEASERS
			// (5) entries in the default sort order.
			return new ChildEntitiesTeaserModuleData(CHILD_ENTITY_TEASERS, ChildEntityTeaserSortType.DEFAULT);
		}
		return contentModuleData(type, entity, authCtx);
	}

	/** How many child entities a child entities list shows at once. */
	static final int CHILD_ENTITY_TEASERS = 5;

	/**
	 * These collaborators are field-injected, so Spring sets them after the constructor has run.
	 * They are used only by contentModuleData.
	 */
	@Autowired
	private AlbumService _albumService;
	@Autowired
	private VideolinkService _videolinkService;
	@Autowired
	private WikiEditorService _wikiEditorService;
	@Autowired
	private MultiWikiService _multiWikiService;
	@Autowired
	private RawEditorService _rawEditorService;

	/**
	 * The data of the content modules (album, video links, wiki editor, multi wiki, raw editors, surveys) for the entity
	 * page; the editors of the entity are made on first use, by the entity's author. Null for the other modules.
	 */
	@CheckForNull
	private ModuleData contentModuleData(final ComponentType type, final EntityItem entity, final AuthorizationContext authCtx) {
		final EntityId id = entity.getId();
		// The author id may be null, since the migration service checks for that case; it is
		// passed on unchanged to the wiki and raw editor services.
		final PersonId author = entity.getEntity().getAuthorId();
		if (type == StaticComponentType.ALBUM) {
			// The album service returns its module data directly from the entity item.
			return _albumService.getAlbumsByParentId(entity, authCtx);
		}
		if (type == StaticComponentType.VIDEOLINK) {
			// The third argument is the result of authCtx.may for the three video link actions,
			// taken together.
			return new VideolinkModuleData(id, _videolinkService.getNewestVideolink(id, authCtx), authCtx.may(entity,
					ImmutableSet.of(StaticAction.VIDEOLINK_READ, StaticAction.VIDEOLINK_CREATE, StaticAction.VIDEOLINK_SHOW_ACTIONS)));
		}
		if (type == StaticComponentType.WIKI_EDITOR) {
			// The editor id is looked up from the entity and its author first, and only then is
			// the editor loaded by that id.
			return _wikiEditorService.getWikiEditorById(_wikiEditorService.getWikiEditorOfEntity(id, author), authCtx);
		}
		if (type == StaticComponentType.MULTI_WIKI) {
			// The null argument is passed to getCurrentWiki unchanged, alongside the entity's
			// multi wiki.
			return _multiWikiService.getCurrentWiki(_multiWikiService.getMultiWikiOfEntity(id), null, authCtx);
		}
		// All raw editor component types share one lookup, so the component type is passed along
		// to select the editor.
		if (RawEditorController.RAW_EDITOR_COMPONENTS.contains(type)) {
			return _rawEditorService.getRawEditorOfEntity(id, type, author, authCtx);
		}
		if (type == StaticComponentType.SURVEY) {
			// the survey teaser pages through the surveys one at a time
			return new SurveyModuleData(id, authCtx.may(id, StaticAction.SURVEY_CREATE),
					_surveyService.getSurveyTeasersByParentId(id, 0, 1, authCtx), 0, 1);
		}
		// Any other component type has no data from the server.
		return null;
	}

	/**
	 * Used only for the survey module.
	 */
	@Autowired
	private SurveyService _surveyService;
}
