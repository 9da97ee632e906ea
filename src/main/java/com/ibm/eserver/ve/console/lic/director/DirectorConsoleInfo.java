/*
 * Declares what DirectorConsole asks of a platform-specific console helper: install state, root
 * and version lookups, launch and install command lines, a one-way install-attempted flag, and
 * per-image answers keyed by the DIR_CON and EXT_VSM bit values.
 */
package com.ibm.eserver.ve.console.lic.director;

interface DirectorConsoleInfo {
	
	 // ConsoleInterface methods

    boolean isInstalled();

    String getLaunchDirective();

    String getInstallDirective();

	String getRootDirectory();

	String getConsoleVersion();

	boolean isServerInstalled();

	boolean isConsoleInstalled();

	String getInstallJarName();
	
	boolean isIndirectLaunch();
	
	boolean isInstallAttempted();
	
	void setInstallAttempted();

	// Methods for use by VM console
	
	String getImageInstallJarName(int imageId);
	
	String getImageInstallDirective(int imageNumber);
	
	boolean isImageInstalled(int imageNumber);

	boolean isImageVersionSupported(int imageNumber);

	boolean isImageVersionUpgradable(int imageNumber);
	
	boolean isImageVersionNewer(int imageNumber);
	
	int getRequiredImages();
	
}
