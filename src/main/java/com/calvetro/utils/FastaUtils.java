package com.calvetro.utils;

import com.calvetro.javabiotoolkit.exceptions.FastaReaderNotParsedException;
import com.calvetro.javabiotoolkit.io.FASTAFileRecord;
import com.calvetro.javabiotoolkit.io.FASTAReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Point;

/**
 * Line-based FASTA helpers. A defline is a line starting with '>'; the methods disagree on
 * trimming and on whether '>' may appear later in the line. Most failures are printed and reported
 * through return values rather than thrown.
 */
public class FastaUtils {
	
	public FastaUtils(){
		
	}
	
	/**
	 * Copies every readable input in order into outputFile, which is overwritten. Unreadable
	 * inputs are skipped with a message. Line endings become the platform separator. Returns 1, or
	 * -1 when an I/O error stops the copy, e.g. when outputFile can't be written.
	 */
	public int joinFiles( String[] fastaFiles, String outputFile ){
		try{
			BufferedWriter bw = new BufferedWriter( new FileWriter( outputFile ) );
			BufferedReader br = null;
			String line = null;
			for( String s : fastaFiles ){
				if( new File( s ).canRead() ){
					br = new BufferedReader( new FileReader( s ) );
					while( ( line = br.readLine() ) != null ){
						bw.write( line );
						bw.newLine();
					}
					br.close();
				}else
					System.out.println("Cannot open file: " + s );
			}
			bw.close();
			return 1;
		}catch( IOException e ){
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * defline must equal a whole file line exactly, untrimmed and including '>'. Sequence lines up
	 * to the next '>' line are joined without separators. Returns "" when the defline is absent
	 * and null on a read error.
	 */
	public String getSequence( String fastaFile, String defline ){
		BufferedReader br = null;
		StringBuffer sbuffer = new StringBuffer();
		try{
			br = new BufferedReader( new FileReader( fastaFile ) );
			String line = null;
			while( (line = br.readLine() ) != null ){
				if( line.compareTo( defline ) == 0 ){
					while( ( line = br.readLine() ) != null ){
						if( line.indexOf( ">" ) == 0 ){
							br.close();
							return sbuffer.toString();
						}
						sbuffer.append( line );
					}
				}
			}
			br.close();
			return sbuffer.toString();
		}catch( FileNotFoundException e ){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Copies records start to start+length-1, counted from 1 in file order, with start 0 treated
	 * as 1. Example: start 2, length 3 copies records 2, 3 and 4. Lines are trimmed, blank lines
	 * dropped, and output lines end with CRLF.
	 */
	public int splitSequences( String fastaFile, int start, int length, String outputFile ){
		BufferedReader br= null;
		BufferedWriter bw = null;
		String line = null;
		int defCounter = 0;
		
		if( start == 0 ) start = 1;
		
		if( new File( fastaFile ).canRead() ){
			try {
				br = new BufferedReader( new FileReader( fastaFile ) );
				bw = new BufferedWriter( new FileWriter( outputFile ) );
				while( (line = br.readLine() ) != null ){
					line = line.trim();
					if( line.isEmpty() ) continue;
					if( line.indexOf( ">" ) == 0 ){
						defCounter++;
					}
					// The break happens on the defline of the first record past the range, before
					// it is written. If that record does not exist, copying runs to the end of the
					// file.
					if( defCounter == ( start + length ) ) break;
					
					if( defCounter >= start ){
						bw.append( line );
						bw.append("\r\n");
					}
				}
				br.close();
				bw.close();
				return 1;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}else{
			System.out.println("Cannot open fastaFile:" + fastaFile );
			return -1;
		}
		return -1;
	}

	/**
	 * Length is chosen so the range reaches the last record. Example: 10 deflines and start 4 give
	 * length 7, covering records 4 to 10.
	 */
	public int splitSequences( String fastaFile, int start, String outputFile ){
		String[] defList = getDefList( fastaFile );
		if( defList == null ) return -1;
		int length = defList.length - start + 1;
		return splitSequences( fastaFile, start, length, outputFile );
	}
	
	public int formatDeflines(String fastaFile, String separator, String replace, int numCols, String outputFile ){
		BufferedReader br = null;
		BufferedWriter bw = null;
		Matcher m = null;
		Pattern p = null;
		
		try {
			br = new BufferedReader( new FileReader( fastaFile ) );
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return -1;
		}
		
		try {
			bw = new BufferedWriter( new FileWriter( outputFile ) );
		} catch (IOException e1) {
			e1.printStackTrace();
			try { br.close(); } catch (IOException e2) { e2.printStackTrace(); }
			return -1;
		}
		
		// find() matches the first '>' anywhere in the line, so any line containing '>' plus at
		// least one character is rewritten as a defline.
		p = Pattern.compile(">(.+)");
		
		String line = null;

		try {
			while( (line = br.readLine()) != null ){
				m = p.matcher( line );
				if( m.find() ){
					// separator is a regular expression, so "|" must be passed as "\\|". numCols
					// must be between 1 and the field count. Example: ">a|b|c" with "\\|", "_" and
					// 2 gives ">a_b".
					String[] cols = m.group( 1 ).split( separator );
					bw.write(">");
					for( int i=0; i<numCols-1; i++ ){
						bw.write( cols[i] );
						bw.write( replace );
					}
					bw.write( cols[numCols-1] );
				}
				else
					bw.write(line);
				
				bw.newLine();
				
			}
			br.close();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
			return -2;
		}
		
		return 1;
	}
	
	/**
	 *  Return the list of Deflines from a FASTA file. 
	 *  
	 * @param fastaFile The FASTA File.
	 * @return A String[] with all the deflines in the file, or null if an exception (IOException) is thrown.
	 */
	public String[] getDefList( String fastaFile ){
		//Construct a ArrayList to store the deflines.
		ArrayList<String> defList = new ArrayList<String>();
		
		BufferedReader br = null;
		String line = null;
		Matcher m;
		// The line must start with '>' and have at least one more character, so a bare ">" line is
		// not listed.
		Pattern p = Pattern.compile("^(>.+)$");
		
		try {
			br = new BufferedReader( new FileReader( fastaFile ) );
			while( ( line = br.readLine() ) != null ){
				m = p.matcher( line );
				if( m.find() )
					defList.add( m.group(1).trim() );
			}
			
			return defList.toArray( new String[ defList.size() ] );
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if( br != null )
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
		}
		return null;
	}

	/**
	 * Returns The list of sequence deflines from a FASTA file.
	 * @param fastaFile	The FASTA file
	 * @param regexp A regex to search the definition lines, for example,
	 * 				to search deflines that begins with ">TE"
	 * @return	A String[] object with the sequences matching
	 */
	public String[] getDefList( String fastaFile, String regexp ){
		BufferedReader br;
		String line = null;
		
		//Construct a list to store the strings.
		ArrayList<String> deflist= new ArrayList<String>();
		
		try {
			br = new BufferedReader( new FileReader( fastaFile ) );
			while( ( line = br.readLine() ) !=null ){
				// matches() must cover the whole line, so finding deflines that begin with ">TE"
				// needs ">TE.*". Lines are compared untrimmed.
				if( line.matches( regexp ) )
					deflist.add( line );
			}
			br.close();
			return deflist.toArray( new String[ deflist.size() ] );
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the definition lines from defFile and extracts their sequences from fastaFile into
	 * outputFile, as getSequencesFromDefList( String[], String, String ) does.
	 * 
	 * @param fastaFile FASTA file with the sequences
	 * @param defFile Path to the file with the definition lines
	 * @param outputFile Path to the file where sequences will be extracted
	 * @return 0 once the sequences are extracted. -1 if any error happens.
	 */
	public int getSequencesFromDefList( String defFile, String fastaFile,  String outputFile ){
		File inputFile = new File( defFile );
		BufferedReader br = null;
		
		if ( !inputFile.isFile() ){
			System.out.println("Error. Cannot open file: " + defFile );
			return -1;
		}
		
		ArrayList<String> defList = new ArrayList<String>();
		
		try {
			br = new BufferedReader( new FileReader( defFile ) );
			String line = null;
			while( ( line = br.readLine() ) != null ){
				if( line.isEmpty() ) continue;
				defList.add( line.trim() );
			}
			br.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		
		return getSequencesFromDefList( defList.toArray( new String[ defList.size() ] ), fastaFile, outputFile ) ? 0 : -1;
	}
	
	public boolean getSequencesFromDefList2( String defList[], File fastaFile, String outputFile ){
		FASTAReader reader = new FASTAReader( fastaFile );
		BufferedWriter writer = null;
		
		int countRecords = 0;
		try {
			reader.parse();
			
			List<FASTAFileRecord>listRecords;
			
			for( String d : defList ){
				// Entries must be non-empty. A leading '>' is removed because findRecords is given
				// the name without it.
				if( d.charAt(0) == '>' )
					d = d.substring(1);
				listRecords = reader.findRecords(d);
				for( FASTAFileRecord ffr : listRecords ){
					countRecords++;
				}
			}
			System.out.println("cuenta: " + countRecords );
			return true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (FastaReaderNotParsedException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * This method gets from a Fasta file only the sequences (and its definition lines) that match the deflines in defList,
	 * which is the List of deflines.
	 * For each sequence, it compares if is included in the array defList, if so, write the sequence to the output file,
	 * if not, continue.
	 * It creates a new File called outputFile (by default in the current directory, or specifying a path) and each time it appends
	 * the sequence to the file. 
	 * 
	 * @param defList deflines to get sequence from
	 * @param fastaFile Fasta file where the sequences are
	 * @param outputFile Output file where sequence will be written 
	 * 
	 * @return True if the process is successfully completed, false is something happen.
	 */
	public boolean getSequencesFromDefList( String defList[], String fastaFile, String outputFile ){
		
		File inputFile = new File( fastaFile );
		if ( !inputFile.canRead() ){
			System.out.println("Error. Cannot open file");
		}
		BufferedReader br = null;
		
		try {
			br = new BufferedReader( new FileReader( fastaFile) );
			String line = null;
			boolean write = false;
			String currentDef = null;
			StringBuffer sbuffer = new StringBuffer();
			while( ( line = br.readLine() ) != null ){
				
				line = line.trim();
				
				// A '>' anywhere in the trimmed line marks a defline. A non-listed defline only
				// stops collection, so the buffered record is kept for the next flush.
				if( line.indexOf(">") != -1 ){
					//Process line by line, if actual equals deflist 
					if( searchDefInList( line, defList ) ){
						write = true;
						// A record is written only when the next listed defline starts or at end
						// of file. Output is appended, so existing content in outputFile is kept.
						// Each sequence is written on one line.
						if( currentDef != null && appendSequenceToFile( outputFile, currentDef, sbuffer.toString() ) < 0 ){
							return false;
						}
							
						//Initialice string buffer
						sbuffer = new StringBuffer();
						currentDef = line;
						
					}else{
						write = false;
					}
				}
				else{
					if( write ){
						sbuffer.append( line );
					}
				}
			}
			//write the last sequence
			System.out.println("-----------------------------------------------------");
			if( currentDef != null && appendSequenceToFile( outputFile, currentDef, sbuffer.toString() ) < 0 ){
				return false;
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally{
			if( br != null ){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
	}
	
	/**
	 * This method returns the sequence associated to the definition line in the
	 * parameter def, searching in the FASTA file fastaFile.
	 * @param def Definition line (first line) of a sequence in a FASTA file
	 * @param fastaFile Path to the FASTA file where we wanto to look for the Def.
	 * @return A String with the sequence without the definition line. null
	 * 			if the sequence is not found.
	 */
	public String getSequenceFromDef( String def, String fastaFile ) throws IOException{
		/*
		1.- Open the FASTA file.
		2.- Search for the deflines.
		2.A if deflines not found, return null;
		3.- If def-line found, get all the sequence, append all the lines
		4.- Close file and return string with the sequences.
		 */
		try {
			BufferedReader buffReader = new BufferedReader( new FileReader( fastaFile ) );
			try {
				String textLine;
				StringBuilder strBuild = new StringBuilder();
				//Search the desired sequenceDef
				while( true ){
					if( ( textLine = buffReader.readLine() ) == null )
						return null;
					textLine = textLine.trim();
					// File lines are trimmed before comparing, so def must include '>' and have no
					// surrounding spaces. Sequence lines are joined as read, without trimming.
					if( textLine.equals( def ) ){
						break;
					}
				}
				
				//Now, search the next definition line.
				while( ( textLine = buffReader.readLine() ) != null ){
					if( textLine.indexOf( ">" ) == 0 ){
						buffReader.close();
						return strBuild.toString();
					}else{
						//Append the text to the StringBuilder
						strBuild.append( textLine );
					}
				}
				
				return strBuild.toString();
				
			} finally{
				buffReader.close();
			}
		} catch (IOException ex) {
			throw new IOException( ex );
		}
	}
	
	/**
	 * Method that searches for a definition line in a list of definition lines.
	 * @param defSearch	The definition line to search
	 * @param defList	An array with the definition lines
	 * @return true if the definition line is found, false otherwise.
	 */
	private boolean searchDefInList( String defSearch, String[] defList ){
		// Exact, case-sensitive match after trimming both sides. Each call scans the whole list.
		defSearch = defSearch.trim();
		for( String def : defList ){
			if( def.trim().compareTo( defSearch ) == 0 ){
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends a sequence to the the String file. If the file does not exists, it creates it.
	 * 
	 * @param file File name, including the path.
	 * @param defline The definition line, written as given.
	 * @param sequence The sequences.
	 * @return 1 If success, -1 if the file cannot be written.
	 */
	private int appendSequenceToFile( String file, String defline, String sequence ){
		BufferedWriter bw= null;
		try {
			// Append mode creates the file if it is missing and never truncates it. The file is
			// reopened for every record.
			bw = new BufferedWriter( new FileWriter( file, true ) );
			bw.append( defline );
			bw.append("\r\n");
			bw.append( sequence );
			bw.append("\r\n");
			bw.close();
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Replaces the definition lines at the given indices with the given names. The file is
	 * written to a temporary file first and then copied back over fastaFile.
	 * @param fastaFile The FASTA file to rename.
	 * @param sequenceIndices Sorted indices of the sequences to rename.
	 * @param sequenceNames Corresponding Name of the sequence to put in the defline.
	 */
	public static void renameSequences( String fastaFile, int[] sequenceIndices, String[] sequenceNames ){
		
	
		for( int si : sequenceIndices ){
			System.out.println("si: " + si );
		}
		for( String sn : sequenceNames ){
			System.out.println("sn: " + sn );
		}
		
		BufferedReader bReader = null;
		BufferedWriter bWriter = null; 
		
		try{
			bReader = new BufferedReader( new FileReader( fastaFile ) );
			// The path is relative to the working directory, so a "workspace" directory must exist
			// there.
			File tempFile = new File("workspace/associated_fasta.tmp");
			bWriter = new BufferedWriter( new FileWriter( tempFile ) );
			
			//Read every line, and if it has ">" test if its index. 
			//Write to a temporal file with the postfix tmp.
			String line;
			int index;
			int defCounter = 0;
			while( ( line = bReader.readLine() ) != null ){
				if( line.indexOf(">") == 0 ){
					//Test if the index is in the array. 
					if( ( index = Arrays.binarySearch( sequenceIndices, defCounter ) ) >= 0 ){
						System.out.println("index["+index+"]" +sequenceNames [index] );
						bWriter.append( ">" + sequenceNames[index] );
					}else{
						//Write the regular line.
						bWriter.append( line );
					}
				}else{
					//Write the regular line.
					bWriter.append( line );
				}
				bWriter.newLine();
				//Increment defCounter
				if( line.indexOf(">") == 0 )
					defCounter++;
			}
			//Before rewritting the file.
			try {
				bReader.close();
				bWriter.close();
			} catch (IOException e) {
				System.err.println("Cannot close buffered reader");
				e.printStackTrace();
			}
			System.out.println("Nuevo archivo en: " + tempFile.getAbsolutePath() );
			System.out.println( "FastaUtils: Moving file" );
			copyFileContents( tempFile.getAbsolutePath(), fastaFile );
		}catch( Exception e ){
			System.err.println("Filed editing file: " + fastaFile);
			e.printStackTrace();
		}finally{
			try {
				if( bReader != null )
					bReader.close();
				if( bWriter != null )
					bWriter.close();
			} catch (IOException e) {
				System.err.println("Cannot close buffered reader");
				e.printStackTrace();
			}
		}
	}
	
	public static void copyFileContents( String inputFile, String outputFile ) throws IOException{
		try {
			BufferedReader bReader = new BufferedReader( new FileReader( inputFile ) );
			// The output is truncated, and line endings become the platform separator.
			BufferedWriter bWriter;
			try{
				bWriter = new BufferedWriter( new FileWriter( outputFile, false ) );
			}catch( IOException e ){
				bReader.close();
				throw e;
			}
			try{
				String textLine;
				while( ( textLine = bReader.readLine() ) != null ){
					bWriter.write( textLine );
					bWriter.newLine();
				}
			}finally{
				bReader.close();
				bWriter.close();
			}
		} catch (IOException ex) {
			throw new IOException( ex );
		}
	}
	
    
    /**
     * Removes newlines, carriage returns and spaces from the sequence and
     * splits it into lines of blockSize symbols.
     * 
     * @param sequence A string with the DNA sequence AAATTTGGGAA ...
     * @param blockSize Number of symbols to write in each line.
     * @return The formatted sequence.
     */
    public static String formatSequence( String sequence, int blockSize ){
    	char c;
    	
    	int sequenceLength = sequence.length();
    	StringBuilder strBuilder = new StringBuilder();
    	int charCounter = 0;
    	for( int i= 0; i<sequenceLength; i++ ){
    		
    		c = sequence.charAt( i );
    		if( c != '\n' && c != '\r' && c != ' ' ){
	    		//Start a new line after every full block.
	    		if( ( charCounter > 0 ) && ( ( charCounter % blockSize ) == 0 ) ){
	    			strBuilder.append("\n");
	    		}
	    		strBuilder.append( c );
	    		charCounter++;
    		}
    	}
    	return strBuilder.toString();
    }
    
    /**
     * Removes newlines, carriage returns and spaces from the sequence and
     * replaces every position inside the mask ranges (from x, inclusive, to y,
     * exclusive) with the mask string.
     * 
     * @param sequence A sequence to be masked: AAATTTCGGTCCCGG
     * @param maskRanges The ranges to mask.
     * @param mask The string that replaces each masked position.
     * @return The masked sequence.
     */
    public static String maskSequence( byte[] sequence, List<Point> maskRanges, String mask ){
        // Bytes are decoded with the platform default charset.
        return maskSequence( new String( sequence ), maskRanges, mask );
    }
    
    /**
     * Removes newlines, carriage returns and spaces from the sequence and
     * replaces every position inside the mask ranges (from x, inclusive, to y,
     * exclusive) with the mask string.
     * 
     * @param sequence A sequence to be masked: AAATTTCGGTCCCGG
     * @param maskRanges The ranges to mask.
     * @param mask The string that replaces each masked position.
     * @return The masked sequence.
     */
    public static String maskSequence( String sequence, List<Point> maskRanges, String mask ){
        
        char c;
        
        StringBuilder strBuilder = new StringBuilder();
        
        for( int i=0; i<sequence.length(); i++ ){
            c = sequence.charAt( i );
            if( c != '\n' && c != '\r' && c != ' ' )
                strBuilder.append( c );
        }
        
        // Ranges index the stripped sequence, and positions past its end are ignored. mask should
        // be one character; a longer mask shifts later positions. Example: "AAAA", range (1,3),
        // mask "N" gives "ANNA".
        for( Point p : maskRanges ){
            try{
            for( int i=p.x; i<p.y && i<strBuilder.length(); i++ ){
                strBuilder.replace( i, i+1, mask );
            }
            }catch( Exception ex ){
                ex.printStackTrace();
            }
        }
        return strBuilder.toString();
    }
	
    public static int getSequenceCount( File inputFile ) throws IOException{
    	
    	int sequenceCount = 0;
    	String line;
    	BufferedReader reader = new BufferedReader( new FileReader( inputFile ) );
    	try{
    		while( ( line = reader.readLine() ) != null ){
    			// Only lines whose first character is '>' count; indented deflines do not.
    			if( !line.isEmpty() && line.charAt(0) == '>' ) sequenceCount++;
    		}
    	}finally{
    		reader.close();
    	}
    	
    	return sequenceCount;
    }
}
