/*
 * Key-value string settings store with a lookup default and explicit saving.
 */
package com.calvetro.utils;

public interface IPrefs {
	
    public void put( String propKey, String propValue );
    public String get( String propKey, String defaultPropValue );
    public void savePreferences();
    
}
