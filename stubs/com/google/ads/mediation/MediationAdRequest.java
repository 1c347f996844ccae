/*
 * Stand-in for the legacy AdMob SDK class com.google.ads.mediation.MediationAdRequest: the request
 * the mediation SDK passes to a custom event.
 */
package com.google.ads.mediation;

/**
 * The targeting of one mediated request; custom events here read nothing from it.
 */
public class MediationAdRequest {
}
