/*
 * Keeps one ResourceBundle per configured language in static maps and looks texts up in them,
 * optionally filling placeholders with MessageFormat. init must run first, because it sets the
 * bundle base name and language list and creates the maps. Every lookup first calls checkChange.
 * When the system property com.daldalia.commons.resource.reload is "true", checkChange compares
 * each language's properties file on disk with its stored timestamp and reloads the bundles that
 * changed.
 */
package com.daldalia.commons.resource;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class I18n {

	private final static Log log = LogFactory.getLog(I18n.class);
	
	private static String location;
	private static String [] languages;
	private static String defaultLanguage;
	private static ConcurrentHashMap <String, ResourceBundle> bundleMap;
	private static ConcurrentHashMap <String, Long> lastModified;
	
	public static void init(String location, String languages, String defaultLanguage) {
		I18n.location = location;

		// Splits on commas with no trimming: "en,zh" gives en and zh, and any spaces stay part of
		// a code.
		I18n.languages = languages.split(",");
		I18n.defaultLanguage = defaultLanguage;
		I18n.load();
	}
	
	/**
	 * Uses the default language's bundle; ResourceBundle.getString throws MissingResourceException
	 * for an unknown key.
	 */
	public static String getText(String key) {
		checkChange();
		return bundleMap.get(defaultLanguage).getString(key);
	}
	
	public static String getText(String key, String language) {
		checkChange();
		return bundleMap.get(language).getString(key);
	}

	/**
	 * Placeholders such as {0} and {1} are filled in order, e.g. "{0} and {1}" with alice, bob
	 * gives "alice and bob".
	 */
	public static String getText(String key, Object[] parameters) {
		checkChange();
		
		return MessageFormat.format(bundleMap.get(defaultLanguage).getString(key), parameters);
	}

	public static String getText(String key, String language, Object[] parameters) {
		checkChange();
		
		return MessageFormat.format(bundleMap.get(language).getString(key), parameters);
	}

	/**
	 * Only the language part of the locale is used, e.g. zh_CN looks up the zh bundle, which must
	 * be one of the configured languages.
	 */
	public static String getText(String key, Locale locale) {
		checkChange();
		return getText(key, locale.getLanguage());
	}
	
	public static String getText(String key, Locale locale, Object[] parameters) {
		checkChange();
		return getText(key, locale.getLanguage(), parameters);
	}
	
	private static void checkChange() {
		String reload = System.getProperty("com.daldalia.commons.resource.reload");
		reload = reload == null ? "false" : reload;
		if(reload.equals("true")) {
			for(String language : I18n.languages) {
				// Dots in the base name become slashes, so location "com.x.msg" with language zh
				// gives "com/x/msg_zh.properties" on the classpath.
				String classpath = location.replaceAll("\\.", "/")
				  + "_" + language + ".properties";
				URL url = I18n.class.getClassLoader().getResource(classpath);
				// Only a properties file on disk can be checked; one inside a jar, or a language
				// without its own file, is not reloaded.
				if (url == null || !"file".equals(url.getProtocol()) || lastModified.get(language) == null) {
					continue;
				}
				try {
					File file = new File(url.toURI());
                    if (file.exists() && file.lastModified() > lastModified.get(language)) {
                        if (log.isDebugEnabled()) {
                            log.debug("The " + file.getName() + " is modified.");
                        }
                        // The new time is stored before reloading, so the same edit is not
                        // reloaded again on the next lookup.
                        lastModified.put(language, file.lastModified());
                        I18n.load(language);
                    }
				} catch (URISyntaxException e) {
					log.error(e.getMessage());
				}
			}
		}
	}

	private static void load(String language) {
		Locale locale = new Locale(language);
		// ResourceBundle caches loaded bundles, so the cache is cleared to read the edited file.
		ResourceBundle.clearCache(I18n.class.getClassLoader());
		ResourceBundle bundle = ResourceBundle.getBundle(location, locale);
		if(bundle != null)
		    bundleMap.put(language, bundle);
	}
	
	private static void load() {		
		// Creates fresh maps, so calling init again replaces all earlier bundles and timestamps.
		bundleMap = new ConcurrentHashMap<String, ResourceBundle>(
			I18n.languages.length);
		lastModified = new ConcurrentHashMap<String , Long>(
			I18n.languages.length);
		
		for(String language : I18n.languages) {
			Locale locale = new Locale(language);
			ResourceBundle bundle = ResourceBundle.getBundle(location, locale);
			
        	String classpath = location.replaceAll("\\.", "/")
			  + "_" + language + ".properties";
			URL url = I18n.class.getClassLoader().getResource(classpath);
			try {
				// Only a properties file on disk has a timestamp for reloading.
				if (url != null && "file".equals(url.getProtocol())) {
					File file = new File(url.toURI());
					if(file.exists()) {
						lastModified.put(language, file.lastModified());
					}
				}
				// The bundle is stored whether or not a timestamp was recorded; a language with no
				// timestamp is never reloaded.
				bundleMap.put(language, bundle);
			} catch (URISyntaxException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Demo run: expects resources_en and resources_zh properties on the classpath, each with a key
	 * named say.
	 */
	public static void main(String[] args) {
		I18n.init("resources", "en,zh", "en");
		String [] params = {"alice", "bob"};
		System.out.println(I18n.getText("say"));
		System.out.println(I18n.getText("say", "zh"));
		System.out.println(I18n.getText("say", "zh", params));
		System.out.println(I18n.getText("say", "en", params));
	}
}
