/*
 * Wraps an upload widget built by a factory in a flow panel and passes its upload events on to one
 * handler that can be replaced at any time. Unless the static flag was set before construction,
 * the constructor calls the factory with a ConstructionHelper, connects the inner widget to the
 * forwarding handler and adds it to the panel. When the flag is set, no inner widget exists and
 * cancel handlers are ignored. Checkboxes registered through the helper during the factory call
 * are later shown, hidden and cleared together. postParamsSupplier turns one checkbox's state into
 * upload parameters when asked.
 */
package de.braretix.onx.common.presentation.client.ui.upload;

import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.collect.Maps;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasName;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Upload-Widget, welches in der Lage ist, einen Anhang hochzuladen.
 */
public abstract class UploadWidget<H extends IsWidget & OnUploadHandler.HasOnUploadHandler & HasCancelButton> extends Composite implements OnUploadHandler.HasOnUploadHandler, HasCancelButton {

	/**
	 * Shared by every instance. Only widgets constructed after setFlashWorks see it as true, and
	 * nothing in this class sets it back to false.
	 */
	private static boolean _flashWorks = false;

	@SuppressFBWarnings(
			value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD",
			justification = "This is clientcode, javascript is singlethreaded")
	public static void setFlashWorks() {
		_flashWorks = true;
	}

	/**
	 * Null whenever the flag was true at construction, so each use has to check for null first.
	 */
	protected H _html;

	private static class CheckboxWrapper<T extends IsWidget & HasValue<Boolean> & HasEnabled> {
		private final T _value;

		CheckboxWrapper(@Nonnull final T value) {
			_value = value;
		}
	}

	private final Panel                            _content                = new FlowPanel();
	private final List<CheckboxWrapper<?>>         _notifyOthersCheckboxes = new ArrayList<>(2);
	/**
	 * Non-static, so each registration goes into the list of the widget whose constructor created
	 * this helper. Registered checkboxes are switched to enabled.
	 */
	protected class ConstructionHelper {
		@Nonnull
		public <T extends IsWidget & HasValue<Boolean> & HasEnabled> T registerNotifyOthersCheckbox(@Nonnull final T checkbox) {
			checkbox.setEnabled(true);
			_notifyOthersCheckboxes.add(new CheckboxWrapper<>(checkbox));
			return checkbox;
		}
	}

	private OnUploadHandler _onUpload;

	/**
	 * Listener ist dazu da, immer nur einen Listener am Browser-Widget(Flash/HTML5) anzumelden, dieser Listener reicht das Event nur an
	 * den Listener-Consumer durch.
	 */
	private final OnUploadHandler _localOnUploadHandler = new OnUploadHandler() {
		@Override
		public void onUpload(final boolean success, final List<JSONObject> serverData) {
			// Events that arrive before setOnUploadHandler, or while it holds null, are dropped.
			// The current handler is read at each event, so replacing it needs no new registration
			// on the inner widget.
			if (_onUpload != null) {
				_onUpload.onUpload(success, serverData);
			}
		}
		@Override
		public void onUploadStarted() {
			if (_onUpload != null) {
				_onUpload.onUploadStarted();
			}
		}
	};

	protected UploadWidget(@Nonnull final Function<ConstructionHelper, H> htmlWidgetSupplier) {
		// Makes the flow panel this composite's root, whether or not an inner widget is added to
		// it afterwards.
		initWidget(_content);
		if (_flashWorks) {
			_html = null;
		} else {
			_html = htmlWidgetSupplier.apply(new ConstructionHelper());
			_html.setOnUploadHandler(_localOnUploadHandler);
			_content.add(_html);
		}
	}

	/**
	 * Setzt den Listener, der Events zum Upload bekommt.
	 *
	 * @param onUploadHandler
	 *            Der Handler.
	 */
	@Override
	public void setOnUploadHandler(final OnUploadHandler onUploadHandler) {
		_onUpload = onUploadHandler;
	}

	@Override
	public void addCancelClickHandler(final String text, final ClickHandler clickHandler) {
		if (_html != null) {
			_html.addCancelClickHandler(text, clickHandler);
		}
	}

	public void setNotifyOthersVisible(final boolean notifyOthersVisible) {
		for (final CheckboxWrapper<?> notifyOthersCheckbox : _notifyOthersCheckboxes) {
			notifyOthersCheckbox._value.asWidget().setVisible(notifyOthersVisible);
			// Hiding also unchecks, so a hidden checkbox cannot add its parameter through
			// postParamsSupplier. Showing it again leaves it unchecked.
			if (!notifyOthersVisible) {
				notifyOthersCheckbox._value.setValue(Boolean.FALSE);
			}
		}

	}
	@Nonnull
	protected static <T extends HasValue<Boolean> & HasName> Supplier<Map<String, String>> postParamsSupplier(@Nonnull final T notifyOthersCheckbox, @Nonnull final Map<String, String> postParams) {
		return new Supplier<Map<String, String>>() {
			@Override
			public Map<String, String> get() {
				// Checked on every get(), so the state at upload time counts. Example: postParams
				// {a=1} and a checked box named "notify" give a new map {a=1, notify=on}. An
				// unchecked or null value returns the given map itself.
				if (Boolean.TRUE.equals(notifyOthersCheckbox.getValue())) {
					final Map<String, String> result = Maps.newHashMap(postParams);
					result.put(notifyOthersCheckbox.getName(), "on");
					return result;
				}
				return postParams;
			}
		};
	}
}
