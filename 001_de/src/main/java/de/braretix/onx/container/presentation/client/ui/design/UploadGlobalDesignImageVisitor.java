/*
 * Creates image upload dialogs for the global design images, one visit method per image kind. Each
 * dialog is an EntityDesignImageUploadDialog that posts to the upload URL generated for "/entity"
 * and sends the key/value pair given to the constructor as its id parameter. The remove button is
 * shown only when a file name is present. Each visit method then sets the dialog title, the
 * preview image URL built from the same file name, and a size hint.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.Mediated;
import com.ellebex.toro.common.presentation.ui.ImageUploadDialog;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.common.shared.util.UrlUtil;

import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.model.GlobalDesignImage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UploadGlobalDesignImageVisitor implements GlobalDesignImage.GlobalDesignImagesVisitor<ImageUploadDialog> {

	/**
	 * Passed to every dialog as its preview width.
	 */
	private static final Integer PREVIEW_IMAGE_WIDTH = Integer.valueOf(224);
	private static final BasicMessages BASIC_MESSAGES = I18nMediator.BASIC_MESSAGES;
	/**
	 * No-op Mediated handed to each dialog constructor.
	 */
	private static final Mediated DUMMY_MEDIATED = () -> {
	};

	private final String _uploadParamIdKey;
	private final String _uploadParamIdValue;
	/**
	 * May be null or blank; it controls the remove button and is also passed to the preview path.
	 */
	private final String _fileName;

	public UploadGlobalDesignImageVisitor(final @Nullable String fileName, final @Nonnull String uploadParamIdKey, 
			final @Nonnull String uploadParamIdValue) {
		_fileName = fileName;
		_uploadParamIdKey = uploadParamIdKey;
		_uploadParamIdValue = uploadParamIdValue;
	}
	
	private class EntityDesignImageUploadDialog extends ImageUploadDialog {

		public EntityDesignImageUploadDialog(final @Nonnull GlobalDesignImage image,
				final String pictureText) {
			super(DUMMY_MEDIATED, image.name(), UrlUtil.generateUploadUrl("/entity"), PREVIEW_IMAGE_WIDTH);
			// Runs right after the super constructor, before the setters below change the dialog.
			this.postConstruct();
			setShowMessagePopUpAfterUpdateComplete(false);
			setUploadButtonText(BASIC_MESSAGES.upload(pictureText));

			// Example: a null or blank file name hides the remove button, while any non-blank name
			// shows it.
			showRemovePictureButton(!StringUtil.isBlank(_fileName));
			setRemovePictureButtonText(BASIC_MESSAGES.delete(pictureText));
		}

		/**
		 * The inner class is non-static, so these hooks read the enclosing visitor's parameter key
		 * and value.
		 */
		@Override
		protected String paramIdKey() {
			return _uploadParamIdKey;
		}

		@Override
		protected String paramIdValue() {
			return _uploadParamIdValue;
		}
	}

	@Override
	public ImageUploadDialog visitNgLoginPageLogo() {
		final ImageUploadDialog imageUploadDialog = new EntityDesignImageUploadDialog(GlobalDesignImage.NG_LOGIN_PAGE_LOGO, I18nMediator.ALBUM.picture());
		imageUploadDialog.setText(BASIC_MESSAGES.upload(I18nMediator.THEME_CONSTANTS.ngLoginPageLogo()));
		imageUploadDialog.setImageUrl(ImageUrlUtil.getImagePath(ImageSize.NG_LOGIN_PAGE_LOGO, ImageType.NG_LOGIN_PAGE_LOGO, _fileName));
		// The hint receives the values 330 and 70 as its two dimensions.
		imageUploadDialog.setBottomText(I18nMediator.THEME_CONSTANTS.requiredImageDimension(Integer.valueOf(330),Integer.valueOf(70)));
		return imageUploadDialog;
	}

	@Override
	public ImageUploadDialog visitEmailHeaderLogo() {
		final ImageUploadDialog imageUploadDialog = new EntityDesignImageUploadDialog(GlobalDesignImage.EMAIL_HEADER_LOGO, I18nMediator.ALBUM.picture());
		// Only a maximum width is given here, with no second dimension as in the login logo hint.
		imageUploadDialog.setBottomText(I18nMediator.THEME_CONSTANTS.requiredImageDimensionMaxWidth(new Integer(590)));
		imageUploadDialog.setImageUrl(ImageUrlUtil.getImagePath(ImageSize.EMAIL_HEADER_LOGO, ImageType.EMAIL_HEADER_LOGO, _fileName));
		imageUploadDialog.setText(BASIC_MESSAGES.upload(I18nMediator.THEME_CONSTANTS.emailHeaderLogo()));
		return imageUploadDialog;
	}
}
