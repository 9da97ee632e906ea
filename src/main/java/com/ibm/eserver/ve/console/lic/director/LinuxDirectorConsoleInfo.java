package com.ibm.eserver.ve.console.lic.director;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.LicUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Director console information for Linux. Handles invoking a Linux Director Console 
 * installation, and also handles the Linux Virtualization Manager extension
 * installation if necessary. 
 *
 */
public class LinuxDirectorConsoleInfo implements DirectorConsoleInfo
{
	/**
	 * Set to true once getRootDirectory opens one of the Director config files, and never reset.
	 */
	private boolean m_bInstalled;
	private String m_installRootDir;
	private ExternalTaskCommand m_command;
	private boolean m_bInstallAttempted;
	private Logger m_logger;

	//bitmask for seeing whether a newer level of the Director console 
	//or VM extension is installed
    private int m_newerImageInstalledBits;
    /**
     * Package names passed to rpm. Either one being installed counts as the extension being
     * present.
     */
    private static final String VM_CORE_CONSOLE = "VirtualizationManagerCoreConsole";
    private static final String VM_CORE_SERVER = "VirtualizationManagerCoreServer";
    
	/**
	 * command must not be null: getLaunchDirective reads its serverName, userId and password
	 * properties.
	 */
	public LinuxDirectorConsoleInfo(ExternalTaskCommand command)
	{
		m_bInstalled = false;
		m_installRootDir = null;
		m_command = null;
		m_bInstallAttempted = false;
		m_logger = Logger.getLogger(LinuxDirectorConsoleInfo.class.getName());

		m_newerImageInstalledBits = 0;
		m_command = command;
	}

	public boolean isInstalled()
	{
		return isConsoleInstalled();
	}

	/**
	 * Example: with root "/opt/d" the directive is "/opt/d/bin/twgcon srv user pw". Values are
	 * joined by single spaces without quoting, so a value containing a space becomes several
	 * arguments.
	 */
	public String getLaunchDirective()
	{
		StringBuffer stringbuffer = new StringBuffer();

		// return directive of the form:
		// <root>/bin/twgcon [serverName] [userId] [password]
		stringbuffer.append(getRootDirectory())
					.append("/bin/twgcon ")
					.append(m_command.getPropertyIfExists("serverName"))
					.append(" ")
					.append(m_command.getPropertyIfExists("userId"))
					.append(" ")
					.append(m_command.getPropertyIfExists("password"));
		return stringbuffer.toString();
	}

	/**
	 * Re-reads the config file on every call, and the server file takes precedence over the
	 * console file. If neither file opens or loading fails, it returns whatever an earlier call
	 * stored, which is null until one succeeds.
	 */
	public String getRootDirectory()
	{
		FileInputStream in = null;
		try
		{
		  in = new FileInputStream("/etc/ibm/director/twgserver/twgserver");
		}
		catch(FileNotFoundException fnfe)
		{
		  // Opening the file is the check for its existence; a missing file is only logged.
		  m_logger.info("FileNotFoundException: file /etc/ibm/director/twgserver/twgserver does not exist");
		}
		
		// The console file is tried only when the server file could not be opened.
		if (in == null) {
		  try
		  {
		    in = new FileInputStream("/etc/ibm/director/twgconsole/twgconsole");
		  }
		  catch(FileNotFoundException fnfe)
		  {
		    m_logger.info("FileNotFoundException: file /etc/ibm/director/twgconsole/twgconsole does not exist");
		  }
		}

		if (in == null) {
		  m_logger.severe("could not find file twgconsole or twgserverv");
		}
		else {
		  // Marks the console installed as soon as a file opens, even if loading it fails
		  // afterwards.
		  m_bInstalled = true;
		  try
		  {
			Properties props = new Properties();
			props.load(in);
			in.close();

			// Null when the file has no TWG_ROOTDIR entry.
			m_installRootDir = props.getProperty("TWG_ROOTDIR");
		  }
		  catch(IOException ioe)
		  {
		    ioe.printStackTrace();
		  }
		} 
		
		return m_installRootDir;
	}

	/**
	 * Returns "" when version.con is absent or cannot be read, or when its first line holds
	 * fewer than nine characters after the first space.
	 */
	public String getConsoleVersion()
	{
		String result = "";

		if (isConsoleInstalled()) {
			try
			{
				StringBuffer stringbuffer = new StringBuffer();

				// Build up a path of the form:
				// <root>/version.con
				stringbuffer.append(getRootDirectory()).append("/version.con");

				// Read the first line of version.con.
				BufferedReader in = new BufferedReader
					(new FileReader(stringbuffer.toString()));
				String line = in.readLine();
				in.close();

				// Take the nine version digits following the first space.
				int index = line.indexOf(' ') + 1;
				result = line.substring(index, index+9);
			}
			catch (IOException | NullPointerException | StringIndexOutOfBoundsException ioe)
			{
			}
		}
		return result;
	}

	/**
	 * Server presence depends only on version.srv under the root. It also selects the server
	 * response file for the extension and blocks Director upgrades.
	 */
	public boolean isServerInstalled()
	{
	   //the server is installed if version.srv exists in the Director root directory
	   StringBuffer stringbuffer = new StringBuffer();
	   stringbuffer.append(getRootDirectory()).append("/version.srv");
	   
	   File f = new File(stringbuffer.toString());
	   return f.exists();
	}

	//the console is installed if version.con exists in the Director root directory
	public boolean isConsoleInstalled()
	{
	  //get the root directory for Director
	  StringBuffer stringbuffer = new StringBuffer();
	  stringbuffer.append(getRootDirectory()).append("/version.con");  
	  
	  File f = new File(stringbuffer.toString());
	  return f.exists();
	}

	public boolean isIndirectLaunch()
	{
		return true;
	}

	/**
	 * Example: with tmp dir "/tmp/" the directive is "sh /tmp/dir5.10.3_console_linux.sh -r
	 * /tmp/dircon.rsp". File names are appended directly, so getTmpDir must end with a separator.
	 */
	public String getInstallDirective()
	{
		StringBuffer stringbuffer = new StringBuffer();
		// Build up a command line of the form:
		// sh <tmp>dir5.10.3_console_linux.sh -r <tmp>dircon.rsp
		stringbuffer.append("sh ")
			.append(LicUtils.getTmpDir())
			.append("dir5.10.3_console_linux.sh -r ")
			.append(LicUtils.getTmpDir())
			.append("dircon.rsp");

		m_logger.info("getInstallDirective = " + stringbuffer.toString());
		return stringbuffer.toString();
	}

	public String getInstallJarName()
	{
		return "director_51_3_linux.jar";
	}

	public boolean isInstallAttempted()
	{
		return m_bInstallAttempted;
	}

	public void setInstallAttempted()
	{
		m_bInstallAttempted = true;
	}

	/**
	 * Image ids are bit values: 1 is Director and 2 is the extension, matching getRequiredImages.
	 * Any other id gives null.
	 */
	public String getImageInstallJarName(int imageId) {

        String jarName = null;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                jarName = getInstallJarName();
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
                jarName = "director_vsm_51_3_linux.jar";
                break;
            
            default:
        
        }
        return jarName;
    }

    public String getImageInstallDirective(int imageId) {

        String install_directive = null;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                install_directive = getInstallDirective();
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
            {
            	// Build up a command line of the form:
        		// sh <tmp>vsm_1.0_linux.sh -r <tmp><response file>
        	    String response_file_name = "vsm_console_linux.rsp";
        		//check whether this is a director server install
        		//use that to determine which response file to use
        		if (isServerInstalled()) {
        	    	response_file_name = "vsm_server_linux.rsp";
        	    }
            
        		StringBuffer strbuff = new StringBuffer();
        	    strbuff.append("sh ").append(LicUtils.getTmpDir()).append("vsm_1.0_linux.sh -r ").append(LicUtils.getTmpDir()).append(response_file_name);
        	    install_directive = strbuff.toString();
        	    m_logger.info("Virtualization Manager extension install directive: " + install_directive);
            }
            default:
        
        }
        return install_directive;
    }

    public boolean isImageInstalled(int imageId) {

        boolean isInstalled = false;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                isInstalled = isInstalled();
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
            {
            	// rpm -q prints a "not installed" message for an absent package, so only output
            	// that starts with "<name>-" counts as installed.
            	String rpm_output = queryRpmForVSM(VM_CORE_CONSOLE);
    		    //The output of the rpm command will indicate whether this extension is installed:
    		    //it starts with "package_name-" if the package is installed
    		    if(!rpm_output.startsWith(VM_CORE_CONSOLE + "-")) {	    
    		    	//check for the server package
    		        rpm_output = queryRpmForVSM(VM_CORE_SERVER);
    		        if(rpm_output.startsWith(VM_CORE_SERVER + "-")) {
    		        	isInstalled = true;	
    		        }
    		    }
    		    //The image is installed since there was a rpm output that had the desired package name
    		    else {
    		    	isInstalled = true;
    		    }
            }
            
            default:
                
        }
        return isInstalled;
    }

    public boolean isImageVersionSupported(int imageId) {
        
        boolean isSupported = false;
        switch (imageId) {
        // Director image
        case DirectorConsole.DIR_CON:
            //get the level of the Director image
            String image_level = getConsoleVersion();
            m_logger.info("Console version from version.con: " + image_level);
            
            Integer image_version = null;
            try{
                //convert the version string to an integer that represents the release, version, and maintenence level
                image_version = Integer.valueOf(image_level);
                // Only an exact 510030000 is supported. A higher value sets bit 1, which makes
                // isImageVersionUpgradable refuse. A lower value leaves the image upgradable.
                // Non-numeric text, including "" when the console is missing, sets nothing.
                if (image_version.intValue() == 510030000)  {
                isSupported = true;  
                //a greater version is not marked as supported; just record that a newer one is installed
                } else if (image_version.intValue() > 510030000) {
                	// isImageVersionUpgradable reads only these bits, so this check has to run
                	// before it.
                	m_newerImageInstalledBits |= DirectorConsole.DIR_CON;
                }
            } catch (NumberFormatException ex) {
                m_logger.info("Console version string is not represented as an integer!");
            }
            break;
        // Virtualization Manager extension image
        case DirectorConsole.EXT_VSM:
            //must read from rpm to ascertain the level of the image since the registry node only exists on windows
            String rpm_output = queryRpmForVSM(VM_CORE_CONSOLE);
            //if the console package is not installed, check for the server package
            if(!rpm_output.startsWith(VM_CORE_CONSOLE + "-")) {
                rpm_output = queryRpmForVSM(VM_CORE_SERVER);
                if(!rpm_output.startsWith(VM_CORE_SERVER + "-")) {
                    //neither package is installed, so the version is not supported
                    m_logger.info("Virtualization Manager console extension is not installed");
                    return false;
                }
            } 
            
            // The version is the text between the first and the last '-'
            String image_version_id = rpm_output.substring(rpm_output.indexOf('-') + 1, rpm_output.lastIndexOf('-'));
            m_logger.info("Virualization Manager extension version from rpm: " + image_version_id); 
            Float f = null;
            try{
                f = Float.valueOf(image_version_id);
                // Compared as a float, so "1" and "1.0" both match. Text such as "1.0.1" does not
                // parse and is only logged.
                if (f.floatValue() == 1.0)  {
                  isSupported = true;  
                }
                
                //for levels above 1.0 just record that the newer version is already installed
                else if (f.floatValue() > 1.0) {
                	m_newerImageInstalledBits |= DirectorConsole.EXT_VSM;
                }
            } catch (NumberFormatException ex) {
                m_logger.info("Console version string is not represented as a float!");
            }
            break;
        }
        return isSupported;
    }

    
    
    /**
     * Depends on isImageVersionSupported having run for the same id. Until then no newer bit is
     * set and newer installs are not seen.
     */
    public boolean isImageVersionUpgradable(int imageId) {
        //an image can be updated if a newer version is not detected;
        //the Director image only if the server is not installed
        boolean isUpdatable = false;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                isUpdatable = ! isServerInstalled() && ! isImageVersionNewer(imageId);
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:

                //can be updated if we did not indicate that a newer version of this image is installed
            	isUpdatable = ! isImageVersionNewer(imageId);
                break;
                
            default:
                
                
        }
        return isUpdatable;
        
    }

    /**
     * Determines whether the newer version of the specified image is already installed, indicated by the 
     * newer image bits being set.
     * @param imageId The identifier of the image.
     * @return True if the newer version of the image is installed, false otherwise
     */
    public boolean isImageVersionNewer(int imageId) {
        
        //check whether the bitmask has been set 
        return ((m_newerImageInstalledBits & imageId) == imageId);
        
    }
    
    /**
     * 1 | 2 = 3: both the Director and the extension image are required.
     */
    public int getRequiredImages() {
        
        // Director image and Virtualization Manager extension image
        int requiredBitMask = DirectorConsole.DIR_CON;
        requiredBitMask |= DirectorConsole.EXT_VSM;
        
        return requiredBitMask;
    }

    //returns the first output line of "rpm -q" for the package,
    //or an empty string if rpm could not be run or printed nothing
    private String queryRpmForVSM(String packName) {
        Process exec_proc = null;
        InputStream output = null;
        InputStreamReader input_reader = null;
        BufferedReader output_reader = null;
        //exec the rpm command and get the output to determine
        //whether or not the extension is installed
        Runtime runtime = Runtime.getRuntime();

        String rpm_output = "";
        // Example: "/bin/rpm -q VirtualizationManagerCoreConsole". exec splits the command on
        // spaces, so packName must not contain any.
        String command = "/bin/rpm -q " + packName;
        try {
        	exec_proc = runtime.exec(command);
        } catch (IOException ioe) {
        	m_logger.severe("Could not exec /bin/rpm for package: " + packName);
        }
        if (exec_proc != null) {
        	output = exec_proc.getInputStream();
        	input_reader = new InputStreamReader(output);
        	output_reader = new BufferedReader(input_reader);
        	try {
        		// An installed package prints one "name-version-release" line, which the callers
        		// split on '-'.
        		rpm_output = output_reader.readLine();
        		m_logger.info("Output of " + command + " = " + rpm_output);
        	} catch (IOException ioe) {
        		m_logger.severe("Could not read result of " + command);
        	} finally {
        		// Closes the process's streams once its first line is read.
        		exec_proc.destroy();
        	}
        }
        
        return rpm_output == null ? "" : rpm_output;
    }
}
