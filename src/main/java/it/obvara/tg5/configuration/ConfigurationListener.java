/*
 * Called on the download thread, not the main thread.
 */
package it.obvara.tg5.configuration;

public interface ConfigurationListener {
	public void onConfigurationLoaded(PushBoxData data);
	public void onConfigurationFailed(String message);
}
