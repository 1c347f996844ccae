/*
 * Abstract serializable list of Displayable items whose totalCount is kept apart from size().
 */
package com.brirovia.photosticker.model;

import java.io.Serializable;
import java.util.List;

public abstract class ListModel implements Serializable {

	public int totalCount = 0;

	public abstract int size();

	public abstract Displayable getItem(int position);

	public abstract void addAll(List<? extends Displayable> userList);

}
