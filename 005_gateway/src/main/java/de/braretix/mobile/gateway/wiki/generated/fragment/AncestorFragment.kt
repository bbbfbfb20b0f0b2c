/*
 * Holds the title string that AncestorFragmentImpl_ResponseAdapter reads as fragment data.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

data class AncestorFragment(
  val title: String,
) : Fragment.Data
