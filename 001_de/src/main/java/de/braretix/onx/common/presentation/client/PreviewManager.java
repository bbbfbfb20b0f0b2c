/*
 * Static bridge from GWT code to a preview manager object that the page's JavaScript provides.
 * Each public method looks that object up through window.getPreviewManager, converts the document
 * id and the optional parent id to strings, and delegates. When the page provides no manager, the
 * link methods return empty strings and openPreview does nothing.
 */
package de.braretix.onx.common.presentation.client;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PreviewManager {

   private PreviewManager() {
   }

   /**
    * Returns null when window, getPreviewManager or its result is missing or falsy, so the public
    * methods can test the result against null.
    */
   @CheckForNull
   private static native JavaScriptObject getJustContextPreviewManager() /*-{
      return $wnd && $wnd.getPreviewManager && $wnd.getPreviewManager() || null;
   }-*/;

   @Nonnull
   private final native static String getPreviewLinkForCurrentLocation(JavaScriptObject previewManager, String documentId, @Nullable String parentId)/*-{
      return previewManager.getPreviewLinkForCurrentLocation(documentId, parentId);
   }-*/;

   @Nonnull
   private final native static String getPreviewLink(JavaScriptObject previewManager, String documentId, @Nullable String parentId)/*-{
      return previewManager.getPreviewLink(documentId, parentId);
   }-*/;

   private final native static void openPreview(JavaScriptObject previewManager, String documentId, @Nullable String parentId)/*-{
      previewManager.openPreview(documentId, parentId);
   }-*/;

   /**
    * Asks the page manager for a link tied to the current location, whereas getPreviewLink calls
    * the manager's plain getPreviewLink; a missing parent reaches JavaScript as null.
    */
   @Nonnull
   public static String getPreviewLinkForCurrentLocation(final DriveDocumentId documentId, @Nullable final ItemId parentId) {
      final JavaScriptObject justContextPreviewManager = getJustContextPreviewManager();
      // An empty string rather than null keeps the @Nonnull contract when no preview manager
      // exists.
      if (justContextPreviewManager == null) return "";
      return getPreviewLinkForCurrentLocation(justContextPreviewManager, documentId.getId(),
            parentId == null ? null : parentId.asString());
   }

   @Nonnull
   public static String getPreviewLink(final DriveDocumentId documentId, @Nullable final ItemId parentId) {
      final JavaScriptObject justContextPreviewManager = getJustContextPreviewManager();
      // Same fallback as above, so callers must treat an empty link as no preview.
      if (justContextPreviewManager == null) return "";
      return getPreviewLink(justContextPreviewManager, documentId.getId(),
            parentId == null ? null : parentId.asString());
   }

   public static void openPreview(final DriveDocumentId documentId, @Nullable final ItemId parentId) {
      final JavaScriptObject justContextPreviewManager = getJustContextPreviewManager();
      // Without a manager the call is ignored, with no error and no feedback.
      if (justContextPreviewManager == null) return;
      openPreview(justContextPreviewManager, documentId.getId(), parentId == null ? null : parentId.asString());
   }
}
