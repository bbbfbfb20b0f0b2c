package de.braretix.onx.common.presentation.client.ui;

import de.braretix.gwt.ckeditor.CKEditor;
import de.braretix.gwt.ckeditor.RichTextEditor;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The HTML editor with the toolbar of the installation whose pictures (and videos, links) go through the editor
 * plugins, uploaded pictures into the album of the given parent.
 */
public class RichTextEditorWithAlbum extends RichTextEditor {

	/**
	 * @param parentId the item whose album takes the uploaded pictures, null for none
	 * @param width the width of the editor (CSS)
	 * @param height the height of the editor (CSS)
	 */
	public RichTextEditorWithAlbum(@Nullable final GlobalId parentId, @Nonnull final String width,
			@Nonnull final String height, @Nonnull final ClientFactory clientFactory) {
		super(width, height);
		// Toolbar and language are set before init() at the end of the constructor.
		setToolbar(clientFactory.getHostPropertiesBean().getEditorToolbar());
		setLanguage(com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale().getLocaleName());
		if (parentId != null) {
			// Without a parent there is no album, so the plugins are not bound.
			addInstanceReadyListener(new CKEditor.CKEditorListener() {
				// Bound once the editor is ready, when the width read below is that of the
				// laid-out editor.
				@Override
				public void handleEvent(final CKEditor editor) {
					// pictures wider than the editor are scaled to its width
					clientFactory.editorClientFactory().getEditorPluginHandler(parentId).bindToEditor(editor,
							getOffsetWidth());
				}
			});
		}
		init();
	}
}
