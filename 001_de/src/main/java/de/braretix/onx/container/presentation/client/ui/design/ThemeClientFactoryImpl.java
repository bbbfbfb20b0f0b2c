/*
 * Creates the theme editor's parts and the RPC proxy for the theme controller, which is pointed at
 * "/theme" during construction. getControlForType chooses a control class by the attribute's
 * element type and names every control with the i18n visitor. Image controls get an upload dialog
 * built from the attribute's design image and entity id, plus the attribute's default value. The
 * resource reloader is given this factory when it is created.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.common.presentation.ui.ImageUploadDialog;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.base.Optional;
import com.google.gwt.core.shared.GWT;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalDesignImage;
import de.braretix.onx.design.client.util.WebResourceReloader;
import de.braretix.onx.design.shared.DefaultThemeAttributeValueFactory;
import de.braretix.onx.design.shared.ThemeController;
import de.braretix.onx.design.shared.ThemeControllerAsync;
import de.braretix.onx.design.shared.model.DefaultThemeAttributeVisitor;
import de.braretix.onx.design.shared.model.ThemeAttributeType;

public class ThemeClientFactoryImpl implements ThemeClientFactory {

	/**
	 * A single shared instance, since the visitor holds no state.
	 */
	private static final ThemeAttributeI18nVisitor I18N_VISITOR = new ThemeAttributeI18nVisitor();

	private final ThemeControllerAsync _themeController = GWT.create(ThemeController.class);

	private final WebResourceReloader _webResourceReloader;

	public ThemeClientFactoryImpl() {
		super();
		// The service URL is set before the reloader is created and before any caller can obtain
		// the controller.
		UrlUtil.setRemoteServiceUrl(_themeController, "/theme");

		_webResourceReloader = new WebResourceReloader(this);
	}

	@Override
	public ThemeEditorView getDefaultThemeEditorView(final ThemeEditorView.Presenter presenter, final EntityType entityType) {
		return new ThemeEditorViewImpl(presenter, entityType);
	}

	@Override
	public ThemeAttributeControl getControlForType(final ThemeAttributeType type, final EntityId entityId) {
		ThemeAttributeControl control = null;
		// Unknown element types fall through to the default branch and get a color control.
		switch (type.getElementType()) {
		case COLOR:
			control = new ColorAttributeControl();
			break;
		case BACKGROUND_IMAGE:
		case IMAGE:
			// With an entity id, the upload is keyed by "entityId" and the id's string form.
			// Without one, it is keyed by "default".
			final String uploadParam = entityId != null ? String.valueOf(entityId.getId()) : "";
			@SuppressWarnings("null")
			final GlobalDesignImage designImage = type.accept(new ThemeAttributeToEntityDesignImageVisitor());
			final Optional<String> defaultValue = type.accept(DefaultThemeAttributeValueFactory.INSTANCE);
			final UploadGlobalDesignImageVisitor visitor = new UploadGlobalDesignImageVisitor(null,
					entityId != null ? "entityId" : "default", uploadParam);
			
			ImageUploadDialog uploadDialog = designImage.visit(visitor);
			
			// An absent default becomes null, and the image control then never shows its reset
			// icon.
			String defaultUrl = defaultValue.isPresent()?defaultValue.get():null;
			
			control = new ImageAttributeControl(uploadDialog, type, defaultUrl);
			break;
		case BOOLEAN:
			control = new BooleanAttributeControl();
			break;
		default:
			control = new ColorAttributeControl();
		}
		// Naming happens after the switch, so every branch, the default included, gets its label.
		control.setName(type.accept(I18N_VISITOR));
		return control;
	}

	@Override
	public ThemeControllerAsync getController() {
		return _themeController;
	}

	@Override
	public WebResourceReloader getResourceReloader() {
		return _webResourceReloader;
	}

	/**
	 * Maps attribute types to their GlobalDesignImage; visitDefault throws for every attribute
	 * without an image mapping.
	 */
	private static final class ThemeAttributeToEntityDesignImageVisitor
			extends DefaultThemeAttributeVisitor<GlobalDesignImage> {

		@Override
		public GlobalDesignImage visitDefault() {
			throw new IllegalArgumentException();
		}

		@Override
		public GlobalDesignImage visitNgLoginPageLogo() {
			return GlobalDesignImage.NG_LOGIN_PAGE_LOGO;
		}

		@Override
		public GlobalDesignImage visitEmailHeaderLogo() {
			return GlobalDesignImage.EMAIL_HEADER_LOGO;
		}
	}
}
