/*
 * Empty PActivity subclass in the home package, inheriting all behaviour.
 */
package com.veldavik.mobile.activity.home;

import com.veldavik.mobile.activity.PActivity;

public class GoParkCityHomeActivity extends PActivity {}
