/*
 * Collects application-wide values as static members of a class that is never instantiated in this
 * code. It holds fixed names and numbers, server paths, preference key names, queue kinds, default
 * process counts and refresh intervals. The fields that are not final start with the values shown
 * and can be reassigned at run time; every reader sees the last assignment. One method checks the
 * Eclipse platform's application arguments for an experimental-features flag.
 */
package com.calvetro.utils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class Constants
{

	/**
	 * Being a final boolean constant, it is inlined into calling classes at compile time, so
	 * changing it requires recompiling those callers, and the same holds for the other final
	 * primitives and Strings here.
	 */
	public static final boolean DEBUG = true;
	public static final char SEQUENCE_MARK = '>';
	
    public static final boolean PRO_VERSION = true;

    public static final String APP_NAME = "GPRO";
    
    /**
     * Not final, unlike APP_NAME above: these are starting values that other code may overwrite,
     * and MODULE_ID starts with the same text as APP_NAME.
     */
    public static String MODULE_NAME  = "";
	public static String MODULE_ID  = "GPRO";
	public static String PREFERENCES_WORKSPACE = "workspace";
	public static String APP_VERSION = "2.0.0";
	public static String PACKAGE_PATH_FOR_PREFERENCES = "";
    /**
     * Holds a bare host name with no scheme; the URL_ paths that follow each begin with '/' and
     * carry no host of their own.
     */
    public static final String UPDATE_HOST = "vendor.example";
    public static final String URL_BLAST_LIST = "/gpro/gpro/blastdblist.php";
    public static final String URL_USER_HOME = "/gpro/gpro/getUserHomePath.php";
    public static final String URL_IMPORT_PRECOMPILED_DB = "/gpro/gpro/precompiled_dbs.php";

    public static final String URL_HMM_LIST = "/gpro/gpro/hmmdblist.php";

    // Apps urls
    public static final String APP_SUFFIX_WIN_32 = "_setup_win32.exe";
    public static final String APP_SUFFIX_WIN_64 = "_setup_win32.exe";
    /**
     * Each suffix already ends with its file extension, so nothing further should be appended
     * after it.
     */
    public static final String APP_SUFFIX_UNIX_32 = "_gtk_x86.tar.gz";
    public static final String APP_SUFFIX_UNIX_64 = "_gtk_x86_64.tar.gz";
    public static final String APP_SUFFIX_OSX = "_os_x.zip";

    /**
     * Unlike UPDATE_HOST, this is a full URL with a scheme, and it ends in an open query
     * parameter, so a value is expected to be appended directly.
     */
    public static final String APP_DOWNLOAD_URL = "http://vendor.example/download_manager.php?software=";

    /**
     * Unlike the URL_ paths above, these three begin without a leading '/', so whatever joins them
     * to a base has to supply the separator.
     */
    public static final String PIPELINE_QUERY_PROCESS = "gpro/pipelineCommander/queryProcess2.php";
    public static final String PIPELINE_QUERY_PROCESS_SLURM = "gpro/pipelineCommander/queryProcessSlurm.php";
    public static final String DATABASE_SETTINGS_URL = "gpro/db_settings/db_connection.php";

    public static final String ENSEMBLE_SETTINGS_URL = "gpro/ensembl/db_ensembl.php";

    /**
     * A boolean flag kept as text, so comparisons must be string equality; both fields are
     * non-final and could be reassigned.
     */
    public static String DEMO_MODE_TRUE = "true";
    public static String DEMO_MODE_FALSE = "false";

    /**
     * An absolute path ending in '/', so a file name can be appended with no extra separator; it
     * is non-final and may be replaced at run time.
     */
    public static String PIPELINE_BASE_PATH = "/home/gpro/gpro_bin/";

    /**
     * Every field from here through PIPELINE_VELVETH_PATH is deprecated, non-final and starts as
     * an empty String, so any code that reads one gets that unless something assigned it first;
     * using them produces deprecation warnings when compiling.
     */
    @Deprecated
    public static String PIPELINE_AUGUSTUS_CONFIG = "";

    @Deprecated
    public static String PIPELINE_AUGUSTUS_EXE = "";

    @Deprecated
    public static String PIPELINE_AUGUSTUS_SCRIPT = "";
    
    @Deprecated
    public static String PIPELINE_AUGUSTUS_SCRIPT_PATH = "";

    @Deprecated
    public static String PIPELINE_BAMTOOLS_EXE = "";

    @Deprecated
    public static String PIPELINE_BESST_EXE = "";

    @Deprecated
    public static String PIPELINE_BLASR_EXE = "";

    @Deprecated
    public static String PIPELINE_BLASTALL_EXE = "";

    @Deprecated
    public static String PIPELINE_BLAST_DB_PATH = "";

    @Deprecated
    public static String PIPELINE_BLASTXML_EXE = "";

    @Deprecated
    public static String PIPELINE_BOWTIE2_EXE = "";

    @Deprecated
    public static String PIPELINE_BWA_EXE = "";

    @Deprecated
    public static String PIPELINE_CANU_EXE = "";

    @Deprecated
    public static String PIPELINE_CUTADAPT_PATH = "";

    @Deprecated
    public static String PIPELINE_EXTRACT_FASTACMD_EXE = "";

    @Deprecated
    public static String PIPELINE_EXTRACT_SEQUENCES_FASTA_DATABASE_EXE = "";

    @Deprecated
    public static String PIPELINE_FASTQ_COLLAPSER = "";

    @Deprecated
    public static String PIPELINE_FASTQC_PATH = "";

    @Deprecated
    public static String PIPELINE_FASTQ_CSV_TRIMMER = "";

    @Deprecated
    public static String PIPELINE_FASTQ_INTERSECT = "";

    @Deprecated
    public static String PIPELINE_FASTQ_MID_CLEANER = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTA_CLIPPING_HISTOGRAM_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTA_FORMATTER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTA_NUCLEOTIDES_CHANGER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_CHART_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_FILTER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTQ_TO_FASTA_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_ARTIFACTS_FILTER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_BARCODE_SPLITTER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_CLIPPER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_COLLAPSER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_NUCLEOTIDE_DISTRIBUTION_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_RENAMER_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_REVERSE_COMPLEMENT_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_STATISTICS_EXE = "";

    @Deprecated
    public static String PIPELINE_FASXTOOLKIT_FASTX_TRIMMER_EXE = "";

    @Deprecated
    public static String PIPELINE_FILTER_REDUNDANT_CSV_EXE = "";

    @Deprecated
    public static String PIPELINE_FORMAT_CSV_EXE = "";

    @Deprecated
    public static String PIPELINE_FORMATDB_EXE = "";

    @Deprecated
    public static String PIPELINE_GAPCLOSER_EXE = "";

    @Deprecated
    public static String PIPELINE_GMAP = "";

    @Deprecated
    public static String PIPELINE_HMM_CREATE_PROFILE_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_HMM_DB_PATH = "";

    @Deprecated
    public static String PIPELINE_HMMEMIT_EXE = "";

    @Deprecated
    public static String PIPELINE_HMMPARSE_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_HMMPFAM_BATCH_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_HMMPFAM_EXE = "";

    @Deprecated
    public static String PIPELINE_HMMSCAN_BATCH_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_HMMSCAN_EXE = "";

    @Deprecated
    public static String PIPELINE_HMMSEARCH_BATCH_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_HMMSEARCH_EXE = "";

    @Deprecated
    public static String PIPELINE_INTERPRO_EXE = "";

    @Deprecated
    public static String PIPELINE_INTERPRO_PARSE_EXE = "";

    @Deprecated
    public static String PIPELINE_INTERPRO_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_MERGE_CSV_EXE = "";

    @Deprecated
    public static String PIPELINE_OASES_PATH = "";
    
    @Deprecated
    public static String PIPELINE_OASES_PIPELINE_PATH = "";

    @Deprecated
    public static String PIPELINE_OPERALG_BIN_EXE = "";

    @Deprecated
    public static String PIPELINE_OPERALG_BIN_FOLDER = "";

    @Deprecated
    public static String PIPELINE_OPERALG_EXE = "";

    @Deprecated
    public static String PIPELINE_PARSE_BLAST_XML_EXE = "";

    @Deprecated
    public static String PIPELINE_PICARD_EXE = "";

    @Deprecated
    public static String PIPELINE_PLATANUS_INTERNAL_TRIM = "";

    @Deprecated
    public static String PIPELINE_PREPROCESSING_CSFASQ_TO_CSFASTQ_EXE = "";

    @Deprecated
    public static String PIPELINE_PREPROCESSING_CSFASQ_TO_FASTQ_EXE = "";

    @Deprecated
    public static String PIPELINE_PREPROCESSING_CSFASTA_TO_FASTQ_EXE = "";

    @Deprecated
    public static String PIPELINE_PREPROCESSING_FASTAQUAL_TO_FASTQ_EXE = "";

    @Deprecated
    public static String PIPELINE_PRINSEQ_PATH = "";

    @Deprecated
    public static String PIPELINE_REMOVE_REDUNDANT_SCRIPT = "";

    @Deprecated
    public static String PIPELINE_REVERSE_FRAME_EXE = "";

    @Deprecated
    public static String PIPELINE_SOAP_127_EXE = "";

    @Deprecated
    public static String PIPELINE_SOAP_63_EXE = "";

    @Deprecated
    public static String PIPELINE_SOAP_TRANS_127_EXE = "";

    @Deprecated
    public static String PIPELINE_SOAP_TRANS_31_EXE = "";

    @Deprecated
    public static String PIPELINE_SPADES_EXE = "";

    @Deprecated
    public static String PIPELINE_TRIMMOMATIC = "";

    @Deprecated
    public static String PIPELINE_VELVETG_PATH = "";

    @Deprecated
    public static String PIPELINE_VELVETH_PATH = "";

    /**
     * These hold key names, not settings: each value is its own field name in lower case, for
     * example SSH_HOST holds "ssh_host".
     */
    public static final String USER_HOME_PATH = "user_home_path";
    public static final String SSH_HOST = "ssh_host";
    public static final String SSH_USER = "ssh_user";
    public static final String SSH_PASSWORD = "ssh_password";
    public static final String SSH_PORT = "ssh_port";
    public static final String FTP_HOST = "ftp_host";
    public static final String FTP_USER = "ftp_user";
    public static final String FTP_PASSWORD = "ftp_password";
    public static final String FTP_PORT = "ftp_port";
    public static final String HTTP_PORT = "http_port";
    public static final String HTTPS_PORT = "https_port";
    public static final String FTP_SCHEME = "ftp_scheme";
    public static final String SSH_HOME_PREFIX = "ssh_home_prefix";
    public static final String EMAIL = "email";
    public static final String PROXY_TYPE = "proxy_type";
    /**
     * The four option strings share the proxy_type prefix of PROXY_TYPE and are distinct from one
     * another, so a stored choice can be matched with equals.
     */
    public static final String PROXY_TYPE_NONE = "proxy_type_none";
    public static final String PROXY_TYPE_SYSTEM = "proxy_type_system";
    public static final String PROXY_TYPE_MANUAL = "proxy_type_manual";
    public static final String PROXY_TYPE_AUTO = "proxy_type_auto";
    public static final String PROXY_HTTP_HOST = "proxy_http_host";
    public static final String PROXY_HTTP_PORT = "proxy_http_port";
    public static final String PROXY_FTP_HOST = "proxy_ftp_host";
    public static final String PROXY_FTP_PORT = "proxy_ftp_port";
    public static final String PROXY_USER = "proxy_user";
    public static final String PROXY_PASSWORD = "proxy_password";
    public static final String PROXY_URL = "proxy_url";
    
    public static final String SSH_COMMAND_OK = "";
    
    /**
     * Uppercase values, unlike the keys above; a case-sensitive comparison must use exactly this
     * case.
     */
    public static final String PBS_QUEUE = "PBS";
    public static final String PBS_QUEUE_QSUB = "QSUB";
    public static final String PBS_QUEUE_SLURM = "SLURM";
    public static final String PBS_QUEUE_NO = "NO";
    /**
     * Holds the same text as PREFERENCES_WORKSPACE, but this one is final while that one can be
     * reassigned.
     */
    public static final String WORKSPACE = "workspace";
    
    /**
     * Each value equals its own field name, in upper case.
     */
    public static final String DB_HOST = "DB_HOST";
    public static final String DB_USER = "DB_USER";
    public static final String DB_PASS = "DB_PASS";
    public static final String DB_PIPELINE = "DB_PIPELINE";
    public static final String DB_TAXONOMY = "DB_TAXONOMY";
    public static final String DB_COG = "DB_COG";
    public static final String DB_KOG = "DB_KOG";
    public static final String DB_ORTHOMCL = "DB_ORTHOMCL";
    
    public static final String MAX_PROCESSES = "MAX_PROCESSES";
    public static final String DEFAULT_NUMBER_PROCESSES = "DEFAULT_NUMBER_PROCESSES";
    
    /**
     * Defaults are kept as Strings, not ints, so callers must parse them: Integer.parseInt("32")
     * gives 32.
     */
    public static final String DEFAULT_MAX_PROCESSES_VALUE = "32";
    public static final String DEFAULT_NUMBER_PROCESSES_VALUE = "4";
    
    /**
     * The field names here do not all match their values: SERVER_DEMO_MODE holds "DEMO_MODE" and
     * SERVER_EXPIRES_ON holds "EXPIRES_ON", so search by value when tracing where they are used.
     */
    public static final String SERVER_BIN_PATH = "SERVER_BIN_PATH";
    public static final String SERVER_DEMO_MODE = "DEMO_MODE";
    public static final String SERVER_EXPIRES_ON = "EXPIRES_ON";

    /**
     * A shared mutable HashMap that starts empty; being a HashMap it accepts a null key and null
     * values and has no defined iteration order.
     */
    public static Map<String, String> PARTS_ID = new HashMap<String, String>();

    /**
     * In milliseconds: 5000 is 5 seconds and 30000 is 30 seconds.
     */
    public static final int PROCESS_QUERY_REFRESH_INTERVAL_MILLIS = 5000;
    public static final int HISTORY_REFRESH_INTERVAL_MILLIS = 30000;
    
    /**
     * Has the same number as PROCESS_QUERY_REFRESH_INTERVAL_MILLIS, but its name carries no unit.
     */
    public static final int PAUSE_BETWEEN_SUBMITS = 5000;
    
    /**
     * Scans the platform's application arguments on every call with no caching; matching is exact
     * and case-sensitive, so a variant such as one with an appended "=true" does not count, and no
     * argument gives false.
     */
    public static boolean getEnableExperimentalFeatures() {
        String flagsValue = "--enable-experimental-features";

        for (String arg : Platform.getApplicationArgs()) {
            if (flagsValue.equals(arg)) return true;
        }
        return false;
    }
    
    /**
     * The field names use GRPO, while GRPO_APP_LOCAL_FOLDER holds the same text as APP_NAME.
     */
    public final static String GRPO_APP_USER_HOME = "GRPO_APP_USER_HOME";
    public final static String GRPO_APP_LOCAL_FOLDER = "GPRO";
    
    /**
     * A full URL with a scheme, unlike the host-relative URL_ paths above.
     */
    public final static String UPDATE_URL = "http://vendor.example/gpro/download";

}
