/*
 * Splits a target string such as "scoutingReport?reportId=r1&playerId=p2" into the object type
 * "scoutingReport" and the map {reportId=r1, playerId=p2}.
 */
package com.sap.sports.scoutone.logon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NavigationTarget implements Serializable {
	private static final long serialVersionUID = -1;

	public String objectType;

	/**
	 * Stays null when the string has no "?" or no pair that contains "=".
	 */
	public Map<String, String> parameters;

	public NavigationTarget(String url) {
		// A null url leaves both fields null.
		if (url != null) {
			final String[] objectsAndParameters = url.split("\\?", 2);
			objectType = objectsAndParameters[0];
			if (objectsAndParameters.length == 2) {
				final String[] parameterList = objectsAndParameters[1].split("&");
				for (String next : parameterList) {
					// Splits at the first "=" only, so "a=b=c" maps a to "b=c". A repeated name
					// keeps its last value, and nothing is URL-decoded.
					final String[] nameAndValue = next.split("=", 2);
					if (nameAndValue.length == 2) {
						if (null == parameters) {
							parameters = new HashMap<String, String>();
						}
						parameters.put(nameAndValue[0], nameAndValue[1]);
					}
				}
			}
		}
	}
}
