package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' tracker: it sends nothing. */
public class Tracker {}
