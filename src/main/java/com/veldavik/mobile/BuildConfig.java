package com.veldavik.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.veldavik.mobile.parkdetroit";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "ParkDetroit";
	public static final int OPERATOR_ID = 344;
	public static final String VERSION_NAME = "1.3.2";
	public static final int VERSION_CODE = 13;
	public static final String BUILD_TIME = "04-02-20 12:11:46 PM EDT";
	public static final String STAGING_BUILD_NUMBER = "";
	public static final String GIT_COMMIT = "519b9f931";
	public static final int SERVER_MODE = 1;
	public static final boolean LOGGING_ENABLED = false;
	public static final String VIRTUALBOX_URL = "";
}
