/*
 * Defines a GraphQL query that lists wikis with onlySubscribedWikis set to true, limited to one
 * page of size entries. It follows the same pattern as the chapter query. The constants supply the
 * text, id and name, the variables adapter writes size, and the response adapter builds Data.
 * rootField hands the client the root selections tied to the Query type.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikisQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikisQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment
import de.braretix.mobile.gateway.wiki.generated.selections.SubscribedWikisQuerySelections

data class SubscribedWikisQuery(
  val size: Int
) : Query<SubscribedWikisQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubscribedWikisQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads and writes a JSON object for the data field.
   */
  override fun adapter(): Adapter<Data> = SubscribedWikisQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      de.braretix.mobile.gateway.wiki.generated.type.Query.type).selections(SubscribedWikisQuerySelections.__root).build()

  data class Data(
    val wikis: List<Wiki>
  ) : Query.Data

  /**
   * __typename is kept with the wiki fragment's fields, matching the two selections made on each
   * wikis element.
   */
  data class Wiki(
    val __typename: String,
    val subscribedWikiFragment: SubscribedWikiFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "60dbb7df4fe68d5edd809eed93a7ceb4d88ec550d82eb15e86905fa495d7979d"

    const val OPERATION_NAME: String = "SubscribedWikisQuery"

    /**
     * onlySubscribedWikis and page are literals in the text, so callers can change only size. For
     * example, size 5 asks for at most the first five subscribed wikis.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query SubscribedWikisQuery(${'$'}size: Int!) { wikis(onlySubscribedWikis: true, page: 0, size: ${'$'}size) { __typename ...subscribedWikiFragment } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment subscribedWikiFragment on Wiki { id title subscription { __typename ...subscriptionFragment } }"
  }
}
