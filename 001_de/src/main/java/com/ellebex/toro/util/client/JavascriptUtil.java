/*
 * Wraps JSNI snippets for calling JavaScript functions, reading and writing object properties,
 * pushing onto arrays and passing primitives where a JavaScriptObject is expected. The two map
 * converters build a fresh plain object and copy each entry through the matching setProperty
 * overload.
 */
package com.ellebex.toro.util.client;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.Map;

public final class JavascriptUtil {

   /**
    * Overloads take zero to four arguments; the methods are declared void, so any value the
    * function returns is discarded.
    */
   public static native void execute0(JavaScriptObject funct) /*-{
      return funct();
   }-*/;

   public static native void execute(JavaScriptObject funct, Object arg1) /*-{
      return funct(arg1);
   }-*/;

   public static native void execute(JavaScriptObject funct, Object arg1, Object arg2) /*-{
      return funct(arg1, arg2);
   }-*/;

   public static native void execute(JavaScriptObject funct, Object arg1, Object arg2, Object arg3) /*-{
      return funct(arg1, arg2, arg3);
   }-*/;

   public static native void execute(JavaScriptObject funct, Object arg1, Object arg2, Object arg3, Object arg4) /*-{
      return funct(arg1, arg2, arg3, arg4);
   }-*/;

   public static native void setProperty(JavaScriptObject obj, String propName, String value) /*-{
      obj[propName] = value;
   }-*/;

   /**
    * Stores the parsed result of JSON.parse, so value must be valid JSON, e.g. "[1,2]" stores an
    * array, or the parse throws.
    */
   public static native void setPropertyJSONInsecure(JavaScriptObject obj, String propName, String value) /*-{
      obj[propName] = JSON.parse(value);
   }-*/;

   public static native void setProperty(
         JavaScriptObject obj,
         String propName,
         JavaScriptObject value
   )
   /*-{
      obj[propName] = value;
   }-*/;

   public static native void setProperty(
         JavaScriptObject obj,
         String propName,
         boolean value
   )
   /*-{
      obj[propName] = value;
   }-*/;

   /**
    * Returns whatever the property holds, typed as String or int; the caller must know the
    * property actually holds that kind of value.
    */
   public static native String getStringProperty(JavaScriptObject obj, String propName) /*-{
      return obj[propName];
   }-*/;

   public static native int getIntProperty(JavaScriptObject obj, String propName) /*-{
      return obj[propName];
   }-*/;

   /**
    * Each map entry becomes one property on a new object, with the value stored as is.
    */
   public static JavaScriptObject toJSObject(
         Map<String, JavaScriptObject> propertyMap
   ) {
      JavaScriptObject js = JavaScriptObject.createObject();

      for (Map.Entry<String, JavaScriptObject> property : propertyMap.entrySet()) {
         setProperty(js, property.getKey(), property.getValue());
      }

      return js;
   }

   public static JavaScriptObject stringMapToJSObject(
         Map<String, String> propertyMap
   ) {
      JavaScriptObject js = JavaScriptObject.createObject();

      for (Map.Entry<String, String> property : propertyMap.entrySet()) {
         setProperty(js, property.getKey(), property.getValue());
      }

      return js;
   }

   public static native void pushArray(JavaScriptObject arr, int value) /*-{
      arr.push(value);
   }-*/;

   public static native void pushArray(JavaScriptObject arr, double value) /*-{
      arr.push(value);
   }-*/;

   public static native void pushArray(JavaScriptObject arr, Object value) /*-{
      arr.push(value);
   }-*/;

   /**
    * These overloads return the primitive itself, only retyped as JavaScriptObject.
    */
   public static native JavaScriptObject toJSObject(String value) /*-{
      return value;
   }-*/;

   public static native JavaScriptObject toJSObject(int value) /*-{
      return value;
   }-*/;

   public static native JavaScriptObject toJSObject(boolean value) /*-{
      return value;
   }-*/;
}
