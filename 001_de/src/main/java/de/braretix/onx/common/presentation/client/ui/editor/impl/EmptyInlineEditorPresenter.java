/*
 * Supplies one shared presenter that ignores every editor event; the factory pairs it with the
 * preload editor view. Both flag queries answer true, so that view clears its content on unload
 * and resets on load.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;

public enum EmptyInlineEditorPresenter implements InlineEditorView.Presenter
{
    INSTANCE;

    @Override
    public void onEdit( boolean respectLock )
    {
    }

    @Override
    public void onSave( boolean sendNotificationToSubscribers )
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onContentClick( boolean respectLock )
    {
    }

    @Override
    public void onChange( boolean dirty )
    {
    }

    @Override
    public void onUnload()
    {
    }

    @Override
    public boolean clearOnUnload()
    {
        return true;
    }

    @Override
    public boolean resetOnLoad()
    {
        return true;
    }
}
