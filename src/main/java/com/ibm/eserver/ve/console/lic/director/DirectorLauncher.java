/*
 * Reads a command.xml into an ExternalTaskCommand, builds a DirectorConsole from it and reports
 * whether the task and subtask pair is a LIC task. It then installs the console images when the
 * console is missing or its version is unsupported, installs the extension images when plugins are
 * supported, and finally starts the launch directive. A failed install step or a launch
 * IOException ends the JVM with status 1.
 */
package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.InstallExecStep;
import com.ibm.eserver.ve.console.lic.InstallImageInfo;

import java.io.IOException;
import java.util.Vector;

/**
 * Starts the console for a command.xml: does the host's part for DirectorConsole, installing
 * the images of its install plan where needed, then launching the console. The files that the
 * install directives name are expected in the temp folder.
 */
public class DirectorLauncher {

	/**
	 * @param args args[0] is the path of a command.xml
	 */
	public static void main(String[] args) throws IOException {

		ExternalTaskCommand command = new ExternalTaskCommand(args[0]);
		DirectorConsole console = new DirectorConsole(command);

		// Only taskId is checked for null; subtaskId is passed on as it is, null included.
		String taskId = command.getProperty(DirectorConstants.TASK_ID_KEY);
		String subtaskId = command.getProperty(DirectorConstants.SUBTASK_ID_KEY);
		if (taskId != null) {
			if (DirectorTaskHelper.isLICTask(taskId, subtaskId)) {
				// The tasks data is keyed as taskId--subtaskId, e.g. DirectorSelect--GroupSelect.
				DirectorTask task = (DirectorTask) DirectorTaskHelper.getTasksData().get(taskId + "--" + subtaskId);
				System.out.println("LIC task " + taskId + " " + subtaskId + ": valid targets "
					+ task.getTargets() + ", default target " + task.getDefaultTarget());
			} else {
				System.out.println("Not a LIC task: " + taskId + " " + subtaskId);
			}
		}

		boolean installed = console.isInstalled();
		boolean supported = console.isVersionSupported();
		System.out.println("Console: " + console.getConsoleName());
		System.out.println("Installed: " + installed + ", version supported: " + supported
			+ ", upgradable: " + console.isVersionUpgradable() + ", newer: " + console.isVersionNewer());

		if (!installed || !supported) {
			System.out.println("Installing the console takes about " + console.getInstallMinutes() + " minutes");
			// The true argument yields the console's own image, as the tests show; the false call
			// below yields the extension image.
			install(console.getInstallImageInfo(true));
		}
		// Runs whether or not the console was just installed, so the extension is checked even on
		// a console already in place; an installed, non-upgradable extension image is skipped
		// inside install.
		if (console.arePluginsSupported()) {
			install(console.getInstallImageInfo(false));
		}

		String directive = console.getLaunchDirective();
		System.out.println("Launch: " + directive);
		System.out.println("Indirect launch: " + console.isIndirectLaunch()
			+ ", connection file: " + console.getConnectionFileName());
		try {
			// The console process is started and not waited on, so main returns while it runs and
			// its exit status is never checked.
			Runtime.getRuntime().exec(directive);
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Runs the images in Vector order and exits the JVM on the first failed step, so later images
	 * are never attempted; an empty Vector does nothing.
	 */
	private static void install(Vector images) {

		for (Object element : images) {
			InstallImageInfo image = (InstallImageInfo) element;
			if (image.isInstalled() && !image.isVersionUpgradable()) {
				System.out.println("Re-installation of " + image.getImageName() + " is not allowed");
				continue;
			}
			System.out.println("Image: " + image.getImageName() + "\n  jar: " + image.getJarName()
				+ "\n  directive: " + image.getInstallDirective() + "\n  minutes: " + image.getInstallMinutes()
				+ ", reboot: " + image.isRebootRequired());
			InstallExecStep step = image.getInstallStep();
			if (step == null) {
				// Runtime.exec splits the directive on whitespace into the program and its
				// arguments.
				step = new InstallExecStep(image.getInstallDirective());
			}
			step.execute();
			if (step.isFailed()) {
				System.out.println(step.getMessage());
				System.exit(1);
			}
		}
	}
}
