package com.ibm.eserver.ve.console.lic;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The command of a console task, read from a command.xml file in the XML form of
 * java.util.Properties (serverName, userId, password, taskId, subtaskId, ...).
 */
public class ExternalTaskCommand {

	private Properties m_properties = new Properties();

	/**
	 * Constructor.
	 *
	 * @param fileName the path of the command.xml file
	 */
	public ExternalTaskCommand(String fileName) throws IOException {

		try (InputStream in = new FileInputStream(fileName)) {
			m_properties.loadFromXML(in);
		}
	}

	/**
	 * @return the value of key, or null where the command has none
	 */
	public String getProperty(String key) {

		return m_properties.getProperty(key);
	}

	/**
	 * @return the value of key, or "" where the command has none
	 */
	public String getPropertyIfExists(String key) {

		return m_properties.getProperty(key, "");
	}
}
