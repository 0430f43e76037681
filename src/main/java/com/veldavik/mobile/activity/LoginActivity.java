/*
 * Empty PActivity subclass, using only the inherited setup and helper methods.
 */
package com.veldavik.mobile.activity;

public class LoginActivity extends PActivity {}
