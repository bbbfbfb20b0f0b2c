/*
 * Registers on a WebDataBinder an editor for reified type T from two conversion lambdas, and
 * returns the binder so calls can chain.
 */
package de.braretix.mobile.gateway.util

import java.beans.PropertyEditorSupport

import org.springframework.web.bind.WebDataBinder

inline fun <reified T: Any> WebDataBinder.registerEditor(crossinline
    fromText: (String)->T, crossinline toText: (T)->String) =
    apply {
        registerCustomEditor(T::class.java, object:PropertyEditorSupport() {
            override fun setAsText(text: String?) {
                // Null text sets a null value and skips fromText.
                value = if (text != null) fromText(text) else null
            }

            override fun getAsText() = toText(value as T)
        })
    }
