/*
 * Holds two public constant arrays of strings: the option key names and the store name values.
 */
package com.sdk;

public class ConfigKeys {
	public static final String[] optionKeys = {
		"debug_device_id",
		"sha_2_udid",
		"store_name",
		"disable_videos",
		"video_cache_count",
		"enable_logging",
		"user_id",
	};
	
	public static final String[] storeNames = {
		"gfan",
		"skt",
	};
}
