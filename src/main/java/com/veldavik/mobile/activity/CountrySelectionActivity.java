/*
 * Empty PActivity subclass that adds nothing to the shared onCreate, spinner and dialog helpers.
 */
package com.veldavik.mobile.activity;

public class CountrySelectionActivity extends PActivity {}
