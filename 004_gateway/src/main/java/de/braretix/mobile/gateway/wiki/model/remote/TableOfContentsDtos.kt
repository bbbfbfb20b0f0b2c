/*
 * Converts a generated table-of-contents DTO into the local model, keeping the translated items
 * and, when translation metadata supplies them, the source-language items.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsDto
import de.braretix.mobile.gateway.wiki.model.local.TableOfContents

fun TableOfContentsDto.toTableOfContents(): TableOfContents = TableOfContents(
    items = items.toTableOfContentItems(),
    sourceItems = translationMetaData?.sourceData?.items?.toTableOfContentItems()
)
