/*
 * Declares no members; it is an empty, final holder class.
 */
package com.beldelin.puzzle.cross.resources;

public final class Attrs {
}
