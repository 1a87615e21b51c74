/*
 * Stores and reads proxy settings through an injected preferences store, and applies the manual
 * ones to the running JVM. The four setters record a mode string under "proxy_type", and the
 * manual and auto setters also store host, port, credential or script URL values under fixed keys.
 * getProxyType, getProxyManualSettings and getProxyAutoSettings read the same keys back, using
 * empty strings for missing values. applyProxyManualSettings copies the stored manual values into
 * system properties, so it only has an effect after setProxyManual has saved them.
 * getDefaultProxyForProtocol instead asks the platform's default ProxySelector which proxy serves
 * the stored "ssh_host" value.
 */
package com.calvetro.utils;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Proxy configuration utilities. Supports:
 * <ul>
 *   <li>No proxy</li>
 *   <li>System proxy settings</li>
 *   <li>Manual proxy settings (for http and ftp)</li>
 *   <li>Autoconfiguration script</li>
 * </ul>
 */
public class ProxyManager {
    /**
     * The class's only state. Every read and write below goes through this store, keyed by fixed
     * strings such as "proxy_type" and "proxy_http_host".
     */
    IPrefs prefsStore;
    private static final int TIMEOUT = 10000; // 10 seconds

    public ProxyManager(IPrefs prefsStore){
        this.prefsStore = prefsStore;
    }

    /**
     * Returns current proxy type from settings.
     */
    public String getProxyType() {
        try {
            // A missing key yields the empty default; that, a null value or any exception from the
            // store all map to "proxy_type_none". Otherwise the stored string is returned
            // unchecked, normally one of the four values written by the setters below.
            String proxyType = this.prefsStore.get("proxy_type", "");
            if (proxyType == null || proxyType.length() == 0)
                return "proxy_type_none";
            else
                return proxyType;
        } catch (Exception ex) {
            return "proxy_type_none";
        }
    }
    public Proxy getDefaultProxyForProtocol(Proxy.Type proxyType){
    	try {
    		// The stored "ssh_host" value is parsed as a URI and handed to the default
    		// ProxySelector, which returns candidate proxies for it. A value that is not a valid
    		// URI throws URISyntaxException, which is caught below.
    		List<Proxy> listProxy = ProxySelector.getDefault().select(new URI(this.prefsStore.get("ssh_host", "")));    	
    		for(Proxy p: listProxy){
    			System.out.println("P:"+p);
    			System.out.println("Type:"+p.type());
    			System.out.println("Address:"+p.address());
    			// Returns the first candidate whose type equals the requested one, for example
    			// Proxy.Type.HTTP. Each candidate is printed to standard output as it is examined.
    			if(p.type().equals(proxyType)){
    				return p;
    			}    		
    		}
    	} catch (URISyntaxException | IllegalArgumentException e) {
			
			e.printStackTrace();
		}
    	// Reached when no candidate has the requested type or when parsing failed, so callers must
    	// handle null.
    	return null;
    }

    public static void main(String[] args){
    	
    }

    /**
     * Saves current proxy type in settings.
     */
    private void saveProxyType(String type) throws Exception {
        try {
            // Every setter funnels through here, so "proxy_type" is the single key getProxyType
            // reads. Store failures are rethrown as a checked Exception with the cause attached.
            this.prefsStore.put("proxy_type", type);
        } catch (Exception ex) {
            throw new Exception("Cannot save proxy settings", ex);
        }
    }

    /**
     * Sets proxy type to "None". It just saves settings.
     */
    public void setProxyNone() throws Exception{
        try {
            // Only the mode changes; manual and auto values saved earlier stay in the store.
            saveProxyType("proxy_type_none");
        } catch (Exception ex) {
            throw new Exception("Cannot save proxy settings", ex);
        }
    }

    /**
     * Sets proxy type to "System". It just saves settings.
     */
    public void setProxySystem() throws Exception{
        try {
            saveProxyType("proxy_type_system");
        } catch (Exception ex) {
            throw new Exception("Cannot save proxy settings", ex);
        }
    }

    /**
     * Sets proxy type to "Manual". It just saves settings.
     */

    public void setProxyManual(String proxyhostHTTP, String proxyportHTTP, String proxyhostFTP, String proxyportFTP, String user, String password) throws Exception{
        try {
            // The mode is written before the six values. If a put fails midway, the type is
            // already "proxy_type_manual" while the later keys keep their old contents.
            saveProxyType("proxy_type_manual");

            prefsStore.put("proxy_http_host", proxyhostHTTP);
            prefsStore.put("proxy_http_port", proxyportHTTP);

            prefsStore.put("proxy_ftp_host", proxyhostFTP);
            prefsStore.put("proxy_ftp_port", proxyportFTP);

            prefsStore.put("proxy_user", user);
            prefsStore.put("proxy_password", password);
        } catch (Exception ex) {
            throw new Exception("Cannot save proxy settings", ex);
        }
    }

    /**
     * Sets proxy type to "Auto". It just saves settings.
     */
    public void setProxyAuto(String proxyURL) throws Exception{
        try {
            saveProxyType("proxy_type_auto");
            // Only the script URL is stored; nothing here fetches or evaluates it, and
            // getProxyAutoSettings returns it as saved.
            prefsStore.put("proxy_url", proxyURL);

        } catch (Exception ex) {
            throw new Exception("Cannot save proxy settings", ex);
        }
    }

    public Map<String, String> getProxyManualSettings() throws Exception{
        // Builds a fresh map whose keys match the store keys. Absent entries appear as empty
        // strings rather than being left out.
        Map<String, String> mapValues = new HashMap<String, String>();
        try{
            String proxyHTTPHost = prefsStore.get("proxy_http_host", "");
            String proxyHTTPPort = prefsStore.get("proxy_http_port", "");
            String proxyFTPHost = prefsStore.get("proxy_ftp_host", "");
            String proxyFTPPort = prefsStore.get("proxy_ftp_port", "");
            String proxyUser = prefsStore.get("proxy_user", "");
            String proxyPassword = prefsStore.get("proxy_password", "");

            mapValues.put("proxy_http_host", proxyHTTPHost);
            mapValues.put("proxy_http_port", proxyHTTPPort);
            mapValues.put("proxy_ftp_host", proxyFTPHost);
            mapValues.put("proxy_ftp_port", proxyFTPPort);
            mapValues.put("proxy_user", proxyUser);
            mapValues.put("proxy_password", proxyPassword);

            return mapValues;

        } catch (Exception ex) {
            throw new Exception("Cannot retrieve proxy settings", ex);
        }
    }

    public void applyProxyManualSettings() throws Exception{
        try {

        String proxyHTTPHost = prefsStore.get("proxy_http_host", "");
        String proxyHTTPPort = prefsStore.get("proxy_http_port", "");
        String proxyFTPHost = prefsStore.get("proxy_ftp_host", "");
        String proxyFTPPort = prefsStore.get("proxy_ftp_port", "");
        String proxyUser = prefsStore.get("proxy_user", "");
        String proxyPassword = prefsStore.get("proxy_password", "");

        // System properties are process-wide, so these values affect later HTTP and FTP
        // connections made anywhere in the JVM, not just through this class. A host or port that
        // was never saved is applied as an empty string.
        System.setProperty("http.proxyHost", proxyHTTPHost);
        System.setProperty("http.proxyPort", proxyHTTPPort);

        System.setProperty("ftp.proxyHost", proxyFTPHost);
        System.setProperty("ftp.proxyPort", proxyFTPPort);

        System.setProperty("proxy.proxyUser", proxyUser);
        System.setProperty("proxy.proxyPassword", proxyPassword);

        } catch (Exception ex) {
        throw new Exception("Cannot retrieve proxy settings", ex);
        }
    }

    public String getProxyAutoSettings() throws Exception{
        try {
            // Returns the URL saved by setProxyAuto, or an empty string if none was saved.
            return prefsStore.get("proxy_url", "");
        } catch (Exception ex) {
            throw new Exception("Cannot retrieve proxy settings", ex);
        }
    }
}
