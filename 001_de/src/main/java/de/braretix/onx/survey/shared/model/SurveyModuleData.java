package de.braretix.onx.survey.shared.model;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.Nonnull;

/**
 * The content of a survey component of an entity page: the first page of the entity's surveys and
 * whether the viewer may add one.
 */
public class SurveyModuleData implements ModuleData {

	private static final long serialVersionUID = 1L;

	private EntityId _parentId;
	private boolean _mayCreateSurvey;
	private ListAndCount<SurveyTeaser> _surveys;
	private int _currentOffset;
	private int _currentLimit;

	/** For GWT serialization only. */
	protected SurveyModuleData() {
	}

	/**
	 * Nothing checks that currentOffset and currentLimit fit the surveys list. The caller must
	 * pass the window the list was read with, e.g. offset 0 and limit 10 for a first page of ten.
	 */
	public SurveyModuleData(@Nonnull final EntityId parentId, final boolean mayCreateSurvey,
			@Nonnull final ListAndCount<SurveyTeaser> surveys, final int currentOffset, final int currentLimit) {
		_parentId = parentId;
		_mayCreateSurvey = mayCreateSurvey;
		_surveys = surveys;
		_currentOffset = currentOffset;
		_currentLimit = currentLimit;
	}

	@Nonnull
	public EntityId getParentId() {
		return _parentId;
	}

	public boolean isMayCreateSurvey() {
		return _mayCreateSurvey;
	}

	@Nonnull
	public ListAndCount<SurveyTeaser> getSurveys() {
		return _surveys;
	}

	public int getCurrentOffset() {
		return _currentOffset;
	}

	public int getCurrentLimit() {
		return _currentLimit;
	}
}
