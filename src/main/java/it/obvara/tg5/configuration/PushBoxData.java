/*
 * Immutable value the configuration download builds from the push_box section; type 1 to 4 records
 * whether a link is present and whether the message is blocking, and link may be null, empty or
 * "null".
 */
package it.obvara.tg5.configuration;

public class PushBoxData {
	public static final int MSG_NO_BLOCKING = 1;
	public static final int MSG_BLOCKING = 2;
	public static final int MSG_LINK_NO_BLOCKING = 3;
	public static final int MSG_LINK_BLOCKING = 4;
	
	private boolean enabled;
	private String link;
	private String message;
	private int type;
	
	public PushBoxData(boolean enabled, String link, String message, int type) {
		this.enabled = enabled;
		this.link = link;
		this.message = message;
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public String getLink() {
		return link;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getType() {
		return type;
	}
}
