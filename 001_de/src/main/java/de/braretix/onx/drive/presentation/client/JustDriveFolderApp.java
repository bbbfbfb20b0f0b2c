package de.braretix.onx.drive.presentation.client;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JustDriveFolderApp extends JavascriptAppWidget
{
	@Nonnull
	public static native JavaScriptObject getDriveFolderAppObject()
		/*-{
			return $wnd.ONX.DriveFolderApp;
		}-*/;

	private final GlobalId _rootItemId;
	private final CoreApp _coreApp;

	@CheckForNull
	private final Runnable _folderChangedCallback;

	public JustDriveFolderApp(CoreApp coreApp, GlobalId rootItemId, String historyBasename, @Nullable Runnable folderChangeCallback)
	{
		// The native app object is looked up at construction, so it must already be loaded on the
		// window.
		super(getDriveFolderAppObject(), null);
		_rootItemId = rootItemId;
		_coreApp = coreApp;
		_folderChangedCallback = folderChangeCallback;
		// Options are built once here; the locale and root id are captured then and are not
		// refreshed later.
		setOptions(getDriveOptions(LocaleInfo.getCurrentLocaleName(), rootItemId.asString(), historyBasename, folderChangeCallback != null,
			coreApp.getSimpleName()));
	}

	/**
	 * Invoked from JavaScript through folderChangedCallback; it does nothing when no callback was
	 * supplied.
	 */
	private void folderChangeCallback()
	{
		if (_folderChangedCallback != null)
		{
			_folderChangedCallback.run();
		}
	}

	@Nonnull
	private native JavaScriptObject getDriveOptions(String locale, String rootItemId, String historyBasename, boolean hasFolderChangeCallback,
		final String appName)
	/*-{
		var that = this;
		var onx = $wnd.onx;
		return {
			getLocale : $entry(function () {
				return locale;
			}),
			getCachedObject : $entry(function (key, callback) {
				return onx.X(key, callback, { appName : appName });
			}),
			putObject : $entry(function(object, callback) {
	            return onx.Y(object, function (updatedObject) {
	                callback(updatedObject);
	            }, { appName : appName });
	        }),
	        setObject : $entry(function (object) {
	            return onx.setObject(object);
	        }),
	        removeObject : $entry(function (object, callback) {
	        	return onx.Z(object, callback, { appName : appName });
	        }),
	        reloadInternal : $entry(function (key, callback) {
	            return onx.reloadInternal(key, callback);
	        }),
	        getBatchLoader : $entry(function (callback) {
	            return onx.getBatchLoader(callback);
	        }),
	        getSearch : $entry(function () {
	        	return $wnd.onx.search;
	        }),
			getVisitor : $entry(function () {
	            return $wnd.onx;
	        }),
	        rootItemId : rootItemId,
			visitItem : $entry(function(itemId) {
				var globalId = onx.parseGlobalId(itemId);
				return globalId.visit({
					deliverGerman: false,
					visitDefault : $entry(function(unknownGlobalId) {
						throw new Error("unsupported global id: " + unknownGlobalId);
					}),
					visitGlobalId: $entry(function (item) {
						throw new Error("unsupported global id: " + item.toTechnicalString());
					}),
					visitEntity : $entry(function(entityIdStr) {
						return onx.visitItem(globalId.getOnxItemId(), that.visitor);
					}),
					visitEntityOptional : $entry(function(entityIdOrNull) {
						return onx.visitItem(globalId.getOnxItemId(), that.visitor);
					}),
					visitPerson : $entry(function(personIdStr) {
						return onx.visitItem(globalId.getOnxItemId(), that.visitor);
					}),
					visitPersonOptional : $entry(function(personIdOrNull) {
						return onx.visitItem(globalId.getOnxItemId(), that.visitor);
					}),
					visitRandom : $entry(function(itemIdStr) {
						return onx.visitItem(globalId.getOnxItemId(), that.visitor);
					})
				});
			}),
			historyBasename : historyBasename,
			hasFolderChangeCallback : hasFolderChangeCallback,
			folderChangedCallback: $entry(function () {
				that.@de.braretix.onx.drive.presentation.client.JustDriveFolderApp::folderChangeCallback()();
			})
		};
	}-*/;

	@Nonnull
	public GlobalId getRootItemId()
	{
		return _rootItemId;
	}
}
