/*
 * Stand-in for the Windows registry class that WindowsDirectorConsoleInfo reads through
 * WinRegUtil; the real one cannot be had here. It reads keys from a folder tree whose root the
 * system property winreg.root names: key /A/B is the folder <root>/A/B, its values are the
 * name=value lines of values.properties in that folder, and its sub-keys are its sub-folders.
 */
package com.ibm.as400.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

public class RegistryNode {

	private String m_fullName;
	private File m_folder;
	private Properties m_values = new Properties();

	private RegistryNode(String fullName, File folder) {

		m_fullName = fullName;
		m_folder = folder;
		File valuesFile = new File(folder, "values.properties");
		if (valuesFile.isFile()) {
			try (InputStream in = new FileInputStream(valuesFile)) {
				m_values.load(in);
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	/**
	 * @return the node of the key path, its values read now, or null where there is no such key
	 */
	public static RegistryNode getNode(String path) {

		File folder = new File(System.getProperty("winreg.root"), path);
		return folder.isDirectory() ? new RegistryNode(path, folder) : null;
	}

	/**
	 * @return the value, or null where the key has no such value
	 */
	public String getValue(String name) {

		return m_values.getProperty(name);
	}

	/**
	 * @return the sub-keys sorted by name, or null where there are none
	 */
	public RegistryNode[] getChildren() {

		File[] folders = m_folder.listFiles(File::isDirectory);
		if (folders == null || folders.length == 0) {
			return null;
		}
		Arrays.sort(folders);
		RegistryNode[] children = new RegistryNode[folders.length];
		for (int i = 0; i < folders.length; i++) {
			children[i] = new RegistryNode(m_fullName + "/" + folders[i].getName(), folders[i]);
		}
		return children;
	}

	/**
	 * @return the key's path, e.g. "/SOFTWARE/IBM/Virtual Systems Manager/1.0"
	 */
	public String getFullName() {

		return m_fullName;
	}
}
