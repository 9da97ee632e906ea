package com.ibm.eserver.ve.console.lic;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An install step that runs a command line, such as an image's install directive.
 */
public class InstallExecStep {

	private String m_stepDesc;
	private boolean m_bFailed = false;
	private String m_message = null;
	private static Logger m_logger = Logger.getLogger(InstallExecStep.class.getName());

	/**
	 * @param stepDesc the command line to run
	 */
	public InstallExecStep(String stepDesc) {

		m_stepDesc = stepDesc;
	}

	/**
	 * Runs before the command line; may fail the step with setFailed.
	 */
	protected void beforeExec() {
	}

	protected void setFailed(String message) {

		m_bFailed = true;
		m_message = message;
	}

	public boolean isFailed() {

		return m_bFailed;
	}

	/**
	 * @return the message of a failed step, or null
	 */
	public String getMessage() {

		return m_message;
	}

	/**
	 * Carries the step out: beforeExec, then, unless that failed the step, runs the
	 * command line and waits for it. An error or a non-zero exit status fails the step.
	 */
	public void execute() {

		beforeExec();
		if (m_bFailed) {
			return;
		}
		m_logger.info("Running install step: " + m_stepDesc);
		try {
			int status = Runtime.getRuntime().exec(m_stepDesc).waitFor();
			if (status != 0) {
				m_logger.severe("Install step ended with exit status " + status + ": " + m_stepDesc);
				setFailed(LicUtils.getString("INSTALL_FAILED"));
			}
		} catch (IOException | InterruptedException ex) {
			m_logger.log(Level.SEVERE, "Could not run install step: " + m_stepDesc, ex);
			setFailed(LicUtils.getString("INSTALL_FAILED"));
		}
	}
}
