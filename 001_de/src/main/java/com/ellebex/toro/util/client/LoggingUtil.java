/*
 * Writes log messages to the browser console, but only while logging is enabled. Each public level
 * method wraps its output in a Callback and hands it to assertLoggingEnabled, which runs it unless
 * the host properties mark a system that is not for testing. Messages are prefixed with the
 * caller's short type name, and callNativeLogger picks the console method named after the level.
 * The deprecated helpers and trace call the console directly, without that check.
 */
package com.ellebex.toro.util.client;

import com.ellebex.toro.client.mediator.Callback;

import de.braretix.onx.common.shared.model.HostPropertiesBean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LoggingUtil {

   /**
    * Null until the host properties bean is known; while it stays null, messages are logged. Once
    * set from the bean it is cached and never read again.
    */
   private static Boolean _loggingEnebled = null;

   /**
    * Keeps only the text after the last dot: an instance of com.x.Foo with "hi" gives "Foo: hi"; a
    * null message prints as "null".
    */
   private static String buildFullMessage(final Object obj, final String message) {
      final String typeName = getTypeName(obj);
      final int lastIndexOf = typeName.lastIndexOf('.');
      final String baseTypeName = typeName.substring(lastIndexOf + 1);
      return baseTypeName + ": " + (message != null ? message : "null");
   }

   @Nonnull
   private static String getTypeName(@Nullable final Object obj) {
      if (obj == null) {
         return "null";
      }
      if (obj instanceof Class<?>) {
         return ((Class<?>)obj).getSimpleName();
      }
      return obj.getClass().getName();
   }

   /**
    * If the console has no method named by type, as can happen for "fatal", it falls back to
    * console.log with a "type: " prefix; with no console at all nothing happens.
    */
   private static native void callNativeLogger(final String type, final String message) /*-{
      if ($wnd.console && $wnd.console[type] && $wnd.console.log ) {
          $wnd.console[type](message);
      } else if ($wnd.console && $wnd.console.log ) {
          $wnd.console.log(type + ": " + message);
      }
   }-*/;

   /**
    * Runs the callback when the flag is still unknown or true; it skips it only once the bean says
    * this is not a testing system.
    */
   private static void assertLoggingEnabled(final Callback callback) {
      if (_loggingEnebled == null) {
         final HostPropertiesBean hostproperties = HostPropertiesMediator.getHostPropertiesBean();
         if (hostproperties != null) {
            _loggingEnebled = hostproperties.isTestingSystem();
         }
      }

      if (_loggingEnebled == null || _loggingEnebled) {
         callback.call();
      }
   }

   public static void debug(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("debug", buildFullMessage(caller, message));
         }
      });
   }

   public static void info(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("info", buildFullMessage(caller, message));
         }
      });
   }

   public static void log(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("log", buildFullMessage(caller, message));
         }
      });
   }

   public static void warn(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("warn", buildFullMessage(caller, message));
         }
      });
   }

   public static void error(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("error", buildFullMessage(caller, message));
         }
      });
   }

   /**
    * Builds the message, the throwable's message and one line per stack frame; message must be
    * non-null, because the StringBuilder constructor rejects null.
    */
   public static void error(final Object caller, final String message, @Nonnull final Throwable e) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            final StringBuilder output = new StringBuilder(message).append("\n");
            output.append(e.getMessage() + ":\n");
            final Object[] stackTrace = e.getStackTrace();

            for (final Object line : stackTrace) {
               output.append(line);
               output.append("\n");
            }

            callNativeLogger("error", buildFullMessage(caller, output.toString()));
         }
      });
   }

   public static void fatal(final Object caller, final String message) {
      assertLoggingEnabled(new Callback() {
         @Override
         public void call() {
            callNativeLogger("fatal", buildFullMessage(caller, message));
         }
      });
   }

   /**
    * These deprecated helpers use window.alert or console methods directly and ignore the logging
    * flag.
    */
   @Deprecated
   public static native void alert(String message)
   /*-{
      $wnd.alert(message);
   }-*/;

   @Deprecated
   public static native void profile(String label)
   /*-{
      $wnd.console.profile(label);
   }-*/;

   @Deprecated
   public static native void profileEnd(String label)
   /*-{
      $wnd.console.profileEnd(label);
   }-*/;

   public static native void trace()
   /*-{
       $wnd.console.trace();
   }-*/;

   /**
    * Lets callers run any code under the same logging check as the level methods.
    */
   public static void callWhenLoggingEnabled(final Callback callback) {
      assertLoggingEnabled(callback);
   }

   @Deprecated
   public static native void startDebugger()
   /*-{
      var set;
      debugger;
      // If the line above didn't work, i.e. you stepped onto the statement set=false,
      // set it manually:  set=true
      // Step over now and check the value of "set" to find out if the debugger is working.
      if (!set) {
      (function(){
         $wnd.alert('Please see instructions in the code above');
         })();
      }
   }-*/;

   @Deprecated
   public static native void time(final String label)
   /*-{
      $wnd.console.time(label);
   }-*/;

   @Deprecated
   public static native void timeEnd(final String label)
   /*-{
      $wnd.console.timeEnd(label);
   }-*/;

}
