/*
 * Hosts an AngularJS app inside a GWT widget. The widget's div stays empty until it is attached;
 * then onLoad builds an inner element, bootstraps the named module on it and moves the app to the
 * configured ui-router state. The inner element carries either the given directive as an attribute
 * or a ui-view div. Events reach the app by calling onReceive on the inner element's isolate
 * scope, and they are dropped while the widget is detached. Detaching removes the event handlers,
 * destroys the app's scope and clears the element, so each attach starts a fresh app.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.base.Strings;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.model.NgUiState;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AngularAppWidget extends Widget {
	/**
	 * onUnload uses this helper to remove the handlers registered with the event manager.
	 */
	private final EventManager.EventManagerHelper _eventManagerHelper;
	private final String _appName;
	/**
	 * Not final, because gotoNgState updates them; the next attach restores the last requested
	 * state, not the initial one.
	 */
	private String _stateName;
	private String _stateParamsString;
	/**
	 * Non-null only while the widget is attached; fireEvent treats null as meaning no app is
	 * running.
	 */
	private DivElement _angularElement = null;
	private final String _directiveName;

	private AngularAppWidget(String appName, @Nullable String directiveName, EventManager eventManager, @Nullable String stateName, @Nullable String stateParamsString) {
		_eventManagerHelper = new EventManager.EventManagerHelper(eventManager);

		_appName = appName;
		_stateName = stateName;
		_stateParamsString = stateParamsString;
		_directiveName = directiveName;
		DivElement divElement = Document.get().createDivElement();
		setElement(divElement);
	}

	private void createAngularElement() {
		// Removes any leftover children so that only one app element sits inside the widget's div.
		getElement().removeAllChildren();

		_angularElement = Document.get().createDivElement();
		getElement().appendChild(_angularElement);

		// With a directive name, the element gets that attribute. With a null or empty name, it
		// gets a ui-view child for ui-router instead.
		if (!Strings.isNullOrEmpty(_directiveName)) {
			_angularElement.setAttribute(_directiveName, "");
		} else {
			DivElement uiViewWrapper = Document.get().createDivElement();
			uiViewWrapper.setAttribute("ui-view", "");
			_angularElement.appendChild(uiViewWrapper);
		}

		initApp(_appName, _angularElement, this);
	}

	@Nonnull
	public static AngularAppWidget usingUiRouter(String appName, EventManager eventManager, @Nullable String stateName, @Nullable String stateParamsString) {
		return new AngularAppWidget(appName, null, eventManager, stateName, stateParamsString);
	}

	@Nonnull
	public static AngularAppWidget usingUiRouter(String appName, ClientFactory clientFactory, @Nullable String stateName, @Nullable String stateParamsString) {
		return new AngularAppWidget(appName, null, clientFactory.eventManager(), stateName, stateParamsString);
	}

	@Nonnull
	public static AngularAppWidget usingDirective(String appName, String directiveName, EventManager eventManager, @Nullable String stateName, @Nullable String stateParamsString) {
		return new AngularAppWidget(appName, directiveName, eventManager, stateName, stateParamsString);
	}

	@Nonnull
	public static AngularAppWidget usingDirective(String appName, String directiveName, ClientFactory clientFactory, @Nullable String stateName, @Nullable String stateParamsString) {
		return new AngularAppWidget(appName, directiveName, clientFactory.eventManager(), stateName, stateParamsString);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		createAngularElement();
		// The state is applied after bootstrap because the event goes to the scope that bootstrap
		// creates.
		gotoDefinedNgState();
	}

	@Override
	protected void onUnload() {
		super.onUnload();

		// Handlers are removed first, then the app is torn down, and then _angularElement is
		// nulled so later fireEvent calls return false.
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();

		removeApp(_angularElement);
		getElement().removeAllChildren();
		_angularElement = null;
	}

	public void gotoNgState(String stateName, @Nullable String stateParamsString) {
		// Stored before the event is sent, so even when no app is running and the event is
		// dropped, the state is applied on the next attach.
		_stateParamsString = stateParamsString;
		_stateName = stateName;
		fireEvent("jcOnGotoState", NgUiState.create(stateName, stateParamsString).toJSON());
	}

	public boolean fireEvent(String eventName, String eventData) {
		// Returns false and sends nothing while detached. A true result only means the event was
		// handed to the scope.
		if (_angularElement == null) {
			return false;
		}
		fireEvent(_angularElement, eventName, eventData);
		return true;
	}

	private void gotoDefinedNgState() {
		// With a null or empty state name, the app keeps the state it starts in.
		if (!Strings.isNullOrEmpty(_stateName)) {
			gotoNgState(_stateName, _stateParamsString);
		}
	}

	/**
	 * Stores the injector on angular as $globalInjector, then broadcasts jcGwtEvent with the name
	 * jcOnAppInjectorInitialized, passing this widget as the last argument.
	 */
	private static native void initApp(String appName, Element appElement, AngularAppWidget appWidget) /*-{
		var injector = $wnd.angular.bootstrap(appElement, [ appName ]);

		$wnd.angular.$globalInjector = injector;
		injector.get('$rootScope').$broadcast(
			'jcGwtEvent',
			"jcOnAppInjectorInitialized",
			"",
			appWidget
		);
	}-*/;

	/**
	 * The global injector is deleted and the element emptied before the chosen scope is destroyed.
	 */
	private static native void removeApp(Element angularElement) /*-{
		var $ = $wnd.angular.element;

		// Without debug info the element has no ng-scope class and no scope data; the injector
		// that bootstrap stores on it still gives the app's root scope.
		var injector = $(angularElement).injector();
		var scope = $(angularElement).hasClass('ng-scope') ?
			$(angularElement).scope() : injector && injector.get('$rootScope');

		delete $wnd.angular.$globalInjector;
		$(angularElement).empty();

		if (scope != null) {
			scope.$destroy();
		}
	}-*/;

	/**
	 * Passes onReceive an object holding the event name and the data string; gotoNgState sends the
	 * state as JSON this way.
	 */
	private static native void fireEvent(Element element, String eventName, String eventData) /*-{
    var scope = $wnd.angular.element(element).isolateScope();
		scope.onReceive({eventName: eventName, eventData: eventData});
  }-*/;
}
