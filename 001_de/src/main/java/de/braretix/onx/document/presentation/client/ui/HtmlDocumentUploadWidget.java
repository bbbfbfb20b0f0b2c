/*
 * Builds a file upload panel: a multipart POST form with any extra form widgets, a file picker and
 * a CSRF field, and upload and cancel buttons beneath it. A click on upload submits the form only
 * when no submit is pending and a file is chosen. The submit handler counts pending submits and
 * shows a loading dialog. The complete handler parses the JSON reply, lowers the count, hides the
 * dialog at zero and shows a result pop-up. A success swaps in a fresh file picker, and a
 * registered OnUploadHandler receives the outcome and the parsed reply.
 */
package de.braretix.onx.document.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.upload.HasCancelButton;
import de.braretix.onx.common.presentation.client.ui.upload.OnUploadHandler;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HtmlDocumentUploadWidget
    extends Composite
    implements OnUploadHandler.HasOnUploadHandler, HasCancelButton
{

    /**
     * Request field name under which the chosen file is posted.
     */
    private static final String FORM_NAME = "documentUploadFormElement";
    private static final String BR        = "<br />";

    private final JCButton _uploadButton                    = new JCButton( I18nMediator.DOCUMENT.uploadFile() );
    private final JCButton _cancelButton                    = new JCButton();
    private final LoadingDialog _loadingDialog              = new LoadingDialog();
    private final SimplePanel _fileUploadPanel              = new SimplePanel();
    /**
     * When false, only failed uploads get a pop-up and successes stay silent.
     */
    private       boolean _showMessagePopUpAfterUploadComplete = true;
    private       OnUploadHandler _onUpload;
    /**
     * Swapped for a new instance after each successful upload, so setAcceptedFileTypes acts on
     * whichever picker is current when it is called.
     */
    private       FileUpload _fileUpload;
    /**
     * Number of submits started but not yet completed. The dialog opens when this goes from 0 to 1
     * and closes when it goes from 1 to 0.
     */
    private       int _currentSubmitCount               = 0;

    public HtmlDocumentUploadWidget( final String p_actionUrl )
    {
        this( p_actionUrl, ImmutableList.of() );
    }

    public HtmlDocumentUploadWidget( final String p_actionUrl,
                                     final Iterable<? extends IsWidget> p_additionalFormElements )
    {
        // The form is built first because the upload button's click handler needs it in order to
        // submit it.
        final FormPanel formPanel = createForm( p_actionUrl, p_additionalFormElements );
        final FlowPanel buttonPanel = createButtonPanel( formPanel );

        final FlowPanel panel = new FlowPanel();
        panel.add( formPanel );
        panel.add( buttonPanel );

        panel.addStyleName( "documentUploadContainer" );
        panel.addStyleName( "uploadPanel" );

        initWidget( panel );
    }

    @Nonnull
    private FlowPanel createButtonPanel(final FormPanel p_formPanel) {
        final FlowPanel buttonPanel = new FlowPanel();

        _uploadButton.addClickHandler( new UploadClickHandler( p_formPanel ) );
        _uploadButton.addStyleName( "btn-ok" );
        buttonPanel.add( _uploadButton );

        _cancelButton.addStyleName( "btn-cancel" );
        buttonPanel.addStyleName( "btn-group-confirm" );
        buttonPanel.add( _cancelButton );
        return buttonPanel;
    }

    @Nonnull
    private FormPanel createForm(final String p_actionUrl, final Iterable<? extends IsWidget> p_additionalFormElements) {
        final FormPanel formPanel = new FormPanel();
        formPanel.setAction( p_actionUrl );
        // Multipart encoding with POST lets the browser send the file's contents along with the
        // form fields.
        formPanel.setEncoding( FormPanel.ENCODING_MULTIPART );
        formPanel.setMethod( FormPanel.METHOD_POST );

        formPanel.setWidget( createFormContent( p_additionalFormElements ) );

        formPanel.addSubmitHandler( new FileDocumentUploadSubmitHandler() );
        formPanel.addSubmitCompleteHandler( new FileDocumentUploadSubmitCompleteHandler() );
        return formPanel;
    }

    @Nonnull
    private Widget createFormContent( final Iterable<? extends IsWidget> p_additionalFormElements )
    {
        final FlowPanel panel = new FlowPanel();

        for ( final IsWidget widget : p_additionalFormElements )
        {
            panel.add( widget );
        }
        // Puts the first picker into _fileUploadPanel. Later pickers replace it inside that same
        // panel, so the file field keeps its place in the form.
        createAndAddNewFileUpload();
        panel.add( _fileUploadPanel );
        // Each submit carries the value of the XSRF-TOKEN cookie, as read when the form was built,
        // in the _csrf field.
        panel.add( new Hidden( "_csrf", Cookies.getCookie( "XSRF-TOKEN" ) ) );
        return panel;
    }

    private class FileDocumentUploadSubmitHandler implements FormPanel.SubmitHandler
    {

        @Override
        public void onSubmit( final FormPanel.SubmitEvent p_submitEvent )
        {
            // Only the first of overlapping submits opens the dialog; the others just raise the
            // count.
            if ( _currentSubmitCount == 0 )
            {
                _loadingDialog.center();
            }
            ++_currentSubmitCount;
        }
    }

    private void createAndAddNewFileUpload()
    {
        _fileUpload = new FileUpload();
        _fileUpload.setName( FORM_NAME );
        _fileUploadPanel.setWidget( _fileUpload );
    }

    public void setAcceptedFileTypes( final Iterable<String> p_acceptedFileTypes )
    {
        // An empty list leaves the picker untouched; e.g. [".pdf", ".doc"] sets
        // accept=".pdf,.doc".
        if ( !Iterables.isEmpty( p_acceptedFileTypes ) )
        {
            _fileUpload.getElement().setAttribute( "accept", Joiner.on( "," ).join( p_acceptedFileTypes ) );
        }
    }

    private class FileDocumentUploadSubmitCompleteHandler implements FormPanel.SubmitCompleteHandler
    {

        @Override
        public void onSubmitComplete( final FormPanel.SubmitCompleteEvent p_submitCompleteEvent )
        {
            // The server response is expected to be a JSON object whose "status" is a string, and an
            // error response to hold an "error" string. Any status other than "ok", and any other
            // response, is treated as an error.
            JSONObject serverData = null;
            // Starts as an error with empty text, so if parsing throws (a non-object reply, a
            // missing key or a non-string value), the catch leaves the result failed with no
            // server message.
            boolean errorOccured = true;
            String error = "";
            try
            {
                serverData = JSONParser.parseStrict( p_submitCompleteEvent.getResults() ).isObject();
                errorOccured = !serverData.get( "status" ).isString().stringValue().equals( "ok" );
                if ( errorOccured )
                {
                    error = serverData.get( "error" ).isString().stringValue();
                }
            }
            catch ( final RuntimeException e )
            {
                LoggingUtil.info( this, "unexpected upload response" );
            }
            // Read from the picker before a success replaces it. The directory part is removed and
            // the name is HTML-escaped, because it goes into an HTML message.
            final String escapedFilename = HTMLUtil.htmlEscape( getFilenameWithoutDir( _fileUpload.getFilename() ) );

            final String resultMessage;

            if ( !errorOccured )
            {
                resultMessage = escapedFilename + ": " + I18nMediator.DOCUMENT.uploadSuccess();
                // Only a success clears the selection; after an error the chosen file stays in
                // place for another try.
                createAndAddNewFileUpload();
            }
            else
            {
                // The error message is the filename, a break, the server's error text, and another
                // break; the text is empty when the reply could not be read.
                resultMessage = escapedFilename + ":" + BR +
                                error + BR;
            }

            // Only the completion of the last pending submit hides the dialog and may show a
            // pop-up. Errors are shown even when success pop-ups are switched off.
            if ( --_currentSubmitCount == 0 )
            {
                _loadingDialog.hide();

                if ( _showMessagePopUpAfterUploadComplete || errorOccured )
                {
                    // 1 = error pop-up, 2 = success pop-up
                    final int status = errorOccured ? 1 : 2;

                    WidgetUtil.showPopUp( status, new HTML( resultMessage ) );
                }
            }

            if ( _onUpload != null )
            {
                // serverData is null here when parsing failed, and it is passed as the single
                // element of the list.
                _onUpload.onUpload( !errorOccured, Lists.newArrayList( serverData ) );
            }
        }
    }

    private class UploadClickHandler implements ClickHandler
    {
        private final FormPanel _formPanel;

        public UploadClickHandler( @Nonnull final FormPanel p_formPanel )
        {
            _formPanel = p_formPanel;
        }

        @Override
        public void onClick( final ClickEvent p_clickEvent )
        {
            // Clicks while a submit is pending are ignored, so this button cannot start a second
            // post before the first completes.
            if ( _currentSubmitCount == 0 )
            {
                // An empty or whitespace-only filename counts as no file chosen and shows the
                // error pop-up (status 1) instead of submitting.
                final String file = _fileUpload.getFilename().trim();
                if ( file.length() > 0 )
                {
                    _formPanel.submit();
                }
                else
                {
                    WidgetUtil.showPopUp( 1, I18nMediator.BASIC_CONSTANTS.noFileSelectedToUpload() );
                }
            }
        }
    }

    @Override
    public void setOnUploadHandler( final OnUploadHandler p_onUploadHandler )
    {
        _onUpload = p_onUploadHandler;
    }

    @Nonnull
    private static String getFilenameWithoutDir( final String p_filenameWithPath )
    {
        // Removes the forward-slash path first and then the backslash path; e.g.
        // "C:\docs\report.pdf" gives "report.pdf", and "a/b/c.txt" gives "c.txt".
        return textAfterSeparator( textAfterSeparator( p_filenameWithPath.trim(), "/" ), "\\" );
    }

    @Nonnull
    private static String textAfterSeparator( final String s, final String separator )
    {
        // Uses the last occurrence of the separator, so a trailing separator gives an empty
        // result; e.g. "dir/" gives "".
        final int index = s.lastIndexOf( separator );
        if ( index < 0 )
        {
            return s;
        }
        return s.substring( index + 1 );
    }

    public void setShowMessagePopUpAfterUploadComplete( final boolean p_showMessagePopUpAfterUploadComplete )
    {
        _showMessagePopUpAfterUploadComplete = p_showMessagePopUpAfterUploadComplete;
    }

    @Override
    public void addCancelClickHandler( final String p_cancelButtonText, final ClickHandler p_clickHandler )
    {
        // Each call adds another handler rather than replacing earlier ones, and it also sets the
        // button's text.
        _cancelButton.addClickHandler( p_clickHandler );
        _cancelButton.setText( p_cancelButtonText );
        _cancelButton.setVisible( true );
    }
}
