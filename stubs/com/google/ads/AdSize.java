/*
 * Stand-in for the legacy AdMob SDK class com.google.ads.AdSize: the banner size the mediation
 * SDK passes to a custom event.
 */
package com.google.ads;

/**
 * A banner size; the custom events here read nothing from it.
 */
public final class AdSize {
}
