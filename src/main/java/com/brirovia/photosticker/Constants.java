/*
 * Declares an empty final class with only a no-argument public constructor.
 */
package com.brirovia.photosticker;

public final class Constants {
    public Constants() {
        
    }
}
