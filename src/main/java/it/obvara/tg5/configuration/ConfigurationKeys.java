/*
 * Dotted paths read through ConfigurationHelper; the four push_box keys feed the PushBoxData built
 * after each successful download.
 */
package it.obvara.tg5.configuration;

public abstract class ConfigurationKeys {
	public static final String DEBUG = "debug";
	public static final String HOST_BASEPATH = "host_basepath";
	public static final String PUSHBOX_ENABLED = "push_box.enable";
	public static final String PUSHBOX_ISBLOCKING = "push_box.is_blocking";
	public static final String PUSHBOX_LINK = "push_box.link";
	public static final String PUSHBOX_MESSAGE = "push_box.message";
}
