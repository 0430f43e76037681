/*
 * Empty PActivity subclass that inherits the base screen behaviour unchanged.
 */
package com.veldavik.mobile.activity;

public class NoConnectionActivity extends PActivity {}
