/*
 * Builds an image upload form as a horizontal container holding an optional preview column and an
 * upload column. The constructor stores its settings, then initGUI assembles both columns, then
 * initWidget wraps the container, so every field initGUI reads must be assigned before that call.
 * The upload column stacks a caption, the header and legal agreement panels handed out through
 * getters, one base-class upload form per requested file, the upload button, a hidden bottom text
 * and the remove panel. After construction, the setters change the preview image, captions and
 * texts, and toggle the container's no-image style class.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.google.common.base.Supplier;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Image upload widget with an optional preview image and support for multiple file upload forms.
 */
public class ImageUploadHtmlWidget extends AbstractImageUploadHtmlWidget {

    private static final BasicConstants BASIC = I18nMediator.BASIC;
    private final HorizontalPanel _imageUploadContainer = new HorizontalPanel();
    private Image _image;
    private final Panel _imagePanel = new FlowPanel();
    private VerticalPanel _previewImageTable = new VerticalPanel();

    private final VerticalPanel _uploadPictureTable = new VerticalPanel();
    private final Label _currentPictureLabel = new Label(BASIC
            .currentPicture());
    private final Label _uploadPictureLabel = new Label(BASIC
            .uploadPictures());

    private final FlowPanel _headerPanel = new FlowPanel();

    private final JCButton _uploadButton;
    private final Panel _removePanel = new VerticalPanel();
    private final JCButton _removePictureButton = new JCButton(
            BASIC.removePicture());

    private final Label _bottomText = new Label();
    private final FlowPanel _legalAgreementPanel = new FlowPanel();

    private final int _fileCount;
    private final String _imageUrl;
    /**
     * Still false while the constructor runs initGUI, so setOriginalImageWidth only affects images
     * set later through setImageUrl.
     */
    private boolean _previewImageWidthIsFixed = false;
    private final Integer _width;
    private final boolean _showPreviewImage;

    public ImageUploadHtmlWidget(@Nullable final String imageUrl,
            @Nonnull final String uploadService,
            @Nonnull final Supplier<? extends Map<String, String>> uploadParameters,
            @Nullable final String removePictureButtonText,
            @Nullable final Integer width, final int fileCount,
            final boolean showPreviewImage) {
        super(uploadService, uploadParameters);
        // The remove button already exists here because field initializers run right after the
        // super constructor returns; a null text keeps the default removePicture caption.
        if (removePictureButtonText != null) {
            setRemovePictureButtonText(removePictureButtonText);
        }
        _fileCount = fileCount;
        _width = width;
        _imageUrl = imageUrl;
        // Created through the base class before initGUI, which adds this button to the upload
        // column.
        _uploadButton = newUploadButton();
        _showPreviewImage = showPreviewImage;

        initGUI();
        initWidget(_imageUploadContainer);
    }

    public Panel getHeaderPanel() {
        return _headerPanel;
    }

    public void setRemovePictureButtonText(final String text) {
        _removePictureButton.setText(text);
    }

    public void setImageUrl(final String url) {
        if (url != null) {
            // Replaces whatever the image panel held, including a widget put there by
            // setImageWidget, with a fresh image; a width of 200 gives it a 200px width, a null
            // width leaves its natural size.
            _imagePanel.clear();

            _image = new Image(url);
            if (_width != null) {
                _image.setWidth(_width + "px");
            }
            _imagePanel.add(_image);
            _currentPictureLabel.setVisible(true);
            // Dropping the default gwt-Image style class keeps stylesheet rules on that class from
            // applying to this preview image.
            if (_previewImageWidthIsFixed) {
                _image.removeStyleName("gwt-Image");
            }
        } else {
            _image.setVisible(false);
            _currentPictureLabel.setVisible(false);
        }

        // Adds the no-image style class when url is null and removes it otherwise, so CSS can tell
        // whether a preview is shown.
        _imageUploadContainer.setStyleName("no-image", url == null);
    }

    public void setImageWidget(@Nonnull final Widget imageWidget) {
        _imagePanel.clear();
        _imagePanel.add(imageWidget);
        _currentPictureLabel.setVisible(true);
    }

    private void initGUI() {
        if (_showPreviewImage) {
            if (_imageUrl != null) {
                _image = new Image(_imageUrl);
                if (_width != null) {
                    _image.setWidth(_width + "px");
                }
                _currentPictureLabel.setVisible(true);
                if (_previewImageWidthIsFixed) {
                    _image.removeStyleName("gwt-Image");
                }
            } else {
                // A hidden empty image keeps _image non-null, so a later setImageUrl(null) has an
                // image to hide.
                _image = new Image();
                _image.setVisible(false);
                _currentPictureLabel.setVisible(false);
            }

            _previewImageTable = new VerticalPanel();
            _previewImageTable.add(_currentPictureLabel);
            _previewImageTable.add(_imagePanel);
            _imagePanel.add(_image);

            _previewImageTable.addStyleName("previewImageTable");
            _imageUploadContainer.add(_previewImageTable);
        }

        _uploadPictureTable.add(_uploadPictureLabel);
        _uploadPictureTable.add(_headerPanel);
        _uploadPictureTable.add(_legalAgreementPanel);

        // Adds one base-class upload form per file: a fileCount of 3 puts three forms between the
        // legal agreement panel and the upload button, while zero or less adds none.
        for (int i = 0; i < _fileCount; ++i) {
            _uploadPictureTable.add(newFileUploadForm());
        }

        // Stays hidden until setBottomText gives it content.
        _bottomText.setVisible(false);
        _uploadPictureTable.add(_uploadButton);
        _uploadPictureTable.add(_bottomText);

        final Label removeHead = new Label(BASIC.removePicture());
        final Label removeDescript = new Label(
                BASIC.removeProfilePicture());
        removeHead.setStyleName("heading");
        _removePanel.add(new HTML("&nbsp;"));
        _removePanel.add(removeHead);
        _removePanel.add(removeDescript);
        _removePanel.add(_removePictureButton);

        _uploadPictureTable.add(_removePanel);
        _imageUploadContainer.add(_uploadPictureTable);

        // The one-argument setStyleName replaces all existing style names, so it must come before
        // the no-image toggle on the next line or that class would be wiped.
        _imageUploadContainer.setStyleName("imageUploadContainer");
        // Without a preview column the container is marked no-image from the start.
        _imageUploadContainer.setStyleName("no-image", !_showPreviewImage);

        _currentPictureLabel.setStyleName("heading");
        _uploadPictureLabel.setStyleName("heading");
        _uploadPictureTable.setStyleName("uploadPanel");
        _uploadButton.addStyleName("deactivatedInput");

        _uploadButton.addStyleName("upload-button");
        _bottomText.addStyleName("upload-bottom-text");

        _removePanel.addStyleName("remove-panel");
        _removePictureButton.addStyleName("remove-button");
    }

    public void addRemovePictureClickHandler(final ClickHandler listener) {
        _removePictureButton.addClickHandler(listener);
    }

    /**
     * Does nothing, this widget has no cancel button.
     * 
     * @param caption text on the button
     * @param clickHandler is the method that needs to be invoked
     */
    @Override
    public void addCancelClickHandler(final String caption,
            final ClickHandler clickHandler) {
        // intentionally empty
    }

    public void showRemoveClickButton(final boolean show) {
        _removePanel.setVisible(show);
    }

    /**
     * Sets captions for upload widget.
     * 
     * @param caption for the form.
     * @param button caption for the button.
     */
    public void setCaption(final String caption, final String button) {
        _uploadPictureLabel.setText(caption);
        _uploadButton.setText(button);
    }

    /**
     * if true then the default layout value of the preview image will get
     * overridden and the real layout width of the preview image will be used.
     * 
     * @param originalWidth compensated original width value of the preview
     *            image
     */
    public void setOriginalImageWidth(final boolean originalWidth) {
        _previewImageWidthIsFixed = originalWidth;
    }

    public void setImageTitle(final String imageTitle) {
        _currentPictureLabel.setText(imageTitle);
    }

    /**
     * set the text under the upload button and make it visible.
     * 
     * @param bottomText the text to show
     */
    public void setBottomText(final String bottomText) {
        _bottomText.setText(bottomText);
        _bottomText.setVisible(true);
    }

    public void setAddButtonEnabled(final boolean enabled) {
        _uploadButton.setEnabled(enabled);
        // Passes the same flag to the base class's setUploadFormHandlerEnabled, keeping the upload
        // forms in step with the button.
        setUploadFormHandlerEnabled(enabled);
    }

    public FlowPanel getLegalAgreementPanel() {
        return _legalAgreementPanel;
    }
}
