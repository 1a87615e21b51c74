/*
 * Gives access to a java.util.prefs node through the IPrefs interface. The anonymous subclass held
 * in preferenceManager builds the node and its IPrefs wrapper on the first resolvePreference call
 * and returns that same wrapper on later calls, and getInstance forwards to it. Values written
 * with put are forced to the backing store when savePreferences flushes the node.
 */
package com.calvetro.utils;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public abstract class PreferenceManager {
	
	protected abstract IPrefs resolvePreference();
	
	public static PreferenceManager preferenceManager = new PreferenceManager() {

		Preferences preferences;
		
		IPrefs prefs; 
		
		@Override
		protected IPrefs resolvePreference() {
			// Stays null until the first call, so the node name in Constants is read only once.
			if( prefs == null ){
				System.out.println("pref: " + Constants.PACKAGE_PATH_FOR_PREFERENCES );
				// An empty or null package path falls back to the fixed node name below.
				if( Constants.PACKAGE_PATH_FOR_PREFERENCES != null &&
						!Constants.PACKAGE_PATH_FOR_PREFERENCES.isEmpty() )
					preferences = Preferences.userRoot().node( Constants.PACKAGE_PATH_FOR_PREFERENCES );
				else
					preferences = Preferences.userRoot().node( "com.calvetro.commons.utils.PreferenceManager" );
				
				prefs = new IPrefs() {
					
					@Override
					public void savePreferences() {
						try {
							preferences.flush();
						} catch (BackingStoreException e) {
							// A failed flush is only printed, so the caller can't tell the save
							// failed.
							e.printStackTrace();
						}
					}
					
					@Override
					public String get(String propKey, String defaultValue) {
						// Returns defaultValue when the node has no entry for propKey.
						return preferences.get( propKey, defaultValue );
					}
					
					/**
					 * 
					 * This methods stores a property and its value in the
					 * preferences table.
					 * 
					 * @param propKey
					 *            Property name.
					 * @param propValue
					 *            Value of the property.
					 */
					@Override
					public void put(String propKey, String propValue) {
						preferences.put( propKey, propValue );
					}
				};
			}
			return prefs;
		}
	};
	
	@Deprecated
	public static IPrefs getInstance(){
		
		return preferenceManager.resolvePreference();
	}
}
