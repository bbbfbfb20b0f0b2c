/*
 * Mounts the JavaScript create menu found at $wnd.onx.CreateMenu as a GWT widget and turns the
 * menu's clicks back into Java navigation or popups. The constructor builds one options object per
 * instance from the locale, the granted permission names, the parent id, the alignment flag, the
 * tracking context and the shared callback object. That callback object has two functions.
 * createImpl calls showEntityChildContentPopupCreation with the tracking context "createMenuItem",
 * and showEntityParentSelectionPopup forwards to the entity type search.
 * showEntityChildContentPopupCreation picks its action from the type string the menu sends.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.History;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.DynamicAction;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.survey.presentation.client.ui.SurveyCreateOrEditHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CreateEntityChildrenMenuReactComponent extends JavascriptAppWidget {
	/**
	 * Built once when the class is initialized, so every menu instance hands the same callback
	 * object to the JavaScript component.
	 */
	public static final JavaScriptObject CREATE_MENU_GWT_API = getCreateMenuGwtApi();

	@SuppressWarnings("PMD.ExcessiveParameterList")
	public CreateEntityChildrenMenuReactComponent(final EntityId parentId,
			ImmutableSet<Action> createPermissions, final boolean menuAlignmentRight, String trackingContext) {
		// The component is read from the window at each construction, so the script that defines
		// $wnd.onx.CreateMenu must be loaded before any instance is created.
		super(getReactComponent(), createOptions(LocaleInfo.getCurrentLocaleName(),
				toPermissionNames(createPermissions), parentId.asString(), menuAlignmentRight, CREATE_MENU_GWT_API,
				trackingContext));
	}

	@Nonnull
	private static String[] toPermissionNames(ImmutableSet<Action> createPermissions) {
		// Each action becomes one string: a DynamicAction named "X" with parameter "p" gives
		// "X:p", and any other action gives just its name. The array follows the set's iteration
		// order.
		return createPermissions.stream()
				.map(action ->
						action instanceof DynamicAction ?
								action.getName() + ":" + ((DynamicAction) action).getParameter() :
								action.getName())
				.toArray(String[]::new);
	}

	@SuppressWarnings("LireTooManyBranches")
	public static void showEntityChildContentPopupCreation(String entityId, String type, String trackingContext) {

		// The id is parsed before the switch, so it is parsed for every type, including types the
		// default branch ignores.
		EntityId id = EntityId.parse(entityId);
		switch (type) {
			case "SURVEY":
				// Opens survey creation by pushing a history token, so navigation runs through the
				// history handlers and does not open a popup here.
				History.newItem(SurveyCreateOrEditHandler.token(null, id, 0));
				break;
			case "DOCUMENT":
				History.newItem(EntityOverviewHandler.token(id, StaticEntityTab.DOCUMENTS));
				break;
			case "VIDEOLINK":
				VideolinkMediator.getInstance().newVideolinkPopup(id, true);
				break;
			case "ALBUM":
				AlbumMediator.getInstance().showNewAlbumPopup(id);
				break;
			case "INVITE":
				final ClientFactoryImpl clientFactory = ClientFactoryImpl.INSTANCE;
				// The entity info is fetched asynchronously, and the invite presenter is created
				// only in handleSuccess. If the lookup fails, no presenter is shown and
				// ErrorHandlingAsyncCallback receives the failure.
				clientFactory
						.entityFactory()
						.controller()
						.getInfoById(
								id,
								new ErrorHandlingAsyncCallback<EntityInfo>(clientFactory) {
									@Override
									public void handleSuccess(EntityInfo result) {
										clientFactory.entityRecommendationClientFactory()
												.createEntityInvitePresenter(result, null, null)
												.show(ImmutableSet.of());
									}
								});
				break;
			default:
				// Any type not matched above is treated as an entity type. If no entity type can
				// be derived from it, the method returns without doing anything.
				final EntityType entityType = getEntityTypeForCreateType(type);
				if (entityType == null) {
					return;
				}
				EntityCreatePopup.show(ClientFactoryImpl.INSTANCE, entityType, null, trackingContext);
				break;
		}
	}

	// TODO: remove this weired type handling
	@CheckForNull
	private static EntityType getEntityTypeForCreateType(String type) {
		// Only types with the "ENTITY_" prefix map to an entity type: "ENTITY_FOO" looks up the
		// name "FOO". Any other string gives null.
		if (type.startsWith("ENTITY_")) {
			return EntityType.getEntityTypeByName(type.substring("ENTITY_".length()));
		}
		return null;
	}

	/**
	 * The double negation turns an unset test flag into false. A non-empty trackingContext adds a
	 * plus-circle icon with a "Create" label as the dropdown content, adds the "no-padding" button
	 * class and turns off glyphicon alignment. A null or empty trackingContext gives an empty
	 * dropdown child, no extra button class, and glyphicon-and-text alignment.
	 */
	@Nonnull
	private static native JavaScriptObject createOptions(String locale, String[] permissions, String parentId,
			boolean menuAlignmentRight, JavaScriptObject createMenuGwtApi, String trackingContext)
	/*-{
		return {
			locale: locale,
			ignorePermissions: !!$wnd.ignoreUiPermissionsForTest,
			alignRight: menuAlignmentRight,
			grantedActions:  $wnd.Immutable.Set(permissions),
			parentId: parentId,
			dropdownChildren: $wnd.Im.Seq(trackingContext ? ["span",[["i",[],{"className": "fa fa-plus-circle"}],["sr-only",[],{}],"Create"]] : ""),
			createMenuGwtApi: createMenuGwtApi,
			alignGlyphiconAndText: !trackingContext,
			trackingContext: trackingContext,
			dropdownButtonClasses: (trackingContext ? "no-padding" : "")
		};
	}-*/;

	@Nonnull
	public static native JavaScriptObject getReactComponent()
	/*-{
		return $wnd.onx.CreateMenu;
	}-*/;

	/**
	 * showEntityParentSelectionPopup receives (id, type) but calls showEntityTypeSearch with
	 * (type, id), so the argument order is swapped on purpose at this boundary.
	 */
	@Nonnull
	private static native JavaScriptObject getCreateMenuGwtApi()
	/*-{
		return {
			createImpl : function(entityId, type) {
				@de.braretix.onx.container.presentation.client.ui.CreateEntityChildrenMenuReactComponent::showEntityChildContentPopupCreation(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)(entityId, type, "createMenuItem");
			},
			showEntityParentSelectionPopup : function(id, type) {
				@de.braretix.onx.container.presentation.client.ui.EntityByTypeHandler::showEntityTypeSearch(Ljava/lang/String;Ljava/lang/String;)(type, id);
			}
		};
	}-*/;
}
