package de.braretix.onx.tasks.business;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.tasks.business.model.TaskListBO;
import de.braretix.onx.tasks.shared.model.TaskListId;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The task lists of the persons, in memory: each person has one list (named by the setting
 * {@code tasks.defaultListName}) that the tasks given to him go to.
 */
@Service
@ParametersAreNonnullByDefault
public class TaskListService {

	private final String _defaultListName;
	/**
	 * The counter starts at 0 and is incremented before use, so list ids start at 1.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Lists and their ids live only in memory and start anew with each new instance of the
	 * service.
	 */
	private final ConcurrentMap<PersonId, TaskListBO> _lists = new ConcurrentHashMap<>();

	public TaskListService(@Value("${tasks.defaultListName:Tasks}") final String defaultListName) {
		_defaultListName = defaultListName;
	}

	/** The person's task lists. */
	@Nonnull
	public ImmutableList<TaskListBO> getTaskListsForPerson(final PersonId personId) {
		// A person has exactly one list, his default list.
		return ImmutableList.of(getDefaultList(personId));
	}

	/** The list that the tasks given to the person go to, made on first use. */
	@Nonnull
	public TaskListBO getDefaultList(final PersonId personId) {
		// computeIfAbsent of ConcurrentHashMap runs the function at most once per person.
		// Concurrent first calls thus get the same list, and the counter advances only for a
		// stored list.
		return _lists.computeIfAbsent(personId,
				id -> new TaskListBO(new TaskListId(_lastId.incrementAndGet()), _defaultListName, id));
	}
}
