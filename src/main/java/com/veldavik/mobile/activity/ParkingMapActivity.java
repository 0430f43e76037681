package com.veldavik.mobile.activity;

/**
 * Empty PActivity subclass with only the base class's behaviour.
 */
public class ParkingMapActivity extends PActivity {}
