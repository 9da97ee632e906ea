/*
 * Holds what is known of one install image: its name, jar, install directive, estimated minutes
 * and reboot need, plus flags for installed, version supported, version upgradable and install
 * required. An optional InstallExecStep can take the place of running the directive.
 * DirectorLauncher reads these fields to decide, for each image, whether to skip it, report it and
 * run it.
 */
package com.ibm.eserver.ve.console.lic;

/**
 * One image of a console's install plan.
 */
public class InstallImageInfo {

	private int imageNumber;
	private String imageName;
	private String jarName;
	/**
	 * The command line that DirectorLauncher wraps in a new InstallExecStep when installStep is
	 * null.
	 */
	private String installDirective;
	private int installMinutes;
	private boolean rebootRequired;
	/**
	 * An image that is installed and not upgradable is skipped by DirectorLauncher rather than run
	 * again.
	 */
	private boolean installed;
	private boolean versionSupported;
	private boolean versionUpgradable;
	private boolean installRequired;
	/**
	 * When set, DirectorLauncher executes this step instead of the directive; the tests show the
	 * Windows extension image carries one that places Virtualization_Manager_response.rsp in the
	 * temp folder before its installer runs.
	 */
	private InstallExecStep installStep;

	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getJarName() {
		return jarName;
	}

	public void setJarName(String jarName) {
		this.jarName = jarName;
	}

	public String getInstallDirective() {
		return installDirective;
	}

	public void setInstallDirective(String installDirective) {
		this.installDirective = installDirective;
	}

	public int getInstallMinutes() {
		return installMinutes;
	}

	public void setInstallMinutes(int installMinutes) {
		this.installMinutes = installMinutes;
	}

	public boolean isRebootRequired() {
		return rebootRequired;
	}

	public void setRebootRequired(boolean rebootRequired) {
		this.rebootRequired = rebootRequired;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isVersionSupported() {
		return versionSupported;
	}

	public void setVersionSupported(boolean versionSupported) {
		this.versionSupported = versionSupported;
	}

	public boolean isVersionUpgradable() {
		return versionUpgradable;
	}

	public void setVersionUpgradable(boolean versionUpgradable) {
		this.versionUpgradable = versionUpgradable;
	}

	public void setInstallRequired(boolean installRequired) {
		this.installRequired = installRequired;
	}

	/**
	 * @return the image's own install step, or null where its install directive is to be run
	 */
	public InstallExecStep getInstallStep() {
		return installStep;
	}

	public void setInstallStep(InstallExecStep installStep) {
		this.installStep = installStep;
	}

	/**
	 * One name = value pair per line for every field; installStep prints as null or as the step
	 * object's default text, since InstallExecStep has no toString of its own.
	 */
	public String toString() {
		return "imageNumber = " + imageNumber + "\n"
			+ "imageName = " + imageName + "\n"
			+ "jarName = " + jarName + "\n"
			+ "installDirective = " + installDirective + "\n"
			+ "installMinutes = " + installMinutes + "\n"
			+ "rebootRequired = " + rebootRequired + "\n"
			+ "installed = " + installed + "\n"
			+ "versionSupported = " + versionSupported + "\n"
			+ "versionUpgradable = " + versionUpgradable + "\n"
			+ "installRequired = " + installRequired + "\n"
			+ "installStep = " + installStep;
	}
}
