/*
 * Client event naming a multi-wiki and its parent entity. Equality comes from the immutable base
 * class, which receives only the wiki id as its constructor argument.
 */
package de.braretix.onx.multiwiki.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.AbstractImmutableEqualsObject;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiVersionChangedEvent extends AbstractImmutableEqualsObject implements ClientEvent {
    private final MultiWikiId _multiWikiId;
    private final EntityId _parentId;

    public MultiWikiVersionChangedEvent(final MultiWikiId multiWikiId, final EntityId parentId) {
        // Only the wiki id goes to the base class; the parent id is kept in this class alone.
        super(multiWikiId);
        _multiWikiId = multiWikiId;
        _parentId = parentId;
    }

    @Nonnull
    public MultiWikiId getMultiWikiId() {
        return _multiWikiId;
    }

    @Nonnull
    public EntityId getParentId() {
        // Parent entity of the wiki, as passed to the constructor.
        return _parentId;
    }

}
