package de.braretix.onx.survey.shared.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.GlobalId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A survey of an entity: its settings and its questions.
 */
public class DBSurvey implements Serializable {

	private static final long serialVersionUID = 1L;

	private SurveyId _id;
	private GlobalId _parentId;
	private String _title;
	private PersonId _ownerId;
	private Date _createDate;
	private Date _expiredDate;
	/**
	 * A new survey starts with its results visible to participants, and to everybody once it has
	 * ended.
	 */
	private SurveyResultVisibility _resultVisibility = SurveyResultVisibility.PARTICIPANT_AND_ALL_AFTER_EXPIRED_TIME;
	private boolean _anonym;
	private boolean _participantMayModify;
	private boolean _autoDeleteAnswer;
	private boolean _redirectOnNewMember;
	private ArrayList<DBSurveyQuestion> _questions = new ArrayList<DBSurveyQuestion>();

	public DBSurvey() {
	}

	/** A deep copy of the survey. */
	public DBSurvey(final DBSurvey other) {
		// Ids, dates and values are taken over as they are; only the questions and their possible
		// answers get new objects.
		_id = other._id;
		_parentId = other._parentId;
		_title = other._title;
		_ownerId = other._ownerId;
		_createDate = other._createDate;
		_expiredDate = other._expiredDate;
		_resultVisibility = other._resultVisibility;
		_anonym = other._anonym;
		_participantMayModify = other._participantMayModify;
		_autoDeleteAnswer = other._autoDeleteAnswer;
		_redirectOnNewMember = other._redirectOnNewMember;
		for (final DBSurveyQuestion question : other._questions) {
			_questions.add(new DBSurveyQuestion(question));
		}
	}

	/** The id, null until stored. */
	public SurveyId getId() {
		return _id;
	}

	public void setId(final SurveyId id) {
		_id = id;
	}

	/** The entity the survey belongs to. */
	public GlobalId getParentId() {
		return _parentId;
	}

	public void setParentId(final GlobalId parentId) {
		_parentId = parentId;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(final String title) {
		_title = title;
	}

	/** Who made the survey. */
	public PersonId getOwnerId() {
		return _ownerId;
	}

	public void setOwnerId(final PersonId ownerId) {
		_ownerId = ownerId;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(final Date createDate) {
		_createDate = createDate;
	}

	/** When the survey ends, null for never. */
	public Date getExpiredDate() {
		return _expiredDate;
	}

	public void setExpiredDate(final Date expiredDate) {
		_expiredDate = expiredDate;
	}

	/** Whether the survey has ended. */
	public boolean isExpired() {
		// The expiry must lie strictly before now. With an expiry of 10:00 and a clock reading
		// exactly 10:00, the survey has not ended; one millisecond later it has. The check uses
		// the clock of the machine running it.
		return _expiredDate != null && _expiredDate.getTime() < new Date().getTime();
	}

	public SurveyResultVisibility getResultVisibility() {
		return _resultVisibility;
	}

	public void setResultVisibility(final SurveyResultVisibility resultVisibility) {
		_resultVisibility = resultVisibility;
	}

	/** Whether the results hide who answered what. */
	public boolean isAnonym() {
		return _anonym;
	}

	public void setAnonym(final boolean anonym) {
		_anonym = anonym;
	}

	/** Whether a participant may change his answers. */
	public boolean isParticipantMayModify() {
		return _participantMayModify;
	}

	public void setParticipantMayModify(final boolean participantMayModify) {
		_participantMayModify = participantMayModify;
	}

	/** Whether the answers of a person are deleted when he leaves the entity. */
	public boolean isAutoDeleteAnswer() {
		return _autoDeleteAnswer;
	}

	public void setAutoDeleteAnswer(final boolean autoDeleteAnswer) {
		_autoDeleteAnswer = autoDeleteAnswer;
	}

	/** Whether a new member of the entity is led to the survey. */
	public boolean isRedirectOnNewMember() {
		return _redirectOnNewMember;
	}

	public void setRedirectOnNewMember(final boolean redirectOnNewMember) {
		_redirectOnNewMember = redirectOnNewMember;
	}

	/** The questions, in their order. */
	public List<DBSurveyQuestion> getQuestions() {
		// This is the live list, so changes to it change the survey.
		return _questions;
	}

	public void setQuestions(final List<DBSurveyQuestion> questions) {
		// Copies the list but not the questions, so caller and survey hold the same question
		// objects.
		_questions = new ArrayList<DBSurveyQuestion>(questions);
	}
}
