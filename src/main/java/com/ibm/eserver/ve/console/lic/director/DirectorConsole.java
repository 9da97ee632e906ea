package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.InstallImageInfo;
import com.ibm.eserver.ve.console.lic.InstallableConsole;
import com.ibm.eserver.ve.console.lic.LicUtils;

import java.util.Vector;
import java.util.logging.Logger;

public class DirectorConsole extends InstallableConsole {
// ----------------- For install image support

	private DirectorConsoleInfo m_consoleInfo;

	private static Logger m_logger = Logger.getLogger(DirectorConsole.class.getName());

	/**
	 * Constructor.
	 *
	 * @param command the command object filled in from reading the command.xml file
	 */
	public DirectorConsole(ExternalTaskCommand command) {
		super(command);

		switch (LicUtils.getOSType()) {
			case 1: // Windows
				m_consoleInfo = new WindowsDirectorConsoleInfo(command);
				break;
			case 2: // Linux
				m_consoleInfo = new LinuxDirectorConsoleInfo(command);
				break;
			case 3: // AIX
				m_consoleInfo = new AIXDirectorConsoleInfo(command);
				break;
		}
	}

	// ConsoleInterface methods

	/**
	 * Return whether the console is an indirect launch
     *
     * @return true if launched via the twgcon command
     */
	public boolean isIndirectLaunch() {

		return m_consoleInfo.isIndirectLaunch();
	}

	/**
	 * Return the name of the connection file.
     *
     * @return the file, e.g. abc.etc
     */
	public String getConnectionFileName() {

		return LicUtils.getHomeDir() + taskCommand.getProperty("serverName") + ".etc";
	}

	/**
	 * Check if the console is installed on this machine.  If the console
	 * is already installed, the launch action will be different than when
	 * not installed.
     *
     * @return true if the console is already installed
     */
	public boolean isInstalled() {

		return isImageInstalled(DirectorConsole.DIR_CON);
	}


	/**
	 * Return the launch directive to launch the console as an
	 * outside process (after the console has been installed, if
	 * necessary).
     *
     * @return the directive, e.g. "c:\program files\combo\bin\combo.exe myvm"
     */
	public String getLaunchDirective() {

		return m_consoleInfo.getLaunchDirective();
	}

	/**
	 * The estimated time to install the console.  Used in the paragraph
	 * explaining to the user how long the installation will take.
     *
     * @return minutes to install, e.g. 5
     */
	public int getInstallMinutes() {

		// Reasonable estimate of the time to install DIR_CON.
		return isImageInstalled(DirectorConsole.DIR_CON) ? 2 : 5;
	}

    /**
     * Return true if the existing console version is supported.
     *
     * @return true if the existing console version is supported
     */
    public boolean isVersionSupported() {

        return isImageVersionSupported(DirectorConsole.DIR_CON);
    }

	/**
	 * Return true if the existing console version can be upgraded.
     *
     * @return true if the existing version can be upgraded
     */
	public boolean isVersionUpgradable() {

		return isImageVersionUpgradable(DirectorConsole.DIR_CON);
	}

	/**
	 * Return true if the existing console version is a newer one than
	 * we know how to handle.
     *
     * @return true if the existing console version is newer than this
	 *         code's newest known version
     */
	public boolean isVersionNewer() {

		return isImageVersionNewer(DirectorConsole.DIR_CON);
	}

	/**
	 * Return the name of the console.  To be used in the dialog if re-installation
	 * of this console is prohibited.
     *
     * @return the name, e.g. "IBM Director 5.10"
     */
	public String getConsoleName() {

		return LicUtils.getOSType() == 3 ?
			"IBM Director 5.10" :
			"IBM Director 5.10.3";
	}

	/**
	 * Return the directive to install the console image locally.
     *
     * @return the install directive of the console image
     */
	public String getInstallDirective() {

		return m_consoleInfo.getImageInstallDirective(DirectorConsole.DIR_CON);
	}

	/**
	 * Return the name of the installable jar containing all the necessary
	 * code to install the console.
     *
     * @return the name, e.g. "neb.jar"
     */
	public String getInstallJarName() {

		return m_consoleInfo.getImageInstallJarName(DirectorConsole.DIR_CON);
	}

	/**
	 * Return true if the system must be rebooted after installation.
     *
     * @return true if the system must be rebooted when done
     */
	public boolean isRebootAfterInstall() {

		return false;  // No rebooting is needed
	}

	/**
	 * Return a list of the values that must be encrypted prior to passing
	 * in to an installation application or passing out to the web.
     *
     * @return an empty array, no values need encryption
     */
	public String[] getKeysToEncrypt() {

		return new String[0];
	}

	// Protected members for multiple install image support

	protected static final int MaxImages = 2;
	protected int m_requiredImageBits = 0;
    protected Vector m_requiredImages = null;

    public final static int DIR_CON = 0x01;
    public final static int EXT_VSM = 0x02;

	// Private methods for multiple install image support

	private String getInstallImageName(int imageNumber) {
		
		String result = null;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				result = getConsoleName();
				break;
			case DirectorConsole.EXT_VSM :
				result = "IBM Virtualization Manager 1.0 extension for IBM Director Console";
				break;
		}
		
		return result;
	}
	
	private int getInstallImageMinutes(int imageNumber) {
		
		int result = 0;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				result = getInstallMinutes();
				break;
			case DirectorConsole.EXT_VSM :
				result = 3;
				break;
		}
		
		return result;
	}
	
	private boolean isRebootAfterImageInstall(int imageNumber) {
		
		boolean result = false;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
				result = isRebootAfterInstall();
				break;
			case DirectorConsole.EXT_VSM :
				result = false;
				break;
		}
		
		return result;
	}
	
	public boolean isImageInstalled(int imageNumber) {
		
		return m_consoleInfo.isImageInstalled(imageNumber);
	}
	
	public boolean isImageVersionSupported(int imageNumber) {
		
		return m_consoleInfo.isImageVersionSupported(imageNumber);
	}
	
	private boolean isImageVersionUpgradable(int imageNumber) {
		
		return m_consoleInfo.isImageVersionUpgradable(imageNumber);
	}
	
	private boolean isImageVersionNewer(int imageNumber) {
		
		return m_consoleInfo.isImageVersionNewer(imageNumber);
	}
	
	private boolean isInstallImageRequired(int imageNumber) {

		boolean result = false;
		switch (imageNumber) {
			case DirectorConsole.DIR_CON :
			case DirectorConsole.EXT_VSM :
				result = true;
				break;
		}
		
		return result;
	}
	
	private void initInstallImageInfo(boolean includeConsole) {
		
		m_logger.info("Initializing vector of required install images");
		m_requiredImages = new Vector();
		m_requiredImageBits = m_consoleInfo.getRequiredImages();
		for (int i = 0; i < MaxImages; i++) {
			int imageNumber = (int) Math.pow(2, i);
            if ((m_requiredImageBits & imageNumber) == imageNumber) {
                if (imageNumber == DirectorConsole.DIR_CON && !includeConsole) {
                	m_logger.info("Only adding dummy record for console, since it is already installed");
                	m_requiredImages.add(new InstallImageInfo());
                } else {
    				InstallImageInfo imageInfo = new InstallImageInfo();
    				imageInfo.setImageNumber(imageNumber);
    				imageInfo.setImageName(getInstallImageName(imageNumber));
    				imageInfo.setJarName(m_consoleInfo.getImageInstallJarName(imageNumber));
    				imageInfo.setInstallDirective(m_consoleInfo.getImageInstallDirective(imageNumber));
    				imageInfo.setInstallMinutes(getInstallImageMinutes(imageNumber));
    				imageInfo.setRebootRequired(isRebootAfterImageInstall(imageNumber));
    				imageInfo.setInstalled(isImageInstalled(imageNumber));
    				imageInfo.setVersionSupported(isImageVersionSupported(imageNumber));
    				imageInfo.setVersionUpgradable(isImageVersionUpgradable(imageNumber));
    				imageInfo.setInstallRequired(isInstallImageRequired(imageNumber));
    				
    				if (imageNumber == DirectorConsole.EXT_VSM && m_consoleInfo instanceof WindowsDirectorConsoleInfo) {
    					imageInfo.setInstallStep(new WindowsVSMInstallExecStep(m_consoleInfo, imageInfo.getInstallDirective()));
    				}
    				
                    m_requiredImages.add(imageInfo);
                    m_logger.info("Added required image:\n" + imageInfo.toString());
                }
            }
        }
	}
	
	
	/* -- Public methods needed for multiple install image support --*/
	
	public Vector getInstallImageInfo(boolean includeConsole) {

		m_logger.info("Retrieving vector of required install images.  'isConsole' = " + includeConsole);
		if (m_requiredImages == null) {
			initInstallImageInfo(includeConsole);
		}
		
		Vector result = new Vector();
		int startIndex = includeConsole ? 0 :  1;  // Skip ahead of first entry if !isConsole
		int endIndex = includeConsole ? 1 :  m_requiredImages.size();
		for (int index = startIndex; index < endIndex; index++) {
			InstallImageInfo imageInfo = (InstallImageInfo) m_requiredImages.elementAt(index);
			if ((!imageInfo.isInstalled()) || (!imageInfo.isVersionSupported())) {
				result.add(imageInfo);
				m_logger.info("Need to install this image:\n" + imageInfo.toString());
			}
		}
		m_consoleInfo.setInstallAttempted();
		
		return result;
	}
	
	public boolean arePluginsSupported() {

		return true;
	}
}
