/*
 * Answers the questions the console installer asks about a locally installed console on this
 * platform: where it is rooted, whether console or server pieces are present, which version is
 * there, and what command lines launch or install it. The root comes from a key=value registration
 * file, read from the server location first and the console location second. Presence and version
 * then come from marker files under that root. DirectorConsole picks this class when LicUtils
 * reports OS type 3 and delegates to it, passing image numbers as the DIR_CON and EXT_VSM bit
 * values.
 */
package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.LicUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

public class AIXDirectorConsoleInfo implements DirectorConsoleInfo {
	
	private ExternalTaskCommand m_command = null;
	private boolean m_bInstalled = false;
	private String m_installRootDir = null;
	/**
	 * One-way flag: only setInstallAttempted changes it, and nothing here resets it to false.
	 */
	private boolean m_bInstallAttempted = false;
	private Logger m_logger = Logger.getLogger(AIXDirectorConsoleInfo.class.getName());
	private int m_newerImageInstalledBits = 0;  // This really only has 1 bit in it

	/**
	 * Reads the registration file once at construction; if neither file opens, the root stays null
	 * and a severe message is logged.
	 */
	public AIXDirectorConsoleInfo(ExternalTaskCommand command) {
		
		m_command = command;
        
		// if Console or Server has been ever installed, first check if Server has been installed
		FileInputStream regFileIn = null;
		try {  // check if Director Server is installed
			regFileIn = new FileInputStream("/etc/ibm/director/twgserver/twgserver");	
		} catch (FileNotFoundException e) {
			m_logger.info("FileNotFoundException: file /etc/ibm/director/twgserver/twgserver not exist"); // normal, since Server is not installed
		}
		// The console registration file is tried only when the server one could not be opened, so
		// a server install takes precedence.
		if (regFileIn == null) { // if Server is not installed, check if Console is installed
			try {
				regFileIn = new FileInputStream("/etc/ibm/director/twgconsole/twgconsole");
				m_logger.info("FileNotFoundException: file /etc/ibm/director/twgconsole/twgconsole exist");
			} catch (FileNotFoundException e) {
				m_logger.info("FileNotFoundException: file /etc/ibm/director/twgconsole/twgconsole not exist");	
			}
		}

		if (regFileIn == null) {
			m_logger.severe("could not find file twgconsole or twgserverv");
        } else {
			m_bInstalled = true;
			try {
				Properties prop = new Properties();
				// Properties.load parses key=value lines; if TWG_ROOTDIR is absent, getProperty
				// returns null for the root.
				prop.load(regFileIn);
				regFileIn.close();
				m_installRootDir = prop.getProperty("TWG_ROOTDIR");
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * Installed here means a version.con marker exists under the root, not merely that a
	 * registration file was found.
	 */
	public boolean isInstalled() {
		
		return isConsoleInstalled();
	}

	/**
	 * The parts are joined with single spaces in a fixed order: the launcher under bin, then
	 * serverName, userId and password from the command.
	 */
	public String getLaunchDirective() {

		return getRootDirectory() + "/bin/twgcon " +
			m_command.getPropertyIfExists("serverName") + " " +
			m_command.getPropertyIfExists("userId") + " " +
			m_command.getPropertyIfExists("password");
	}

	public String getInstallDirective() {

		// No separator is added after getTmpDir, so that path must already end with one for the
		// script and response file paths to resolve.
		String directive = "sh " + LicUtils.getTmpDir() + "dir5.10_console_aix.sh -r " +
			LicUtils.getTmpDir() + "dircon.rsp";
		m_logger.info("getInstallDirective = " + directive);
		return directive;
	}

	/**
	 * Re-reads the registration file on every call, so every caller gets a root based on the
	 * current files. If neither file opens, the last value read (or null) is returned unchanged.
	 */
	public String getRootDirectory() {

        FileInputStream regFileIn = null;
		try {  // check if Director Server is installed
			regFileIn = new FileInputStream("/etc/ibm/director/twgserver/twgserver");	
		} catch (FileNotFoundException e) {
			m_logger.info("FileNotFoundException: file /etc/ibm/director/twgserver/twgserver not exist"); // normal, since Server is not installed
		}
		if (regFileIn == null) { // if Server is not installed, check if Console is installed
			try {
				regFileIn = new FileInputStream("/etc/ibm/director/twgconsole/twgconsole");
				m_logger.info("FileNotFoundException: file /etc/ibm/director/twgconsole/twgconsole exist");
			} catch (FileNotFoundException e) {
				m_logger.info("FileNotFoundException: file /etc/ibm/director/twgconsole/twgconsole not exist");	
			}
		}

		if (regFileIn == null) {
			m_logger.severe("could not find file twgconsole or twgserverv");
        } else {
			m_bInstalled = true;
			try {
				Properties prop = new Properties();
				prop.load(regFileIn);
				regFileIn.close();
				m_installRootDir = prop.getProperty("TWG_ROOTDIR");
                
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return m_installRootDir;
	}

	/**
	 * Returns the first three characters of the first line of version.con; for example, a first
	 * line of "51012" yields "510".
	 */
	public String getConsoleVersion() {

		String retVal = "";

        FileReader reader = null;
		if (isConsoleInstalled()) {
		    try {
		    	reader = new FileReader(getRootDirectory() + "/version.con");
				BufferedReader bufReader = new BufferedReader(reader);
				String fullVersion = bufReader.readLine();
				bufReader.close();
				retVal = fullVersion.substring(0,3);
			} catch (IOException | NullPointerException | StringIndexOutOfBoundsException e) {
				retVal = "";
			}
		}
		return retVal;
	}

	public boolean isServerInstalled() {
		boolean bRetVal = false;
        
        // The server counts as present when a version.srv marker exists under the same root as the
        // console.
        File versionFile = new File(getRootDirectory() + "/version.srv");

		if (versionFile.exists()){
			bRetVal = true; // if file exist is probably a server
		}
		return bRetVal;
	}

	public boolean isConsoleInstalled() {
		boolean bRetVal = false;
        
        File versionFile = new File(getRootDirectory() + "/version.con");

		if (versionFile.exists()){
			bRetVal = true; // if file exist the console is installed
		}
		return bRetVal;
	}


	public String getInstallJarName() {
		return "director_51_aix.jar";
	}

	public boolean isIndirectLaunch() {
		return true;
	}

	public boolean isInstallAttempted() {
		return m_bInstallAttempted;
	}

	public void setInstallAttempted() {
		m_bInstallAttempted = true;
	}

	// Methods for use by VM console
	public String getImageInstallJarName(int imageNumber) {
		
		String result = null;
		// Any image number other than DIR_CON returns null.
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				result = getInstallJarName();
				break;
		}
		
		return result;
	}
	
	public String getImageInstallDirective(int imageNumber) {
		
		String result = null;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				result = getInstallDirective();
				break;
			case DirectorConsole.EXT_VSM :
				result = null;
				break;
		}
		
		return result;
	}
	
	public boolean isImageInstalled(int imageNumber) {
		
		boolean installed = false;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				installed = isInstalled();
				break;
			case DirectorConsole.EXT_VSM:
				installed = false;
				break;
		}
		
		return installed;
	}
	
	public boolean isImageVersionSupported(int imageNumber) {
        
		boolean supported = false;
		switch (imageNumber) {
            case DirectorConsole.DIR_CON :
                String version = getConsoleVersion();
                // An empty version short-circuits before parsing; otherwise the first two
                // characters are read as an integer, so "510" gives 51 (supported) and "450" gives
                // 45 (not supported).
                supported = !version.equals("") && Integer.parseInt(version.substring(0,2)) >= 51;
                break;
    		case DirectorConsole.EXT_VSM :
                supported = false;
                break;
		}
		
		return supported;
	}
	
	public boolean isImageVersionUpgradable(int imageNumber) {
		
		boolean result = false;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				// The console counts as upgradable only when no server marker is present beside
				// it.
				result = !isServerInstalled();
				break;
			case DirectorConsole.EXT_VSM :
				result = false;
				break;
		}
		
		return result;
	}
	
	public boolean isImageVersionNewer(int imageNumber) {

		// True only when every bit of imageNumber is set in the mask; the field starts at 0 and
		// nothing in this class assigns it, so DIR_CON (1) gives 0 & 1 = 0, not 1, and returns
		// false.
		return ((m_newerImageInstalledBits & imageNumber) == imageNumber);
	}
	
	public int getRequiredImages() {
	
		// With only the DIR_CON bit set, DirectorConsole.initInstallImageInfo, which walks bits 1
		// and 2, builds an entry for the console image alone.
		return DirectorConsole.DIR_CON;
	}                     
}
