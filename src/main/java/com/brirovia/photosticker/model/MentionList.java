/*
 * ListModel of MentionUser entries backed by the list passed to setUsers; size and getItem treat a
 * null list as empty.
 */
package com.brirovia.photosticker.model;

import java.util.List;

public final class MentionList extends ListModel {
	private List<MentionUser> users = null;

	public final void setUsers(List<MentionUser> value) {
		users = value;
	}

	public final List<MentionUser> getUsers() {
		return users;

	}

	@Override
	public final int size() {
		if (users != null) {
			return users.size();
		}
		return 0;
	}

	@Override
	public final Displayable getItem(int position) {
		if (users != null && users.size() > 0) {
			// The position is not range-checked here; the backing list's get decides what an
			// out-of-range position does.
			return users.get(position);
		}
		return null;
	}

	@Override
	public final void addAll(List<? extends Displayable> list) {
		// Each element is cast to MentionUser, so any other Displayable throws ClassCastException.
		if (list == null || list.size() <= 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Displayable model = list.get(i);
			users.add((MentionUser) model);
		}

	}
}
