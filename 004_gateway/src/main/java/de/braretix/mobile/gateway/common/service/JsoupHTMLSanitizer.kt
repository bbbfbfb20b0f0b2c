/*
 * Cleans HTML fragments with Jsoup against one allow-list built once in the companion object, so
 * every call shares the same rules. The list extends Jsoup's relaxed set with app components,
 * icons, SVG and video, and the configured domain prefix serves as base URI.
 */
package de.braretix.mobile.gateway.common.service

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Safelist

class JsoupHTMLSanitizer(
  private val systemDomainPrefix: String,
) : HTMLSanitizer {

  companion object {
    // Attributes allowed on every tag
    private val customAttributes = arrayOf(
      "class",
      "contenteditable",
      "draggable",
      "focusable",
      "style",
      "translate",
    )

    /**
     * Turns off pretty printing, so Jsoup adds no indentation or line breaks of its own to the
     * cleaned output.
     */
    private val outputSettings: Document.OutputSettings = Document.OutputSettings().prettyPrint(false)

    /**
     * Tags and attributes not listed here or in the relaxed base set are dropped. Added tags
     * without their own addAttributes entry keep only the :all attributes. Relative URLs stay as
     * written instead of becoming absolute.
     */
    private val safelist =
      Safelist.relaxed()
        .preserveRelativeLinks(true)
        .addTags(
          "article",
          "button",
          "s",
          "app-profile-image-avatar",
          "app-prosemirror-drive-document",
          "app-prosemirror-drive-image",
          "app-prosemirror-drive-video",
          "app-prosemirror-internal-link",
          "app-prosemirror-person",
          "app-video-preview",
          "fa-icon",
          "mat-icon",
          "path",
          "svg",
          "video",
        )
        .addAttributes("a", "target")
        .addAttributes("app-prosemirror-drive-document", "drive-doc-id", "file-type", "text", "type")
        .addAttributes("app-prosemirror-drive-image", "id", "width", "height", "link", "text", "text-position")
        .addAttributes("app-prosemirror-drive-video", "id", "width", "height", "title")
        .addAttributes("app-prosemirror-internal-link", "anchorId", "id", "title", "type")
        .addAttributes("app-prosemirror-person", "profile-id", "description")
        .addAttributes("button", "type", "title")
        .addAttributes("h1", "data-id")
        .addAttributes("h2", "data-id")
        .addAttributes("h3", "data-id")
        .addAttributes("li", "data-list")
        .addAttributes("mat-icon", "role", "data-mat-icon-type")
        .addAttributes("path", "currentColor", "d")
        .addAttributes("svg", "data-icon", "data-prefix", "role", "viewBox")
        .addAttributes("video", "playsinline", "poster", "preload")
        .addAttributes(":all", *customAttributes)
  }

  override fun sanitize(html: String): String {
    // Relative links are resolved against systemDomainPrefix only to check their protocol; links
    // whose protocol fails the relaxed rules lose that attribute.
    return Jsoup.clean(html, systemDomainPrefix, safelist, outputSettings)
  }
}
