/*
 * Poll input: question, answer texts, multiple-answer flag, privacy, and optional end date.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class AddPollData(
  val question: String,
  val answers: List<String>,
  val allowMultipleAnswers: Boolean,
  val pollPrivacy: PollPrivacy,
  val endDate: Date? = null,
)
