package com.ibm.eserver.ve.console.lic.director;

import com.ibm.as400.registry.RegistryNode;
import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.LicUtils;
import com.ibm.eserver.ve.console.lic.WinRegUtil;

import java.util.logging.Logger;

/**
 * Director console information for Windows. Handles invoking a console installation, 
 * and also handles the Virtualization Manager extension installation if necessary.
 *
 */
public class WindowsDirectorConsoleInfo implements DirectorConsoleInfo
{
	private static final String REG_NODE = "/SOFTWARE/Tivoli/Director/CurrentVersion";
	private static final String REG_NODE_EXT_VSM = "/SOFTWARE/IBM/Virtual Systems Manager";
	
	private RegistryNode m_registryNode;
	private ExternalTaskCommand m_command;
	private boolean m_bInstallAttempted;
	//bitmask for seeing whether a newer level of the Director console 
	//or VM extension is installed
    private int m_newerImageInstalledBits;
	
	private static Logger m_logger = Logger.getLogger(DirectorConsole.class.getName());

	/**
	 * Loads the winreg native library on every construction. System.loadLibrary throws
	 * UnsatisfiedLinkError if it cannot be found. The Director node is cached and re-read with
	 * true after an install attempt in isImageInstalled.
	 */
	public WindowsDirectorConsoleInfo(ExternalTaskCommand command)
	{
		m_command = null;
		m_bInstallAttempted = false;
		m_newerImageInstalledBits = 0;
		m_command = command;
		
		//native library for registry access
		System.loadLibrary("winreg");

		//retrieve the registry node for Director as a class member
		m_registryNode = WinRegUtil.getRegistryNode(REG_NODE,false);
	}

	
	public boolean isInstalled()
    {
		return isConsoleInstalled();
	}

	/**
	 * Returns "" when the Director key is absent. The value is used as a prefix with no separator
	 * added, so it is expected to end in a backslash.
	 */
	public String getRootDirectory()
    {
	  if(m_registryNode == null) return "";
	  return m_registryNode.getValue("Root");	
	}

	public String getConsoleVersion() 
    {
		String result = "";

		// Returns "" when the console is not installed or the key is absent.
		if (isConsoleInstalled() && m_registryNode != null)
        {
		  result = m_registryNode.getValue("ProdVersion");
		}
		return result;
	} 

	public boolean isServerInstalled()
	{
	   // A Server value alone also makes isConsoleInstalled true.
	   return (m_registryNode != null && (m_registryNode.getValue("Server") != null));
	}
	
	//the console counts as installed if either the server or the console value exists
	public boolean isConsoleInstalled()
	{
		return (m_registryNode != null && 
				(isServerInstalled() || m_registryNode.getValue("Console") != null));
	}

	public boolean isIndirectLaunch()
	{
		return false;
	}
	/**
	 * Example: root "C:\D\" gives "C:\D\bin\twgconw.exe srv user pw", with the values unquoted.
	 */
	public String getLaunchDirective()
    {
		StringBuffer stringbuffer = new StringBuffer();

		// return directive of the form:
		// <root>bin\twgconw.exe
		// [serverName] [userId] [password]
		stringbuffer.append(getRootDirectory())
					.append("bin\\twgconw.exe ")
					.append(m_command.getPropertyIfExists("serverName"))
					.append(" ")
					.append(m_command.getPropertyIfExists("userId"))
					.append(" ")
					.append(m_command.getPropertyIfExists("password"));
		return stringbuffer.toString();
	}

	/**
	 * Uses the same check as getInstallJarName, so the patch directive always pairs with the patch
	 * jar and the full directive with the full jar. Both are prefixed with the tmp dir.
	 */
	public String getInstallDirective()
    {
		String installDirective = null;
		
		//an installed Director gets the patch, otherwise the full install
		if(isConsoleInstalled()) {
			installDirective = "dir5.10.3_console_patch_windows.exe /v/qn";
		} else {
			// Build up a command line of the form:
			// <tmp>dir5.10.3_console_windows.exe -a unattended RSP="<tmp>dircon.rsp"
			installDirective = "dir5.10.3_console_windows.exe -a unattended RSP=\"" + LicUtils.getTmpDir() + "dircon.rsp\"";
		}
		
		return LicUtils.getTmpDir() + installDirective; 
	}

	public String getInstallJarName()
    {
		//return the jar name based on whether a version of Director is installed
		return isConsoleInstalled() ? "director_patch_51_3_win.jar" : "director_51_3_win.jar";
	}

	public boolean isInstallAttempted()
    {
		return m_bInstallAttempted;
	}

	public void setInstallAttempted()
    {
		m_bInstallAttempted = true;
	}

	public String getImageInstallJarName(int imageId) {

        String jarName = null;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                jarName = getInstallJarName();
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
                jarName = "director_vsm_51_3_win.jar";
                break;
            
            default:
        }
        return jarName;
    }

	public String getImageInstallDirective(int imageId) {

        String directive = null;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
                directive = getInstallDirective();
                break;

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
            {
	            // Build up a command line of the form:
            	// <tmp>vsm_1.0_windows.exe /s /v"/qn"
	            directive = LicUtils.getTmpDir() + "vsm_1.0_windows.exe /s /v\"/qn\"";
            }
            default:
        }
        return directive;
    }

	public boolean isImageInstalled(int imageId) {

        boolean isInstalled = false;
        switch (imageId) {
            // Director image
            case DirectorConsole.DIR_CON:
            {
			    //must read in the registry again if attempted to install
			    if (isInstallAttempted())
			      m_registryNode = WinRegUtil.getRegistryNode(REG_NODE,true);
			    // Reads the refreshed m_registryNode, so this call must come after the reload
			    // above.
			    isInstalled = isInstalled();
            break;
            }

            // Virtualization Manager extension image
            case DirectorConsole.EXT_VSM:
            {
            	//the extension is installed if its registry node exists
            	RegistryNode node = WinRegUtil.getRegistryNode(REG_NODE_EXT_VSM, isInstallAttempted());
            	if (node != null) 
        		{
            		isInstalled = true;
            	}
            }
            default:
                
        }
        return isInstalled;
    }

    public boolean isImageVersionSupported(int imageId) {
        
        //boolean indicating whether image version is supported
        boolean isSupported = false;
        switch (imageId) {
        // Director image
        case DirectorConsole.DIR_CON:
            //get the level of the Director image from the registry
            String image_level = getConsoleVersion();
            m_logger.info("Console version from registry: " + image_level);
            
            Integer image_version = null;
            try{
                //convert the version string to an integer that represents the release, version, and maintenence level
                image_version = Integer.valueOf(image_level);
                // ProdVersion must be a plain integer. An exact 510030000 is supported, and a
                // higher value sets bit 1 for isImageVersionUpgradable.
                if (image_version.intValue() == 510030000)  {
                isSupported = true;  
                  
                //a greater version is not marked as supported; just record that a newer one is installed
                } else if (image_version.intValue() > 510030000) {
                	m_newerImageInstalledBits |= DirectorConsole.DIR_CON;
                }
            } catch (NumberFormatException ex) {
                m_logger.info("Console version string is not represented as an integer!");
            }
            break;
        // Virtualization Manager extension image: read its registry entry
        case DirectorConsole.EXT_VSM:
            // Only the first child key is used. A child named ".../Virtual Systems Manager/1.0"
            // gives "1.0" after the last '/'.
            RegistryNode node = WinRegUtil.getRegistryNode(REG_NODE_EXT_VSM,false);
            //make sure that the node was found
            if(node != null) {
                //the name of the first child node is the version
            	RegistryNode[] children = node.getChildren();
                if (children != null) {
                  //reuse image level variable from director
                  image_level = children[0].getFullName();
                  String image_version_id = image_level.substring(image_level.lastIndexOf('/') + 1);
                  m_logger.info("VSM extension version from registry: " + image_version_id); 
                  Float f = null;
                  try{
                      f = Float.valueOf(image_version_id);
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
                }
                else {
                    m_logger.info("VSM extension version key not found in registry");
                }
                
            }
            else {
                m_logger.info("VSM extension parent key not found in registry");
            }
            
            break;
        }
        return isSupported;
    }

    /**
     * Depends on isImageVersionSupported having run first for the same id, because it sets the
     * newer-version bits.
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
                
            //no other images are there, just return false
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
    
    //return a bitmask with the images that are required: both Director and the VM extension
    public int getRequiredImages() {
        
        // 1 | 2 = 3: both images are required.
        int requiredBitMask = DirectorConsole.DIR_CON;
        requiredBitMask |= DirectorConsole.EXT_VSM;
        
        return requiredBitMask;
    }
}
