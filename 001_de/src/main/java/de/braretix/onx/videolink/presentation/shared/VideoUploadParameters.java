package de.braretix.onx.videolink.presentation.shared;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.ItemType;

/**
 * Konstanten, die fuer Parameter fuer den Upload eines Videos verwendet werden,
 * der ueber einen Upload-Service stattfindet.
 */
public class VideoUploadParameters {

    /** Titel des Videos */
    public static final String TITLE = "title";

    /** Parent-Id ({@link GlobalId}) */
    public static final String PARENT_ID = "parentId";

    /** Datei des Videos */
    public static final String FILE = "file";

    /**
     * Soll bei Erstellung (also vor allem beim Entitaet anlegen) eine
     * Benachrichtigung an alle Subscriber (abgesehen vom Ersteller) verschickt
     * werden?
     */
    public static final String NOTIFY_OTHER_USERS = "notifyOtherUsers";

    /**
     * Parent-Typen, bei denen das Benachrichtigen der anderen Nutzer moeglich
     * ist und immer im Parameter {@link VideoUploadParameters#PARENT_ID} steht.
     */
    public static final ImmutableSet<ItemType> NOTIFICATION_POSSIBLE_PARENT_TYPES = ImmutableSet
            .of(ItemType.ENTITY, ItemType.PROFILE);
}
