/*
 * Adds the app's own configuration key names to the inherited push box keys, for lookups through
 * ConfigurationHelper's getters.
 */
package it.obvara.tg5.configuration;

public class ConfKeys extends ConfigurationKeys {
	/**
	 * The dot makes this a two-level path: the getter descends into the splashscreen object and
	 * reads duration there. The other keys here have no dot and are read straight from the root
	 * object.
	 */
	public static final String SPLASH_DURATION = "splashscreen.duration";
	public static final String link_video_android = "link_video_android";
	public static final String video_preroll_url = "video_preroll_url";
	public static final String video_preroll_sezione_mpt = "video_preroll_sezione_mpt";
	public static final String video_wifi_error = "video_wifi_error";
	public static final String link_live = "link_live";
	public static final String gcm_registration_add = "gcm_registration_add";
	public static final String gcm_registration_del = "gcm_registration_del";
	public static final String gcm_senderID = "gcm_senderID";
	public static final String menu = "menu";
	public static final String link_risultati = "link_risultati";
	public static final String poll_list_url_format = "poll_list_url_format";
	public static final String poll_vote_url_format = "poll_vote_url_format";
	public static final String share_subfix = "share_subfix";
	public static final String adv_active = "adv_active";
	public static final String adv_mpo = "adv_mpo";
	public static final String adv_slot_id = "adv_slot_id";
	public static final String adv_cid = "adv_cid";
	public static final String adv_configuration = "adv_configuration";
	/**
	 * Same value as the inherited DEBUG, which this declaration hides.
	 */
	public static final String DEBUG = "debug";
}
