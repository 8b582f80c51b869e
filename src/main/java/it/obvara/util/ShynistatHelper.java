/*
 * Exposes one shared, mutable static map of string settings, filled by an anonymous subclass's
 * initializer when the class loads.
 */
package it.obvara.util;

import java.util.HashMap;

public class ShynistatHelper {
	public static HashMap<String, String> hMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("USER", "YOUR_SHINYSTAT_USER");
			put("APP", "YOUR_SHINYSTAT_APP");
			put("CUSTOMURL", "http://napp.shinystat.com/cgi-bin/");
			put("CUSTOMSCRIPT", "shinystatmob.cgi");
		}
	};
}
