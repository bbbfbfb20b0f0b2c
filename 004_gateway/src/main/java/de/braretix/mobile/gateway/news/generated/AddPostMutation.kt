/*
 * Describes the GraphQL mutation that creates a post, in the form the Apollo runtime needs to send
 * it and read its reply. An instance carries three variables, and serializeVariables passes them
 * to the generated variables adapter. The runtime then sends the document or its id, and the
 * response adapter turns the reply into Data, which holds the new post as PostFragment fields. The
 * companion object holds constants shared by all instances, and rootField ties the Mutation type
 * to the generated selections for cache normalization.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.AddPostMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.AddPostMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.AddPostMutationSelections
import de.braretix.mobile.gateway.news.generated.type.AddPostInput
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * exportLanguage is required even though addPost does not take it, because the document uses it
 * only as the language argument of csvExportFileUrl in pollFragment and eventAttendanceFragment.
 * targetLanguage defaults to Optional.Absent, so a caller may leave it unset, and the document
 * gives that variable a null default before passing it to addPost.
 */
data class AddPostMutation(
	val input: AddPostInput,
	val exportLanguage: CsvExportLanguage,
	val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<AddPostMutation.Data> {
	override fun id(): String = OPERATION_ID

	override fun document(): String = OPERATION_DOCUMENT

	override fun name(): String = OPERATION_NAME

	override fun serializeVariables(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		withDefaultValues: Boolean,
	) {
		AddPostMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
	}

	/**
	 * The adapter is built once in the companion object, and obj() wraps the Data adapter so that
	 * it reads the enclosing JSON object.
	 */
	override fun adapter(): Adapter<Data> = ADAPTER

	override fun rootField(): CompiledField = ROOT_FIELD

	data class Data(
		val addPost: AddPost,
	) : Mutation.Data

	data class AddPost(
		val __typename: String,
		val postFragment: PostFragment,
	)

	companion object {
		const val OPERATION_ID: String =
			"a6629365afe51fb0e2046c375920bbc682a0f94a06d822befc104b7585b535a0"

		const val OPERATION_NAME: String = "AddPostMutation"

		val ADAPTER: Adapter<AddPostMutation.Data> =
			AddPostMutation_ResponseAdapter.Data.obj()

		/**
		 * The poll, attendance, channel and profile fragments are written out here because
		 * postFragment spreads them, either directly or through postEventFragment and
		 * eventAttendanceFragment. A GraphQL server rejects a document that spreads a fragment it
		 * does not define.
		 */
		val OPERATION_DOCUMENT: String
			get() =
				"mutation AddPostMutation(\$input: AddPostInput!, \$exportLanguage: CsvExportLanguage!, " +
					"\$targetLanguage: String = null ) { addPost(input: \$input, targetLanguage: " +
					"\$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment " +
					"on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment " +
					"{ id name type size mimeType altText }  fragment pollFragment on Poll { id postId " +
					"question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } " +
					"position translationContext { sourceLanguage original { text } } } " +
					"allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) " +
					"translationContext { sourceLanguage original { question } } ended endDate closed " +
					"closeDate }  fragment channelFragment on Channel { id title subscription { " +
					"notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment " +
					"on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } " +
					"maxAttendees attending csvExportFileUrl(language: \$exportLanguage) }  fragment " +
					"postEventFragment on Event { startDate endDate allDay location icsExportFileUrl " +
					"attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on " +
					"Post { id title text channelId createDate modifyDate jsonContent author { " +
					"__typename ...newsProfileFragment } coverElementId attachments { __typename " +
					"...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } " +
					"publishDate pinned pinExpiration channel { __typename ...channelFragment } " +
					"allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { " +
					"__typename ...newsProfileFragment } editDate deleteDate event { __typename " +
					"...postEventFragment } translationContext { sourceLanguage isTranslated original " +
					"{ title jsonContent } error } }"

		/**
		 * The root field is named data and typed as the schema's Mutation root. Its selections
		 * mirror the document and tell a normalized cache how to store the returned post.
		 */
		val ROOT_FIELD: CompiledField =
			CompiledField
				.Builder(
					name = "data",
					type = de.braretix.mobile.gateway.news.generated.type.Mutation.type,
				).selections(selections = AddPostMutationSelections.__root)
				.build()
	}
}
