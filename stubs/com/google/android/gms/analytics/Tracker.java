package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics service's tracker: it records nothing.
 */
public class Tracker {
}
