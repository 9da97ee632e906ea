package com.ibm.eserver.ve.console.lic;

import com.ibm.as400.registry.RegistryNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads Windows registry keys, keeping each key once read.
 */
public class WinRegUtil {

	private static Map<String, RegistryNode> m_nodes = new HashMap<String, RegistryNode>();

	/**
	 * @param path the key's path, e.g. "/SOFTWARE/Tivoli/Director/CurrentVersion"
	 * @param refresh true to read the key again rather than return the one kept
	 * @return the key's node, or null where there is no such key
	 */
	public static RegistryNode getRegistryNode(String path, boolean refresh) {

		if (refresh || !m_nodes.containsKey(path)) {
			m_nodes.put(path, RegistryNode.getNode(path));
		}
		return m_nodes.get(path);
	}
}
