/*
 * Theme editor for the default theme: it loads and saves through the controller's default-theme
 * calls, shows a control for every editable type, hides the default-theme switch and offers
 * loading factory defaults. The constructor starts initView, whose asynchronous success path calls
 * refresh to load the default theme into the controls.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.account.presentation.ui.PersonalStartPageHandler;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.design.client.model.FrontendTheme;
import de.braretix.onx.design.shared.model.ThemeAttributeType;

import javax.annotation.Nonnull;

public class DefaultThemeEditorPresenter extends AbstractThemeEditorPresenter {

	public DefaultThemeEditorPresenter( @Nonnull final ClientFactory clientFactory ) {
		super( null, clientFactory );

		this.initView();

		this._view.showDefaultThemeSwitch( false );

		this._view.setLoadDefaultDesignButtonText( clientFactory.localizedMessages().themeI18nMessages()
				.loadFactoryDefaults() );
	}

	@Override
	protected void saveTheme( final FrontendTheme theme, final AsyncCallback<FrontendTheme> asyncCallback ) {
		this._controller.updateDefaultTheme( theme, asyncCallback );
	}

	@Override
	protected void refresh() {
		this.refresh( false );
	}

	@Override
	protected void refreshImages() {
		this.refresh( true );
	}

	/**
	 * Fetches the default theme again; with true only image attributes replace current values,
	 * keeping other edits, and with false the whole result replaces the edited theme.
	 */
	private void refresh( final boolean onlyImages ) {
		this._controller.getDefaultTheme( new ErrorHandlingAsyncCallback<FrontendTheme>( this._clientFactory ) {

			@Override
			public void handleSuccess( final FrontendTheme result ) {
				if ( onlyImages ) {
					DefaultThemeEditorPresenter.this.initImages( result );
				} else {
					DefaultThemeEditorPresenter.this.init( result );
				}
			}
		} );
	}

	@Override
	public ThemeAttributeControl getControlForType( final ThemeAttributeType attributeType ) {
		return this._clientFactory.themeClientFactory().getControlForType( attributeType, null );
	}

	@Override
	protected Predicate<ThemeAttributeType> visibleInEditor() {
		return Predicates.alwaysTrue();
	}

	@Override
	protected String getReturnHistoryToken() {
		return PersonalStartPageHandler.token();
	}

	@Override
	public void handleLoadDefault() {
		// The factory default theme replaces every attribute of the edited theme through
		// initDefaulTheme; nothing is stored on the server until handleFinish saves.
		this._controller.getFactoryDefaultTheme( new ErrorHandlingAsyncCallback<FrontendTheme>( this._clientFactory ) {

			@Override
			public void handleSuccess( final FrontendTheme result ) {
				DefaultThemeEditorPresenter.this.initDefaulTheme( result );
			}
		} );
	}

	/**
	 * Left empty; the default-theme switch is hidden in the constructor.
	 */
	@Override
	public void handleUseDefault( final boolean bUseDefault ) {}

}
