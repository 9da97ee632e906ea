package com.ibm.eserver.ve.console.lic;

/**
 * Base of a console that can be installed locally and then launched.
 */
public abstract class InstallableConsole {

	protected ExternalTaskCommand taskCommand;

	/**
	 * Constructor.
	 *
	 * @param command the command object filled in from reading the command.xml file
	 */
	protected InstallableConsole(ExternalTaskCommand command) {

		taskCommand = command;
	}
}
