/*
 * Stand-in for a Windows host: runs DirectorLauncher with os.name set to "Windows", so that
 * DirectorConsole takes its Windows console info. The JVM refuses to start a process when
 * os.name names Windows at the moment its process launcher is first used, so one short
 * process runs first.
 */
import com.ibm.eserver.ve.console.lic.director.DirectorLauncher;

public class WindowsHost {

	public static void main(String[] args) throws Exception {

		Runtime.getRuntime().exec("true").waitFor();
		System.setProperty("os.name", "Windows");
		DirectorLauncher.main(args);
	}
}
