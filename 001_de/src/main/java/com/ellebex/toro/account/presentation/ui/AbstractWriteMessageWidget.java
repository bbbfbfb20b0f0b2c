/*
 * Base dialog for composing a message: an optional recipient row, a subject, and a body with a
 * character limit. Subclasses supply the title, the sending, and extra validation. On send,
 * validate writes its errors into a builder; any errors are shown HTML-escaped with line breaks.
 * Otherwise a blank subject first asks for confirmation, then the inputs are disabled, a loading
 * dialog is shown and sendMessage runs with the shared callback. Success closes both dialogs and
 * updates the parent; failure re-enables input. Cancel asks before discarding typed text.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.Mediated;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.client.ui.RemainingTextAreaWidget;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nullable;
import javax.annotation.OverridingMethodsMustInvokeSuper;

public abstract class AbstractWriteMessageWidget<T extends Widget> extends JCDialogBox {
  /**
   * Applied both as the text box's max length and when setSubject truncates a subject set from
   * code.
   */
  private static final int MAX_SUBJECT_LEN = 255;

  private static final BasicConstants BASIC = I18nMediator.BASIC;

  /**
   * May be null; when set, it is shown as the recipient row above the subject.
   */
  protected final T _additionalToWidget;

  /**
   * Read from host properties at construction; it sets both the counter's capacity and the upper
   * bound in validate.
   */
  private final int _maxChars;

  private final FlexTable _form = new FlexTable();

  private final RemainingTextAreaWidget _msgBody;

  private final TextBox _subject = new TextBox();

  private final LoadingDialog _loadingDialog = new LoadingDialog();

  private final JCButton _sendBtn = new JCButton(BASIC.absenden(), new SendClickHandler());

  private final Mediated _parent;

  /**
   * One instance is reused for every send attempt of this dialog. Both paths hide the loading
   * dialog that the send step centered.
   */
  private final ErrorHandlingAsyncCallback<Void> _sendMsgErrorHandlingAsyncCallback = new ErrorHandlingAsyncCallback<Void>() {
    @Override
    public void handleSuccess(final Void result) {
      _loadingDialog.hide();
      hide();
      WidgetUtil.showPopUp(2, BASIC.nachrichtGesendet());
      if (_parent != null) {
        _parent.update();
      }
    }

    @Override
    public void handleFailure(final Throwable ex) {
      _loadingDialog.hide();
      enableInputFields(true);
      super.handleFailure(ex);
    }

  };

  public AbstractWriteMessageWidget(final Mediated parent, final @Nullable T additionalToWidget) {
    super(false, true);

    _additionalToWidget = additionalToWidget;

    _maxChars = HostPropertiesMediator.getHostPropertiesBean().getMaxDirectMessageLength();

    _parent = parent;
    // Starts as max over max; with a limit of 500 the label reads 500/500.
    final Label charCount = new Label(Integer.toString(_maxChars) + "/" + Integer.toString(_maxChars));

    charCount.setStyleName("smallText");

    _subject.setMaxLength(MAX_SUBJECT_LEN);

    _msgBody = new RemainingTextAreaWidget(_maxChars, charCount);

    // Must be added before the subject row: addWidgetRow appends at getRowCount, so the recipient
    // lands in row 0.
    if (additionalToWidget != null) {
      addWidgetRow(new Label(BASIC.empfaenger() + ":"), additionalToWidget);
    }

    _sendBtn.addStyleName("msgSendBtn");
    addWidgetRow(new Label(BASIC.betreff() + ":"), _subject);
    final VerticalPanel vp = new VerticalPanel();
    vp.add(_msgBody);
    vp.add(charCount);
    addWidgetRow(new Label(BASIC.message() + ":"), vp);
    addButton(_sendBtn);
    addButton(new JCButton(BASIC.abbrechen(), new ConfirmHandler()));

    _form.addStyleName("writeMessage");

    setContent(_form);

    setText(getPopUpTitle());

  }

  protected abstract String getPopUpTitle();

  private void enableInputFields(final boolean active) {
    _subject.setEnabled(active);
    _msgBody.setEnabled(active);
    _sendBtn.setEnabled(active);
  }

  private void addWidgetRow(final Widget key, final Widget input) {

    // Rows appear in the order of the calls. Column 0 holds the top-aligned caption styled
    // "description", and column 1 holds the input styled "value".
    final int row = _form.getRowCount();
    _form.setWidget(row, 0, key);
    _form.setWidget(row, 1, input);
    _form.getCellFormatter().setStyleName(row, 0, "description");
    _form.getCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
    _form.getCellFormatter().setStyleName(row, 1, "value");

  }

  private final class SendClickHandler implements ClickHandler {
    @Override
    public void onClick(final ClickEvent event) {
      final StringBuilder errorBuilder = new StringBuilder();
      validate(errorBuilder);

      final String errors = errorBuilder.toString();
      if (ClientStringUtil.hasText(errors)) {
        // Escaping comes before the newline replacement, so the inserted <br /> tags stay markup
        // while the error text stays escaped.
        WidgetUtil.showPopUp(1, new HTML(SafeHtmlUtils.htmlEscape(errors)
            .replaceAll("\n", "<br />")));
      } else {
        final ClickHandler doSend = new ClickHandler() {
          @Override
          public void onClick(final ClickEvent eventInner) {
            enableInputFields(false);
            _loadingDialog.center();
            sendMessage(_subject.getText(), _msgBody.getText(), _sendMsgErrorHandlingAsyncCallback);
          }
        };
        // A blank subject is sent only through the confirm popup's handler; a non-blank one sends
        // at once. The inner handler ignores its event, so passing null is fine.
        if (StringUtil.isBlank(_subject.getText())) {
          ConfirmPopup.makeConfirmPopup(I18nMediator.BASIC_MESSAGES.sureYouWantToSendMsgWithout(BASIC.betreff()), doSend)
          .show();
        } else {
          doSend.onClick(null);
        }
      }
    }
  }

  private class ConfirmHandler implements ClickHandler {
    @Override
    public void onClick(final ClickEvent event) {
      // Closes at once when the subject and body are both empty. Otherwise the first popup choice
      // closes the dialog and the second, with a null handler, just keeps writing.
      if (isModified()) {
        ConfirmPopup confirm = ConfirmPopup.makeConfirmPopup(
            BASIC.looseChangesOnClose(),
            new ClickHandler() {
              @Override
              public void onClick(final ClickEvent eventInner) {
                hide();
              }
            }
            , null
            , BASIC.looseChanges()
            , BASIC.weiterschreiben()
            );
        confirm.show();
      } else {
        hide();
      }
    }

  }

  private boolean isModified() {
    return ClientStringUtil.hasText(_msgBody.getText()) || ClientStringUtil.hasText(_subject.getText());
  }

  public void setSubject(final String subject) {
    // Longer subjects are shortened with dots to fit MAX_SUBJECT_LEN.
    _subject.setText(StringUtil.limitStringWithDots(subject, MAX_SUBJECT_LEN));
  }

  public void setMsgBody(final String body) {
    _msgBody.setText(body);
    // Puts the cursor at the start of prefilled text.
    _msgBody.setCursorPos(0);
  }

  /**
   * Overrides must call super. Here the body gets at most one error: blank, or else longer than
   * _maxChars. Each entry ends with a newline that becomes a line break when shown.
   */
  @OverridingMethodsMustInvokeSuper
  protected void validate(final StringBuilder errorBuilder) {
    if (StringUtil.isBlank(_msgBody.getText())) {
      errorBuilder.append(BASIC.sendingEmptyMessagesNotPossible()).append("\n");
    } else if (_msgBody.getText().length() > _maxChars) {
      errorBuilder.append(I18nMediator.BASIC_MESSAGES.messageTextTooLong(_maxChars)).append("\n");
    }
  }

  /**
   * Implementations must complete asyncCallback; until they do, the loading dialog stays open and
   * the inputs stay disabled.
   */
  protected abstract void sendMessage(String subject, String body, AsyncCallback<Void> asyncCallback);
}
