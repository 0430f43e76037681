package com.veldavik.mobile.activity;

/**
 * Empty PActivity subclass, relying wholly on the inherited methods.
 */
public class SessionActivity extends PActivity {}
