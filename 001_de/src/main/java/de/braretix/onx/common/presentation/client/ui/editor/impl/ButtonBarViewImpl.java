/*
 * Builds a save/cancel button bar from a UiBinder template and forwards its clicks to the
 * presenter given at construction. Binding in the constructor fills the four @UiField widgets. The
 * outer panel is the widget handed to callers, so attaching or removing the bar moves every button
 * together. A save click passes along the current state of the notify-subscribers check box, which
 * the owner can hide through setNotificationCheckBoxVisible.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.editor.ButtonBarView;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Simple button bar with two buttons, save and cancel.
 */
@ParametersAreNonnullByDefault
public class ButtonBarViewImpl implements ButtonBarView
{
    @UiTemplate( "ButtonBarViewImpl.ui.xml" )
    interface ButtonBarViewImplUIBinder extends UiBinder<FlowPanel, ButtonBarViewImpl>
    {
    }

    /**
     * GWT.create produces the binder for the template named above; one static instance serves
     * every bar.
     */
    private static final ButtonBarViewImplUIBinder UIBINDER = GWT.create( ButtonBarViewImplUIBinder.class );

    @UiField
    FlowPanel _buttonPanel;

    @UiField
    InlineCheckBox _sendNotificationToSubscribers;

    @UiField
    JCButton _saveButton;

    @UiField
    JCButton _cancelButton;

    private final ButtonBarView.Presenter _presenter;

    public ButtonBarViewImpl( ButtonBarView.Presenter presenter )
    {
        _presenter = presenter;

        // Until this runs the @UiField widgets are null, so binding must finish in the constructor
        // before asWidget or any setter is used.
        UIBINDER.createAndBindUi( this );
    }

    @Override
    public Widget asWidget()
    {
        return _buttonPanel;
    }

    @UiHandler( "_saveButton" )
    public void handleSaveClick( ClickEvent event )
    {
        // The check box is read at click time, and its value reaches the presenter as the
        // send-notification flag.
        _presenter.onSave( _sendNotificationToSubscribers.getValue() );
    }

    @UiHandler( "_cancelButton" )
    public void handleCancelClick( ClickEvent event )
    {
        _presenter.onCancel();
    }

    /**
     * Disables/enables the save button on the button bar
     * 
     * @param enabled
     *        <code>true</code> if the save button should be enabled
     */
    @Override
    public void setSaveButtonEnabled( boolean enabled )
    {
        _saveButton.setEnabled( enabled );
    }

    @Override
    public void removeFromParent()
    {
        // Detaches the whole panel rather than single buttons, so the check box goes with it.
        _buttonPanel.removeFromParent();
    }

    @Override
    public void setNotificationCheckBoxVisible( boolean visible )
    {
        _sendNotificationToSubscribers.setVisible( visible );
    }
}
