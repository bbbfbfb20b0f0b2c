/*
 * Builds the image tab of an entity editor with up to three upload sections (icon, logo and
 * slideshow image) for one entity. Each section is created only when the host's entity config
 * enables it. Each section posts to the "/entity" upload URL, tagged with its image type and the
 * entity id. Uploads and delete clicks both end in updateOtherTabs, which fires an
 * EntityChangedEvent and refetches the entity info so that updateEntity can redraw the previews.
 * The upload widget fields stay null for disabled sections, so every later use checks them first.
 * The finish and continue buttons pass a target tab, or null, to the submit callback.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.AbstractImageUploadHtmlWidget;
import com.ellebex.toro.common.presentation.ui.ImageUploadHtmlWidget;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator;
import de.braretix.onx.container.presentation.shared.model.entityedit.ImageEntityEditModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.StaticTeaser;
import de.braretix.onx.container.shared.model.teasers.TeaserType;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * widget for editing images of different entity edit views. Supports icon, logo and slideshow tab.
 */
@ParametersAreNonnullByDefault
public class EntityEditImageWidget extends Composite implements EntityEditView {

	/**
	 * UiBinder templates.
	 */
	@UiTemplate("templates/EntityEditImageWidget.ui.xml")
	interface EntityEditImageWidgetUIBinder extends UiBinder<HTMLPanel, EntityEditImageWidget> {
	}

	/**
	 * Created once through deferred binding and shared by every instance; each constructor binds
	 * its own template copy.
	 */
	private static final EntityEditImageWidgetUIBinder UI_BINDER =
		GWT.create(EntityEditImageWidgetUIBinder.class);

	@UiField
	Panel _iconPanel;

	@UiField
	Panel _logoPanel;

	@UiField
	Panel _slideshowPanel;

	@UiField
	JCButton _finishButton;

	@UiField
	ButtonGroup _submitButtons;

	/**
	 * Null when the section is disabled; the other two upload fields follow the same rule, and
	 * updateEntity checks for null before touching any of them.
	 */
	private final ImageUploadHtmlWidget _iconUpload;
	private final ImageUploadHtmlWidget _logoUpload;
	private final ImageUploadHtmlWidget _slideshowUpload;
	private final EntityId _entityId;
	private final EntityType _entityType;
	private final EntityConstants _entityConstants;
	private final ClientFactory _clientFactory;

	/**
	 * Drop-up menu of the other edit tabs; it is attached to _submitButtons only when at least one
	 * tab other than IMAGE is visible.
	 */
	private final JucoDropdownButton _continueButton = new JucoDropdownButton();
	private final Callback<EditEntityHistoryTokenTabName> _submitCallback;

	/**
	 * Shared by all three delete handlers, so a successful delete of any image refreshes every
	 * preview and notifies listeners in the same way an upload does.
	 */
	private final ErrorHandlingAsyncCallback<Void> _updateCallback = new ErrorHandlingAsyncCallback<Void>() {

		@Override
		public void handleSuccess(final Void result) {
			updateOtherTabs();
		}
	};

	public EntityEditImageWidget(
			final ClientFactory clientFactory,
			final ImageEntityEditModel entityEditModel,
			final Callback<EditEntityHistoryTokenTabName> submitCallback) {

		_entityId = entityEditModel.getEntityInfo().getId();
		_entityType = entityEditModel.getEntityType();
		_clientFactory = clientFactory;
		_submitCallback = submitCallback;
		final ClientEntityConfig config =
			HostPropertiesMediator.getClientEntityConfig(entityEditModel.getEntityType());

		_entityConstants =
			I18nMediator.getEntityConstantsByEntityType(entityEditModel.getEntityType());

		// Must run before the sections are built, because the @UiField panels used below are only
		// assigned by createAndBindUi.
		initWidget(UI_BINDER.createAndBindUi(this));

		if (config.isIconActivated()) {

			_iconUpload = createImageUploadWidget(
				"icon",
				_entityConstants.currentIcon(),
				_entityConstants.uploadIcon(),
				_entityConstants.deleteIcon(),
				AbstractImageUploadHtmlWidget.getYouCanUploadPictureType());

			_iconUpload.addRemovePictureClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					EntityMediator.getInstance().deleteIcon(_entityId, _updateCallback);
				}
			});
			_iconPanel.add(_iconUpload);
		} else {
			_iconPanel.setVisible(false);
			_iconUpload = null;
		}

		if (config.isLogoActivated()) {
			_logoUpload = createImageUploadWidget(
				"logo",
				_entityConstants.currentLogo(),
				_entityConstants.uploadLogo(),
				_entityConstants.deleteLogo(),
				AbstractImageUploadHtmlWidget.getYouCanUploadPictureType());
			_logoUpload.addRemovePictureClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					EntityMediator.getInstance().deleteLogo(_entityId, _updateCallback);
				}
			});
			_logoPanel.add(_logoUpload);
		} else {
			_logoPanel.setVisible(false);
			_logoUpload = null;
		}

		// The three teaser slots are collected into a set, so the slideshow section appears if any
		// slot (left, center or right) holds SLIDESHOW_TEASER.
		final ImmutableSet<TeaserType> displayedTeasers =
			ImmutableSet.of(config.getTeaserLeft(), config.getTeaserCenter(), config.getTeaserRight());
		if (displayedTeasers.contains(StaticTeaser.SLIDESHOW_TEASER)) {
			_slideshowUpload = createImageUploadWidget(
				"slideshow",
				_entityConstants.currentSlideshowImage(),
				_entityConstants.uploadSlideshowImage(),
				_entityConstants.deleteSlideshowImage(),
				_entityConstants.slideshowImageUploadInfoText());
			_slideshowUpload.addRemovePictureClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					EntityMediator.getInstance().deleteSlideshowImage(_entityId, _updateCallback);
				}
			});
			_slideshowPanel.add(_slideshowUpload);
		} else {
			_slideshowPanel.setVisible(false);
			_slideshowUpload = null;
		}

		configureContinueButton(entityEditModel);

		// Draws the first previews from the model's own entity info, without a server round trip.
		updateEntity(entityEditModel.getEntityInfo());
	}

	private void configureContinueButton(final ImageEntityEditModel editModel) {

		_continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));
		_continueButton.setDropup(true);

		// Each visible tab except IMAGE maps to a handler that submits with that tab as the
		// target. For example, visible tabs IMAGE plus two others give a two-entry map, and IMAGE
		// alone gives an empty map with no continue button.
		final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs =
			FluentIterable.from(editModel.getVisibleTabs())
				.filter(tab -> EditEntityHistoryTokenTabName.IMAGE != tab)
				.toMap(tab -> e -> _submitCallback.call(tab));

		if (!visibleTabs.isEmpty()) {
			addSaveAndContinueButton(visibleTabs);
		}

	}

	@Override
	public void addSaveAndContinueButton(
		final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs) {

		// Attaches the dropdown first, then appends one link per map entry in the map's iteration
		// order, below the NavHeader added in configureContinueButton.
		_submitButtons.add(_continueButton);

		visibleTabs
			.forEach((tab, clickHandler) -> _continueButton
				.add(EditEntityLinkCreator.createLink(tab, clickHandler, _entityConstants)));
	}

	/**
	 * Create a new ImageUploadWidget.
	 *
	 * @param type the type of image
	 * @param current the title of the current image
	 * @param upload text for uploading new images
	 * @param delete text for deleting an image
	 * @param uploadInfoText info text shown above the upload widget
	 *
	 * @return the image upload widget
	 */
	@Nonnull
	private ImageUploadHtmlWidget createImageUploadWidget(
		final String type,
		final String current,
		final String upload,
		final String delete,
		final String uploadInfoText) {

		// Fixed form parameters sent with every upload from this section: the image slot name and
		// the entity id as a decimal string, for example {type=logo, entityId=42}.
		final Supplier<ImmutableMap<String, String>> parameters =
			Suppliers.ofInstance(ImmutableMap.of("type", type, "entityId", Long.toString(_entityId.getId())));

		final ImageUploadHtmlWidget uploadWidget =
			new ImageUploadHtmlWidget(
				null,
				UrlUtil.generateUploadUrl("/entity"),
				parameters,
				delete,
				null,
				1,
				true);

		// The info text sits in the widget's header panel above the upload control; icon and logo
		// pass the generic picture-type hint, while the slideshow passes its own text.
		uploadWidget.getHeaderPanel().add(new Label(uploadInfoText));
		uploadWidget.setOriginalImageWidth(true);
		uploadWidget.setCaption(upload, upload);
		uploadWidget.setImageTitle(current);
		// The success flag is ignored, so previews are refetched and listeners notified after
		// every upload attempt, including failed ones.
		uploadWidget.setOnUploadHandler(new AbstractOnUploadHandler() {

			@Override
			public void onUpload(final boolean success, final List<JSONObject> serverData) {
				updateOtherTabs();
			}
		});

		return uploadWidget;
	}

	/**
	 * Listeners are notified at once, before the fresh EntityInfo arrives; updateEntity then runs
	 * only if the asynchronous fetch succeeds.
	 */
	private void updateOtherTabs() {
		_clientFactory.eventManager().handleEvent(new EntityChangedEvent(_entityId, _entityType));
		EntityMediator.getInstance()
			.getInfoById(_entityId, new ErrorHandlingAsyncCallback<EntityInfo>() {

				@Override
				public void handleSuccess(final EntityInfo result) {
					updateEntity(result);
				}
			});
	}

	/**
	 * For each enabled section, shows the stored image at its URL, or a generated placeholder when
	 * the stored name is blank. The remove button is shown only when a stored name exists. A null
	 * result leaves all previews unchanged.
	 */
	private void updateEntity(final EntityInfo result) {
		if (result != null) {
			if (_iconUpload != null) {
				if (StringUtil.isBlank(result.getIcon())) {
					_iconUpload.setImageWidget(
						EntityIconCreator.DEFAULT.createDefaultIcon(result.getApp(), result
							.getType()));
				} else {
					// The icon preview uses ICON_SMALL, while the logo and slideshow previews use
					// LARGE.
					_iconUpload.setImageUrl(ImageUrlUtil.getFullEntityImageUrl(
						result.getType(),
						ImageSize.ICON_SMALL,
						result.getIcon()));
				}
				_iconUpload.showRemoveClickButton(!StringUtil.isBlank(result.getIcon()));
			}
			if (_logoUpload != null) {
				if (StringUtil.isBlank(result.getLogo())) {

					final Widget logo =
						new EntityLogoCreator(ImageSize.LARGE).createDefaultLogo(
							result.getApp(),
							result.getType(),
							true);
					_logoUpload.setImageWidget(logo);
				} else {
					_logoUpload.setImageUrl(ImageUrlUtil.getFullEntityImageUrl(
						result.getType(),
						ImageSize.LARGE,
						result.getLogo()));
				}
				_logoUpload.showRemoveClickButton(!StringUtil.isBlank(result.getLogo()));
			}
			if (_slideshowUpload != null) {
				if (StringUtil.isBlank(result.getSlideshowImage())) {

					final Widget slideshow =
						new EntitySlideshowCreator(ImageSize.LARGE).createDefaultSlideshow(
							result.getType(),
							true);
					_slideshowUpload.setImageWidget(slideshow);
				} else {
					// Slideshow images are addressed through their own URL builder, unlike the
					// icon and the logo.
					_slideshowUpload.setImageUrl(ImageUrlUtil.getFullEntitySlideshowImageUrl(
						result.getType(),
						ImageSize.LARGE,
						result.getSlideshowImage()));
				}
				_slideshowUpload.showRemoveClickButton(!StringUtil.isBlank(result.getSlideshowImage()));
			}
		}
	}

	@UiFactory
	@Nonnull
	public EntityConstants getEntityConstants() {
		return _entityConstants;
	}

	@UiHandler("_finishButton")
	void handleCreateAndFinishButton(final ClickEvent event) {
		// A null tab tells the submit callback to finish without continuing to another edit tab.
		_submitCallback.call(null);
	}

}
