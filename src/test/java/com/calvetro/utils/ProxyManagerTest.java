/*
 * Takes ProxyManager, backed by the shared preferences, through each proxy type, then applies the
 * manual settings to JVM system properties and asks for the HTTP proxy for the stored server host.
 */
package com.calvetro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ProxyManagerTest {

	@Test
	void storesEachProxyTypeAndAppliesManualSettings() throws Exception {
		IPrefs prefs = PreferenceManager.getInstance();
		ProxyManager proxyManager = new ProxyManager(prefs);

		proxyManager.setProxySystem();
		assertEquals("proxy_type_system", proxyManager.getProxyType());
		proxyManager.setProxyAuto("http://proxy.test/proxy.pac");
		assertEquals("proxy_type_auto", proxyManager.getProxyType());
		assertEquals("http://proxy.test/proxy.pac", proxyManager.getProxyAutoSettings());
		proxyManager.setProxyNone();
		assertEquals("proxy_type_none", proxyManager.getProxyType());

		// Manual mode stores six values: the HTTP and FTP hosts and ports, plus the user and
		// password.
		proxyManager.setProxyManual("proxy.test", "3128", "ftp.test", "2121", "user", "secret");
		assertEquals("proxy_type_manual", proxyManager.getProxyType());
		assertEquals(Map.of("proxy_http_host", "proxy.test", "proxy_http_port", "3128", "proxy_ftp_host", "ftp.test",
				"proxy_ftp_port", "2121", "proxy_user", "user", "proxy_password", "secret"), proxyManager.getProxyManualSettings());

		// applyProxyManualSettings sets these JVM-wide properties, so the finally block clears
		// them for later tests.
		String[] keys = { "http.proxyHost", "http.proxyPort", "ftp.proxyHost", "ftp.proxyPort", "proxy.proxyUser", "proxy.proxyPassword" };
		try {
			proxyManager.applyProxyManualSettings();
			assertEquals("proxy.test", System.getProperty("http.proxyHost"));
			assertEquals("2121", System.getProperty("ftp.proxyPort"));
			assertEquals("user", System.getProperty("proxy.proxyUser"));

			// getDefaultProxyForProtocol reads the server host from ssh_host. When that host has a
			// scheme, the method returns the manual HTTP host and port 3128.
			prefs.put("ssh_host", "http://server.test/");
			Proxy proxy = proxyManager.getDefaultProxyForProtocol(Proxy.Type.HTTP);
			InetSocketAddress address = (InetSocketAddress) proxy.address();
			assertEquals("proxy.test", address.getHostString());
			assertEquals(3128, address.getPort());
			// A host without a scheme gives no proxy.
			prefs.put("ssh_host", "server.test");
			assertNull(proxyManager.getDefaultProxyForProtocol(Proxy.Type.HTTP));
		} finally {
			for (String key : keys)
				System.clearProperty(key);
		}
	}
}
