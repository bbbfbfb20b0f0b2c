/*
 * Acts as a placeholder panel that asks the mediator for the real SelectLinkWidgetImpl and shows
 * it once it arrives. Calls made before then are queued as commands and replayed after loading, so
 * callers can use this widget straight away.
 */
package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SelectLinkWidget extends SimplePanel {

  /**
   * Pending commands are held here until the real widget exists.
   */
  private final List<Command> _commands= new ArrayList<Command>();
  
  /**
   * This stays null until the mediator delivers the widget; a non-null value means loading has
   * finished.
   */
  private SelectLinkWidgetImpl _selectLinkWidgetImpl = null;

  public SelectLinkWidget(@Nonnull final ClientFactory clientFactory,
                          @Nullable final EntityId currentEntityId,
                          final String oldHref,
                          @Nonnull final List<String> anchors,
                          final AsyncCallback<SelectedLink> callback,
                          final Command cancelCallback) {
    
    SelectLinkMediator.getInstance().createLinkPopupWidget(clientFactory, currentEntityId, oldHref, anchors, callback,
            cancelCallback, new AsyncCallback<SelectLinkWidgetImpl>() {
      
      @Override
      public void onSuccess(SelectLinkWidgetImpl w) {
        _selectLinkWidgetImpl = w;
        setWidget(w);
        // Commands queued before loading are replayed only once the widget is in place.
        runCommandsWhenLoaded();
      }
      
      @Override
      public void onFailure(Throwable caught) {
      }
    });
  }

  private void runCommandsWhenLoaded() {
    // Before loading, this does nothing, and the queued commands wait for the success callback.
    if (_selectLinkWidgetImpl != null) {
      for (Command c : _commands) {
        c.execute();
      }
      // Clearing the queue makes each command run exactly once.
      _commands.clear();
    } 
  }
  
  public void clearInput() {
    _commands.add(new Command() {
      
      @Override
      public void execute() {
        // This runs only through runCommandsWhenLoaded, which checks first, so the implementation
        // is not null here.
        _selectLinkWidgetImpl.clearInput();        
      }
    });
    runCommandsWhenLoaded();
  }
}
