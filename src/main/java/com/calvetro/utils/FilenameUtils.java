/*
 * Splits a "/"-separated path string into its directory, file name, base name and extension.
 * getExtension and getBasename first strip the directory with getName and then cut at the last
 * dot, and each one-argument overload passes false for unixSep.
 */
package com.calvetro.utils;

public class FilenameUtils {

	public FilenameUtils() {
	}

	/**
	 * Prints the parts of a sample path: "myfile.txt", "myfile" and ".txt".
	 */
	public static void main(String[] args) {

		String filename = "/home/user/test/myfile.txt";
		
		System.out.println("Original name: " + filename);
		System.out.println("Filename: " + FilenameUtils.getName( filename ) );
		System.out.println("Basename: " + FilenameUtils.getBasename( filename )  );
		System.out.println("Extension: " + FilenameUtils.getExtension( filename ) );
		
	}
	
	public static String getExtension( String filename ){
		return getExtension( filename, false );
	}
	
	/**
	 * The extension keeps its dot and comes from the last dot only, so "a/archive.tar.gz" gives
	 * ".gz". Null or empty input, or a name without a dot, gives null.
	 */
	public static String getExtension( String filename, boolean unixSep  ){
		String extension = null;
		if( filename == null || filename.isEmpty() )
			return extension;
		
		filename = getName( filename, unixSep );
		
		int indexDot = filename.lastIndexOf( "." );
		if( indexDot != -1 ){
			extension = filename.substring( indexDot );
		}
		return extension;
	}
	
	public static String getBasename( String filename ){
		return getBasename( filename, false );
	}
	
	/**
	 * Null or empty input is returned as given, and a name without a dot is returned whole, so
	 * "dir/archive.tar.gz" gives "archive.tar".
	 */
	public static String getBasename( String filename, boolean unixSep ){
		String basename = filename;
		if( filename == null || filename.isEmpty() )
			return basename;
		
		filename = getName( filename, unixSep );
		basename = filename;
		
		int indexDot = filename.lastIndexOf( "." );
		if( indexDot != -1 )
			basename = filename.substring( 0, indexDot );
		
		return basename;
	}
	
	public static String getName( String filename ){
		return getName( filename, false );
	}
	
	public static String getName( String filename, boolean unixSep ){
		String name = filename;
		// Both values of unixSep give "/", so a backslash-separated path comes back unchanged.
		String separator = ( unixSep ) ? "/" : "/";
		if( filename == null || filename.isEmpty() )
			return name;
		
		int indexSlash = filename.lastIndexOf( separator );
		
		if( indexSlash != -1 )
			name = filename.substring( indexSlash + 1 );
		return name;
	}
	
	/**
	 * Returns "" for null, empty or slash-free input, and "" for "/file", where the slash is at
	 * index 0.
	 */
	public static String getPath( String filename ){
		String path = "";
		String separator = "/";
		if( filename == null || filename.isEmpty() || !filename.contains(separator) )
			return path;
		
		int indexSlash = filename.lastIndexOf( separator );
		
		if( indexSlash != -1 )
			path = filename.substring( 0, indexSlash );
		
		return path;
	}
}
