/*
 * Binds a language code so callers can fetch texts from I18n with up to six string arguments
 * without passing the language each time; each overload packs its arguments into an array for
 * MessageFormat.
 */
package com.daldalia.commons.resource;

public class Messages {
	private String language; 
	
	public Messages(String language) {
		this.language = language;
	}

	public String getText(String key, String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
		return I18n.getText(key, language, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5});
	}		
	
	public String getText(String key, String arg0, String arg1, String arg2, String arg3, String arg4) {
		return I18n.getText(key, language, new Object[] {arg0, arg1, arg2, arg3, arg4});
	}		
	
	public String getText(String key, String arg0, String arg1, String arg2, String arg3) {
		return I18n.getText(key, language, new Object[] {arg0, arg1, arg2, arg3});
	}		
	
	public String getText(String key, String arg0, String arg1, String arg2) {
		return I18n.getText(key, language, new Object[] {arg0, arg1, arg2});
	}		
	
	public String getText(String key, String arg0, String arg1) {
		return I18n.getText(key, language, new Object[] {arg0, arg1});
	}		
	
	public String getText(String key, String arg0) {
		return I18n.getText(key, language, new Object[] {arg0});
	}		
	
	/**
	 * With no arguments there is no MessageFormat pass, so the text comes back unchanged, quotes
	 * and braces included.
	 */
	public String getText(String key) {
		return I18n.getText(key, language);
	}		
}
