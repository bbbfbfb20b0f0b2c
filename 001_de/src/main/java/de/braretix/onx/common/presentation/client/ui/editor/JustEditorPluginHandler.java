package de.braretix.onx.common.presentation.client.ui.editor;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;

import de.braretix.gwt.ckeditor.CKEditor;

import javax.annotation.ParametersAreNullableByDefault;

/**
 * Callbacks of the CKEditor plugins. Parameters may be null; an absent attribute or link is passed
 * as null.
 */
@ParametersAreNullableByDefault
public interface JustEditorPluginHandler
{
    /**
     * Open a dialog to pick a picture from the list of uploaded files
     * Calls the saveClickedCB or the cancelCB if the selection unsuccessful
     *
     * @param oldSrc
     *        Value of src attribute of a selected image element.
     * @param oldWidth
     *        Value of width attribute of a selected img element.
     * @param oldHeight
     *        Value of height attribute of a selected img element.
     * @param oldHspace
     *        Value of hspace attribute of a selected img element.
     * @param oldVspace
     *        Value of vspace attribute of a selected img element.
     * @param oldBorder
     *        Value of border attribute of a selected img element.
     * @param oldAlignment
     *        Value of align attribute of a selected img element.
     * @param oldAlt
     *        Value of alt attribute of a selected img element.
     * @param saveClickedCB
     *        Function(src, width, height, hspace, vspace, border, alignment, alt) that inserts the selected image into the editor.
     * @param cancelCB
     *        Function that performs Cancel of picture insertion.
     */
    void openPicSelectPopup( final String oldSrc, final String oldWidth, final String oldHeight, final String oldHspace,
        final String oldVspace, final String oldBorder, final String oldAlignment, final String oldAlt,
        JavaScriptObject saveClickedCB, JavaScriptObject cancelCB );

    /**
     * Open a dialog to upload a Video file
     * Calls the successCB if the upload was successful
     *
     * @param successCB
     *        Function(url) that is called after a successful file upload. Url is file url that was returned by upload.
     */
    void openVideoUploadPopup( JavaScriptObject successCB );

    /**
     * Open a dialog to pick a link from list of available anchors on the current page.
     * Calls the saveClickedCB or cancelCB if creating/editing of the link canceled.
     *
     * @param oldHref
     *        Old href value of selected link (a null value if just text selected or new link needed)
     * @param anchors
     *        Available anchors on the current page
     * @param saveClickedCB
     *        Function(href) that is called on saving the anchor reference
     * @param cancelCB
     *        Function that is called on canceling anchor creation/editing
     */
    void openLinkSelectPopup( String oldHref, final JsArrayString anchors, JavaScriptObject saveClickedCB,
        JavaScriptObject cancelCB );

    /**
     * Binds {@link JustEditorPluginHandler} to the native {@link CKEditor} instance.
     * 
     * @param ignoreEditWindow 
     *        ignore Justsocial edit link editing window
     */
    public void bindToEditor( final CKEditor editor, int ignoreEditWindow );
}
