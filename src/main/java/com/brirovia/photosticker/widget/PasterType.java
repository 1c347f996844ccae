/*
 * Kinds a Paster can be tagged with; Paster's default is OTHER.
 */
package com.brirovia.photosticker.widget;

public enum PasterType {
   WORD, OTHER, FOREGROUND, FRAME
}
