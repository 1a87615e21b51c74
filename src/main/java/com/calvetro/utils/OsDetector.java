/*
 * Classifies the running platform from the lowercased "os.name" property, which is read once into
 * OS when the class loads. getOS tries Windows, Mac, Unix and Solaris in that order and returns
 * the constant for the first test that matches.
 */
package com.calvetro.utils;

public class OsDetector {

	public static String OS = System.getProperty("os.name").toLowerCase();
	public static String OS_WIN = "win";
	public static String OS_OSX = "osx";
	public static String OS_UNIX = "linux";
	public static String OS_SOLARIS = "solaris";
	public static String OS_UNDEFINED = "undefined";

	public static boolean isWindows() {
		if (OS.indexOf("win") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMac() {
		if (OS.indexOf("mac") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isUnix() {
		// A substring test, so "linux" matches through "nux" and "aix" matches the platform of
		// that name.
		if ((OS.indexOf("nix") >= 0) || (OS.indexOf("nux") >= 0)
				|| (OS.indexOf("aix") >= 0)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSolaris() {
		if (OS.indexOf("sunos") >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getOS() {
			if( isWindows() )
				return OS_WIN;
			if( isMac() )
				return OS_OSX;
			if( isUnix() )
				return OS_UNIX;
			if( isSolaris() )
				return OS_SOLARIS;
		return OS_UNDEFINED;
	}
	
	public static String getArchitecture(){
		return System.getProperty("os.arch");
	}
	
	public static boolean is64bits(){
		// True for names such as "amd64" or "x86_64" and false for "x86".
		return System.getProperty("os.arch").contains("64");
	}
	
}
