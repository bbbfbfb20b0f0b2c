package de.braretix.onx.container.presentation.client.ui;

/**
 * EntityCreateBaseDataView, with the methods its implementations and callers use.
 */
public interface EntityCreateBaseDataView extends EntityCreateOrEditBaseDataView {

}
