package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.InstallExecStep;
import com.ibm.eserver.ve.console.lic.LicUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * InstallExecStep implementation that handles Virtualization Manager
 * setup on Windows systems.
 */
public class WindowsVSMInstallExecStep extends InstallExecStep {

    private DirectorConsoleInfo m_consoleInfo = null;
    private static Logger m_logger = 
        Logger.getLogger(WindowsVSMInstallExecStep.class.getName());
    
    /**
     * 
     * @param consoleInfo Information on Director and possibly the VM extension
     * to be installed
     * @param stepDesc Descriptive string for the installation.
     */
    public WindowsVSMInstallExecStep(DirectorConsoleInfo consoleInfo, String stepDesc) {
        super(stepDesc);
        m_consoleInfo = consoleInfo;
    }

    /**
     * Chooses the server or console response file and moves it to the fixed name
     * Virtualization_Manager_response.rsp in the tmp dir before the install runs. A failed
     * move fails the step.
     */
    protected void beforeExec() {
        
        String rsp_filename = "vsm_console_win.rsp";
        //check whether this is a console or server install to use the appropriate response file
        if (m_consoleInfo.isServerInstalled()) {
            rsp_filename = "vsm_server_win.rsp";
        }
        
        //Rename the response file to Virtualization_Manager_response.rsp
        m_logger.info("Renaming response file: " + rsp_filename + " to: " + "Virtualization_Manager_response.rsp...");
        try {
            String tmpDir = LicUtils.getTmpDir();
            File oldFile = new File(tmpDir + rsp_filename);
            File newFile = new File(tmpDir + "Virtualization_Manager_response.rsp");
            //the renamed response file is deleted on exit
            if (!oldFile.renameTo(newFile)) {
                // Without its response file the install would not run as chosen.
                setFailed(LicUtils.getString("INSTALL_FAILED"));
            }
            // Deletion happens when the JVM exits, so the renamed file stays in place for the
            // whole install.
            newFile.deleteOnExit();
        } catch (SecurityException ex) {
            m_logger.log(Level.SEVERE, 
                    "SecurityException in WindowsVSMInstallExecStep.beforeExec: " + ex.getMessage(), ex);
            // A SecurityException from the file operations marks the step failed with the
            // localized INSTALL_FAILED message.
            setFailed(LicUtils.getString("INSTALL_FAILED"));
        }
    }

}
