/*
 * Describes the GraphQL mutation that adds a comment, in the form the Apollo runtime needs to send
 * it and read its reply. A caller builds it from an AddCommentInput, serializeVariables writes
 * that input as JSON variables, and the runtime sends either the document text or its id. The
 * adapter then decodes the reply into Data, and rootField's selections let a normalized cache
 * store the result. All constants sit in the companion object and are shared by every instance.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.AddCommentMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.AddCommentMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.selections.AddCommentMutationSelections
import de.braretix.mobile.gateway.news.generated.type.AddCommentInput

data class AddCommentMutation(
	val input: AddCommentInput,
) : Mutation<AddCommentMutation.Data> {
	override fun id(): String = OPERATION_ID

	override fun document(): String = OPERATION_DOCUMENT

	override fun name(): String = OPERATION_NAME

	override fun serializeVariables(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		withDefaultValues: Boolean,
	) {
		// The generated variables adapter reads this instance's input property, and the runtime's
		// withDefaultValues flag is passed through to it unchanged.
		AddCommentMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
	}

	override fun adapter(): Adapter<Data> = ADAPTER

	override fun rootField(): CompiledField = ROOT_FIELD

	/**
	 * Both properties are non-null Kotlin types, so the response adapter has to supply a value for
	 * each.
	 */
	data class Data(
		val addComment: AddComment,
	) : Mutation.Data

	/**
	 * The new comment's fields come from the same JSON object as __typename, because the document
	 * spreads commentFragment there rather than nesting it under a field.
	 */
	data class AddComment(
		val __typename: String,
		val commentFragment: CommentFragment,
	)

	companion object {
		const val OPERATION_ID: String =
			"b4e3544b5128646e9f8b82742ce795ba923818a731cee693a7b73284fa8bf54e"

		const val OPERATION_NAME: String = "AddCommentMutation"

		val ADAPTER: Adapter<AddCommentMutation.Data> =
			AddCommentMutation_ResponseAdapter.Data.obj()

		/**
		 * A document must define every fragment it spreads, including nested ones. commentFragment
		 * uses commentAnswerFragment for responses, and that fragment has the same fields but no
		 * responses, so replies are fetched only one level deep.
		 */
		val OPERATION_DOCUMENT: String
			get() =
				"mutation AddCommentMutation(\$input: AddCommentInput!) { addComment(input: \$input) { " +
					"__typename ...commentFragment } }  fragment newsProfileFragment on Profile { id " +
					"name imageUrl status }  fragment attachmentFragment on Attachment { id name " +
					"type size mimeType altText }  fragment commentAnswerFragment on Comment { id " +
					"postId referenceId reference { __typename ... on Comment { commentId: id author { " +
					"__typename ...newsProfileFragment } } ... on Post { postId: id author { " +
					"__typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } " +
					"createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } " +
					"likes { total liked } deleted allowedActions translationContext { sourceLanguage " +
					"isTranslated original { jsonContent } error } }  fragment commentFragment on Comment " +
					"{ id postId referenceId reference { __typename ... on Comment { commentId: id " +
					"author { __typename ...newsProfileFragment } } ... on Post { postId: id author { " +
					"__typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } " +
					"createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } " +
					"likes { total liked } responses { __typename ...commentAnswerFragment } deleted " +
					"allowedActions translationContext { sourceLanguage isTranslated original { " +
					"jsonContent } error } }"

		val ROOT_FIELD: CompiledField =
			CompiledField
				.Builder(
					name = "data",
					type = de.braretix.mobile.gateway.news.generated.type.Mutation.type,
				).selections(selections = AddCommentMutationSelections.__root)
				.build()
	}
}
