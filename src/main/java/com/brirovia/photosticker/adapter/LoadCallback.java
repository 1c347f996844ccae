/*
 * Declares no methods; ScrollListener reads it from an adapter's loadCallback field.
 */
package com.brirovia.photosticker.adapter;

public interface LoadCallback {
    }
