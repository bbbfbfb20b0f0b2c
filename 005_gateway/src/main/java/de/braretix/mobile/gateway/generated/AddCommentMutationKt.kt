/*
 * Holds the addComment mutation document as a compile-time constant whose text is identical to
 * AddCommentMutation.query; the JvmName annotation lets Java callers reach it on class
 * AddCommentMutationKt.
 */
@file:JvmName("AddCommentMutationKt")

package de.braretix.mobile.gateway.generated

/**
 * The new comment comes back through commentFragment, whose responses use commentAnswerFragment,
 * which has no responses field, so replies nest only one level deep; ${'$'} produces a literal
 * dollar sign for the required $input variable.
 */
public const val ADD_COMMENT_MUTATION: String = "mutation AddCommentMutation(${'$'}input: AddCommentInput!) {\n    addComment(input: ${'$'}input) {\n        ...commentFragment\n    }\n}\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\nfragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n}\n\nfragment profileFragment on Profile {\n    id,\n    name,\n    imageUrl,\n    status\n}\n\nfragment likeFragment on Like {\n    id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"
