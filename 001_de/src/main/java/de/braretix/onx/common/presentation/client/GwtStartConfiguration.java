package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.presentation.shared.config.StartConfigurationField;

import javax.annotation.Nonnull;

/**
 * Extracts start configuration values from the current execution host (browser)
 * <p>
 * It is part of the UI package, since it depends on GWT.
 * Access to the execution host is done using a native JavaScript method.
 * */
public final class GwtStartConfiguration {

   private GwtStartConfiguration() {

   }

   /**
    * The field's value is the page's window global of the field's name (looked up with the "init_"
    * prefix, see {@link #get(String)}).
    */
   @Nonnull
   public static <T> T get(@Nonnull final StartConfigurationField<T> field) {

      // The field converts the raw string; a missing parameter arrives as the empty string, never
      // null.
      return field.convertFromString(get("init_" + field.getName()));
   }

   /**
    * <p>
    * This method gets a string field from the current execution time (host).
    * </p>
    * <p>
    * The String s has to start with either "meta_", if the name corresponds to a HTML meta-tag-name,
    * or with "init_" for a parameter that is added through UIBinder or added using a
    *
    * <pre>
    * <code>[module name].nocache.js?&lt;xx&gt;="&lt;some-string-value&gt;"
    * </pre>
    *
    * @param s
    *           The name of the desired parameter. Has to start with "meta_" or "init_".
    *           <pre>
    *    	 Tag-Example: &lt;meta name="init_someval" content="somevalcontent"&gt; Parameter-Ex. : <code>j.n.c.js?someval="any-str"</code>
    *        in both cases would call
    *        <code>get("init_someval");</code>
    *        </pre>
    *
    * @return The value corresponding to the desired parameter name s.
    */
   @Nonnull
   private static native String get(@Nonnull final String s)
   /*-{
   		if (s.startsWith("meta_")) {
   			var metas = $doc.getElementsByTagName('meta');
   		    var metaName = s.substring("meta_".length);

   		    for (var i = 0; i < metas.length; i++) {
   		        if (metas[i].getAttribute('name') == metaName) {
   		            return metas[i].getAttribute('content');
   		        }
   		    }
   		    return "";
   		}
   		else if (s.startsWith("init_")) {
   			return $wnd[s.substring("init_".length)] || "";
   		}
   		else {
   			return "";
   		}
   	}-*/;
}
