/*
 * Answers CKEditor plugin requests with GWT popups and hands the results back through JavaScript
 * callback functions. bindToEditor records the editor width and registers this handler in the
 * page's ONX._editorReferences under the editor's name. It also copies three ONX functions onto
 * the editor. The picture, video and link methods open album upload or image edit popups, a
 * new-video-link popup or the link selector. Each builds a plain JavaScript object or argument
 * list and executes the callback it was given. Image scaling uses the width from bindToEditor, so
 * that call has to come before pictures are uploaded.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.JavascriptUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.ckeditor.CKEditor;
import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.ui.DefaultPopupUploadHandler;
import de.braretix.onx.album.presentation.client.ui.ImageEditPopup;
import de.braretix.onx.album.presentation.client.ui.ImageOverviewHandler;
import de.braretix.onx.album.presentation.client.ui.ImageUploadPopup;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.presentation.client.ui.editor.JustEditorPluginHandler;
import de.braretix.onx.common.presentation.client.ui.selectLink.SelectLinkMediator;
import de.braretix.onx.common.presentation.client.ui.selectLink.SelectedLink;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.IdParseException;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;
import de.braretix.onx.videolink.presentation.client.ui.NewVideolinkPopup;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * this is the Java part of the JS-Java interaction for the CK- Editor
 */
@ParametersAreNonnullByDefault
public class JustEditorPluginHandlerImpl implements JustEditorPluginHandler {

    /**
     * The global id of the owning parent of the editor.
     */
    private final GlobalId _editorParentId;
    /**
     * Zero until bindToEditor sets it; used as the maximum inserted image width and handed to
     * ImageEditPopup.
     */
    private int _editorWidth;
    private final ClientFactory _clientFactory;
    /**
     * Taken once at construction; an empty string when the entity factory has no current entity.
     */
    private final String _entityId;
    /**
     * Turns each kind of media content id into a string: video links and album images use their
     * handlers' tokens, and drive documents use a preview link for the current location.
     */
    private final JCMediaContentId.Visitor<String> _contentIdTokenizer;

    /**
     * Upload handler that turns the first uploaded image into img attributes for the editor's
     * insert callback and forwards cancel to the editor's cancel callback.
     */
    @ParametersAreNonnullByDefault
    private final class DefaultPopupUploadHandlerExtension extends DefaultPopupUploadHandler {
        private final JavaScriptObject _insertPicCallback;
        private final JavaScriptObject _cancelCallback;

        private DefaultPopupUploadHandlerExtension(final JavaScriptObject insertPicCallback, final JavaScriptObject cancelCallback) {
            super();
            _insertPicCallback = insertPicCallback;
            _cancelCallback = cancelCallback;
        }

        @SuppressWarnings("null")
        @SuppressFBWarnings(justification = "the code works, perhaps its better to write it in javascript", value = "DLS_DEAD_LOCAL_STORE")
        @Override
        public void onUpload(final boolean success, final List<JSONObject> lastServerDataList) {
            // Only the first server response in the list is read.
            final JSONObject serverData = lastServerDataList.get(0);

            // A failed or unreadable upload, or any status other than "ok", inserts nothing and runs
            // no callback, so the editor gets no answer.
            if (success && serverData.get("status").isString().stringValue().equals("ok")) {
                // A missing or empty images array inserts nothing; when several images come back,
                // only the first is used.
                final JSONArray images = serverData.get("images").isArray();
                if (images != null && images.size() > 0) {
                    final JSONObject image = images.get(0).isObject();
                    final String fileName = image.get("filename").isString().stringValue();
                    // JSON numbers are truncated to int before the size check.
                    final int orgWidth = (int) image.get("width").isNumber().doubleValue();
                    final int orgHeight = (int) image.get("height").isNumber().doubleValue();
                    final JavaScriptObject attributes = JavaScriptObject.createObject();
                    // The src always points at the ORIGINAL size album URL for the returned file
                    // name.
                    JavascriptUtil.setProperty(attributes, "src", ImageUrlUtil.getFullAlbumImageUrl(ImageSize.ORIGINAL, fileName));
                    // Width and height are added only when the image is wider than the editor;
                    // otherwise only src is passed on.
                    setSizeAttributes(orgWidth, orgHeight, attributes);
                    JavascriptUtil.execute(_insertPicCallback, attributes);
                }
            }
        }

        @Override
        public void onCancel() {
            // Cancel runs the editor's cancel function with no arguments.
            JavascriptUtil.execute0(_cancelCallback);
        }
    }

    /**
     * @param parentId the global id of the parent
     */
    public JustEditorPluginHandlerImpl(final ClientFactory clientFactory, final GlobalId parentId) {
        _clientFactory = clientFactory;
        _editorParentId = parentId;
        // The current entity id is read once here, not per popup.
        final EntityId currentEntityId = clientFactory.entityFactory().getCurrentEntityId();
        _entityId = currentEntityId != null ? currentEntityId.asString() : "";
        _contentIdTokenizer = new JCMediaContentId.Visitor<String>() {
            @Override
            public String visit(final VideolinkId videolinkId) {
                return VideolinkHandler.token(videolinkId);
            }

            @Override
            public String visit(final AlbumImageId albumImageId) {
                return ImageOverviewHandler.token(albumImageId);
            }

            @Override
            public String visit(final DriveDocumentId driveDocumentId) {
                return PreviewManager.getPreviewLinkForCurrentLocation(driveDocumentId, null);
            }
        };
    }

    @Override
    public void openPicSelectPopup(@CheckForNull final String src, @CheckForNull final String width, @CheckForNull final String height,
            @CheckForNull final String hspace,
            @CheckForNull final String vspace, @CheckForNull final String border,
            @CheckForNull final String align, @CheckForNull final String alt,
            final JavaScriptObject/*Function*/insertPicCallback, final JavaScriptObject cancelCallback) {
        if (src == null) {
            AlbumMediator.getInstance().getNoModuleAlbumByParentId(_editorParentId,
                new ErrorHandlingAsyncCallback<Album>() {
                    @Override
                    public void handleSuccess(final Album result) {
                        // The upload handler carries both JavaScript callbacks so the popup's
                        // outcome reaches the editor.
                        final ImageUploadPopup popup = new ImageUploadPopup(I18nMediator.WIKI_EDITOR.selectPhoto(), result.getId(), new DefaultPopupUploadHandlerExtension(insertPicCallback, cancelCallback));
                        popup.setNotifyOthersVisible(false);
                        popup.show();
                    }
                });
        } else {
            // Logs the src of the image being edited.
            LoggingUtil.info(this, "openPicSelectPopup: existing Image " + src);
            final ImageEditPopup picSelectionWindow = new ImageEditPopup(_editorWidth, src,
                    width, height, hspace, vspace, border, align, alt,
                    new ImageEditPopup.ImageEditCallback() {
                @Override
                public void imageEditCallback(final String width, final String height, final String hspace,
                        final String vspace, final String border, final String align, final String alt, final String autosize) {
                    final JavaScriptObject attributes = JavaScriptObject.createObject();
                    JavascriptUtil.setProperty(attributes, "width", width);
                    JavascriptUtil.setProperty(attributes, "height", height);
                    JavascriptUtil.setProperty(attributes, "hspace", hspace);
                    JavascriptUtil.setProperty(attributes, "vspace", vspace);
                    JavascriptUtil.setProperty(attributes, "border", border);
                    JavascriptUtil.setProperty(attributes, "align", align);
                    JavascriptUtil.setProperty(attributes, "alt", alt);
                    JavascriptUtil.setProperty(attributes, "autosize", autosize);
                    JavascriptUtil.execute(insertPicCallback, attributes);
                }

                @Override
                public void cancelCallback() {
                    JavascriptUtil.execute0(cancelCallback);
                }
            });
            picSelectionWindow.show();
        }
    }

    /**
     * Scales by integer arithmetic keeping the aspect ratio: at editor width 600 a 1200x800 image
     * gets width "600" and height 600*800/1200 = 400, a 1000x333 image gets height 199 because the
     * division truncates, and a 500-pixel image gets no size attributes.
     */
    private void setSizeAttributes(final int orgWidth, final int orgHeight, final JavaScriptObject attributes) {
        if (orgWidth > _editorWidth) {
            final int newHeight = _editorWidth * orgHeight / orgWidth;
            JavascriptUtil.setProperty(attributes, "width", "" + _editorWidth);
            JavascriptUtil.setProperty(attributes, "height", "" + newHeight);
        }
    }

    @Override
    public void openVideoUploadPopup(final JavaScriptObject successCallback) {
        // On upload the callback gets an object whose html property is the video link's embed
        // HTML; a null callback is skipped.
        VideolinkMediator.getInstance().newVideolinkPopup(_editorParentId, new NewVideolinkPopup.VideoUploadCallback() {
            @Override
            public void handleUpload(final Videolink videolink) {
                if (successCallback != null) {
                    final JavaScriptObject html = JavaScriptObject.createObject();
                    JavascriptUtil.setProperty(html, "html", videolink.getEmbedHTML());
                    JavascriptUtil.execute(successCallback, html);
                }
            }
        });
    }

    @Override
    public void openLinkSelectPopup(@CheckForNull final String oldHref, final JsArrayString anchors, final JavaScriptObject linkCallback, final JavaScriptObject cancelCallback) {
        // Blank anchors such as "" or "   " are dropped, while kept anchors go to the popup
        // untrimmed.
        final List<String> anchorList = new ArrayList<>();
        for (int i = 0; i < anchors.length(); i++) {
            if (!anchors.get(i).trim().equals("")) {
                anchorList.add(anchors.get(i));
            }
        }
        // No preselected link is passed; the old href and the filtered anchors prefill the link
        // popup.
        SelectLinkMediator.getInstance().showLinkPopup(_clientFactory, null, oldHref,
                          anchorList, new AsyncCallback<SelectedLink>() {
            @Override
            public void onSuccess(final SelectedLink link) {
                if (linkCallback != null) {
                    // The callback gets title, URL and a target of "_blank" for a new tab or ""
                    // otherwise.
                    JavascriptUtil.execute(linkCallback, link.getTitle(), link.getUrl(), link.isOpenInNewTab() ? "_blank" : "");
                }
            }

            @Override
            public void onFailure(final Throwable caught) {
            }
        }, new Command() {
            @Override
            public void execute() {
                // Closing the link popup without a choice runs the editor's cancel function.
                JavascriptUtil.execute0(cancelCallback);
            }
        });
    }

    @Override
    public void bindToEditor(final CKEditor editor, final int width) {
        // The width is stored before the API is wired up, so the popup methods can use it as soon
        // as they are reached. setupApi stores this handler in ONX._editorReferences keyed by
        // editor name. It also assigns ONX._onpopup, ONX._onvideo and ONX._onLinkPopup to the
        // editor's openPicSelectPopup, openVideoUploadPopup and openLinkSelectPopup properties.
        _editorWidth = width;
        setupApi(editor, this);
    }

    @CheckForNull
    private String tokenizeContentId(final String id) {
        final ItemId typedId;
        try {
            typedId = ItemId.parse(id);
        } catch (final IdParseException ex) {
            return null;
        }
        if (typedId instanceof JCMediaContentId) {
            return ((JCMediaContentId) typedId).accept(_contentIdTokenizer);
        }
        return null;
    }

    // TODO rewrite Into pure JavaScript?
    private native void setupApi(final CKEditor editor, final JustEditorPluginHandlerImpl _pluginHandler) /*-{
        $wnd.ONX._editorReferences[editor.name] = _pluginHandler;
        editor.openPicSelectPopup = $wnd.ONX._onpopup;
        editor.openVideoUploadPopup = $wnd.ONX._onvideo;
        editor.openLinkSelectPopup = $wnd.ONX._onLinkPopup;
    }-*/;
}
