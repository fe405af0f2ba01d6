package com.edu.zjicm;

import campus.CampusServer;

import java.io.File;
import java.io.IOException;

/** Starts the campus stand-in server once and points the JVM's HTTP proxy settings at it. */
public class StandIn {
	private static CampusServer server;

	public static synchronized CampusServer server() {
		if (server == null) {
			try {
				server = new CampusServer(0, new File("stubs/server/data"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}
}
