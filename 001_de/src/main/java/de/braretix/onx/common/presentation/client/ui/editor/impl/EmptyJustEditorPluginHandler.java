/*
 * Supplies one shared plugin handler whose methods all do nothing, used by the factory for the
 * preload editor view. None of the picture, video or link methods calls the callbacks it is given,
 * so a dialog request from that editor never gets an answer.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;

import de.braretix.gwt.ckeditor.CKEditor;
import de.braretix.onx.common.presentation.client.ui.editor.JustEditorPluginHandler;

public enum EmptyJustEditorPluginHandler implements JustEditorPluginHandler
{
    INSTANCE;

    @Override
    public void openPicSelectPopup( String oldSrc, String oldWidth, String oldHeight, String oldHspace,
        String oldVspace, String oldBorder, String oldAlignment, String oldAlt,
        JavaScriptObject saveClickedByDialogCB, JavaScriptObject cancelByDialogCB )
    {
    }

    @Override
    public void openVideoUploadPopup( JavaScriptObject successCB )
    {
    }

    @Override
    public void openLinkSelectPopup( String oldHref, JsArrayString anchors,
        final JavaScriptObject saveClickedByDialogCB, final JavaScriptObject cancelByDialogCB )
    {
    }

    /**
     * Declared native with an empty JavaScript body, so binding leaves the CKEditor instance
     * untouched.
     */
    @Override
    public native void bindToEditor( CKEditor editor, int ignoreEditWindow )
    /*-{
        // nothing 
    }-*/;
}
