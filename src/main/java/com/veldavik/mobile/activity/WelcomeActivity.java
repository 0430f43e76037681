package com.veldavik.mobile.activity;

/**
 * Empty PActivity subclass that adds no behaviour of its own.
 */
public class WelcomeActivity extends PActivity {}
