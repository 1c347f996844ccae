/*
 * Marker type with no methods for items a ListModel holds.
 */
package com.brirovia.photosticker.model;

public interface Displayable {
}
