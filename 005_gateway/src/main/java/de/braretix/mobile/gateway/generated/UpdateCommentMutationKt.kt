/*
 * Holds the text of a GraphQL mutation that edits a comment from an EditCommentInput and asks for
 * the edited comment back, with its author, likes and one level of replies.
 */
package de.braretix.mobile.gateway.generated

/**
 * Each \$ is escaped so Kotlin keeps \$input as a GraphQL variable rather than a string template.
 * Every spread fragment is defined in this same string, as GraphQL requires. Replies use
 * commentAnswerFragment, which selects no responses of its own, so the nesting stops at one level.
 */
internal const val UPDATE_COMMENT_MUTATION: String =
  "mutation UpdateCommentMutation(\$input: EditCommentInput!) {\n" +
    "    editComment(input: \$input) {\n" +
    "        ...commentFragment\n" +
    "    }\n" +
    "}\n" +
    "\n" +
    "fragment commentFragment on Comment {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    parentId,\n" +
    "    author {\n" +
    "        ...profileFragment\n" +
    "    },\n" +
    "    createdAt,\n" +
    "    updatedAt,\n" +
    "    jsonContent,\n" +
    "    text,\n" +
    "    mayEdit,\n" +
    "    mayDelete,\n" +
    "    likes {\n" +
    "        ...likeFragment\n" +
    "    },\n" +
    "    responses {\n" +
    "        ...commentAnswerFragment\n" +
    "    },\n" +
    "    deleted\n" +
    "}\n" +
    "\n" +
    "fragment commentAnswerFragment on Comment {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    parentId,\n" +
    "    author {\n" +
    "        ...profileFragment\n" +
    "    },\n" +
    "    createdAt,\n" +
    "    updatedAt,\n" +
    "    jsonContent,\n" +
    "    text,\n" +
    "    mayEdit,\n" +
    "    mayDelete,\n" +
    "    likes {\n" +
    "        ...likeFragment\n" +
    "    },\n" +
    "    deleted\n" +
    "}\n" +
    "\n" +
    "fragment profileFragment on Profile {\n" +
    "    id,\n" +
    "    name,\n" +
    "    imageUrl,\n" +
    "    status\n" +
    "}\n" +
    "\n" +
    "fragment likeFragment on Like {\n" +
    "    id,\n" +
    "    itemId,\n" +
    "    profile {\n" +
    "        ...profileFragment\n" +
    "    }\n" +
    "}"
