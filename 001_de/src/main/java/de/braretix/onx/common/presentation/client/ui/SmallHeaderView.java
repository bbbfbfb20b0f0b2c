package de.braretix.onx.common.presentation.client.ui;

/**
 * SmallHeaderView, with the methods its implementations and callers use.
 */
public interface SmallHeaderView {
}
