/*
 * JUnit 4 tests of DirectorConsole, DirectorTaskHelper and DirectorLauncher that build each
 * scenario on disk: a command.xml with server srv, user user and password pw, console folders
 * named through /etc/ibm/director files, and a registry tree under a temporary folder that
 * winreg.root points at. setUp points java.io.tmpdir and winreg.root at fresh folders; tearDown
 * restores tmpdir and os.name and removes the /etc/ibm entries so tests do not see each other's
 * consoles. Windows is imitated by setting os.name only while a console is built.
 */
package com.ibm.eserver.ve.console.lic.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.eserver.ve.console.lic.ExternalTaskCommand;
import com.ibm.eserver.ve.console.lic.InstallExecStep;
import com.ibm.eserver.ve.console.lic.InstallImageInfo;
import com.ibm.eserver.ve.console.lic.WinRegUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs as root: the Linux and AIX console infos read fixed files under /etc/ibm/director/,
 * which these tests write and remove.
 */
public class DirectorConsoleTest {

	/**
	 * Registry paths of the console and extension keys; registry() writes values under the same
	 * paths below winreg.root.
	 */
	private static final String CONSOLE_KEY = "/SOFTWARE/Tivoli/Director/CurrentVersion";
	private static final String EXTENSION_KEY = "/SOFTWARE/IBM/Virtual Systems Manager";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Captured when JUnit makes the per-test instance, before setUp changes them, so tearDown can
	 * put them back.
	 */
	private final String tmpDir = System.getProperty("java.io.tmpdir");
	private final String osName = System.getProperty("os.name");
	private File tmp;

	@Before
	public void setUp() throws IOException {
		tmp = folder.newFolder("tmp");
		// Install directives are built from the temp folder, so expected paths below start with
		// tmp + "/".
		System.setProperty("java.io.tmpdir", tmp.getPath());
		System.setProperty("winreg.root", folder.newFolder("registry").getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("java.io.tmpdir", tmpDir);
		System.setProperty("os.name", osName);
		for (String path : new String[] {"director/twgserver/twgserver", "director/twgserver",
				"director/twgconsole/twgconsole", "director/twgconsole", "director", ""}) {
			// Deleted deepest first because File.delete removes only empty folders; a failed
			// delete is ignored.
			new File("/etc/ibm/" + path).delete();
		}
	}

	@Test
	public void listedPairsAreLicTasks() {
		assertTrue(DirectorTaskHelper.isLICTask("DirectorSelect", "GroupSelect"));
		assertFalse(DirectorTaskHelper.isLICTask("DirectorSelect", "NewStaticGroup"));
		// Matching is case-sensitive.
		assertFalse(DirectorTaskHelper.isLICTask("directorselect", "groupselect"));
		// isLICTask still answers true after the pair is removed from the map getTasksData
		// returns.
		DirectorTaskHelper.getTasksData().remove("DirectorSelect--GroupSelect");
		assertTrue(DirectorTaskHelper.isLICTask("DirectorSelect", "GroupSelect"));
	}

	@Test
	public void linuxLaunchesAnInstalledConsole() throws IOException {
		File root = install("twgconsole", "x 510030000");
		DirectorConsole console = console();
		assertTrue(console.isInstalled());
		assertTrue(console.isVersionSupported());
		// With the console installed and supported, no console image is planned.
		assertTrue(console.getInstallImageInfo(true).isEmpty());
		// The directive is <root>/bin/twgcon followed by the server, user and password from
		// command.xml.
		assertEquals(root + "/bin/twgcon srv user pw", console.getLaunchDirective());
	}

	@Test
	public void linuxPlansTheConsoleAndTheExtension() throws IOException {
		String t = tmp + "/";
		DirectorConsole console = console();
		InstallImageInfo image = only(console.getInstallImageInfo(true));
		assertEquals("director_51_3_linux.jar", image.getJarName());
		assertEquals("sh " + t + "dir5.10.3_console_linux.sh -r " + t + "dircon.rsp", image.getInstallDirective());
		assertEquals("sh " + t + "vsm_1.0_linux.sh -r " + t + "vsm_console_linux.rsp",
			only(console.getInstallImageInfo(false)).getInstallDirective());

		// A version.srv file in the twgserver folder switches the extension's response file from
		// vsm_console_linux.rsp to vsm_server_linux.rsp.
		new File(install("twgserver", "x 510030000"), "version.srv").createNewFile();
		assertTrue(only(console().getInstallImageInfo(false)).getInstallDirective().endsWith(t + "vsm_server_linux.rsp"));
	}

	@Test
	public void versionRules() throws IOException {
		// Worked cases: x 510030001 is reported newer, neither supported nor upgradable; a
		// non-numeric version is upgradable but not supported; x 500000000 beside a version.srv is
		// neither.
		File root = install("twgconsole", "x 510030001");
		DirectorConsole console = console();
		assertFalse(console.isVersionSupported());
		assertTrue(console.isVersionNewer());
		assertFalse(console.isVersionUpgradable());

		write(new File(root, "version.con"), "x notaversi");
		console = console();
		assertFalse(console.isVersionSupported());
		assertTrue(console.isVersionUpgradable());

		write(new File(root, "version.con"), "x 500000000");
		new File(root, "version.srv").createNewFile();
		console = console();
		assertFalse(console.isVersionSupported());
		assertFalse(console.isVersionUpgradable());
	}

	@Test
	public void windowsReadsTheRegistry() throws IOException {
		String t = tmp + "/";
		// No registry keys exist yet, so the full console installer is planned.
		InstallImageInfo image = only(windowsConsole().getInstallImageInfo(true));
		assertEquals("director_51_3_win.jar", image.getJarName());
		assertEquals(t + "dir5.10.3_console_windows.exe -a unattended RSP=\"" + t + "dircon.rsp\"", image.getInstallDirective());

		// A Console=1 key with ProdVersion 510020000 gets the patch jar and patch installer
		// instead.
		registry(CONSOLE_KEY, "Root=/d/\nConsole=1\nProdVersion=510020000\n");
		image = only(windowsConsole().getInstallImageInfo(true));
		assertEquals("director_patch_51_3_win.jar", image.getJarName());
		assertEquals(t + "dir5.10.3_console_patch_windows.exe /v/qn", image.getInstallDirective());

		registry(CONSOLE_KEY, "Root=/d/\nConsole=1\nProdVersion=510030000\n");
		// An empty 1.0 sub-key under the extension key counts as the extension being installed, so
		// no extension image is planned.
		registry(EXTENSION_KEY + "/1.0", "");
		DirectorConsole console = windowsConsole();
		// Root's bin folder is joined with a backslash whatever the host running the test.
		assertEquals("/d/bin\\twgconw.exe srv user pw", console.getLaunchDirective());
		assertTrue(console.getInstallImageInfo(false).isEmpty());

		// RegistryNode lists sub-key folders when asked, so after renaming 1.0 to 2.0 the
		// extension is installed but not upgradable, and the launcher would skip it.
		new File(folder.getRoot(), "registry" + EXTENSION_KEY + "/1.0").renameTo(new File(folder.getRoot(), "registry" + EXTENSION_KEY + "/2.0"));
		image = only(windowsConsole().getInstallImageInfo(false));
		assertTrue(image.isInstalled());
		assertFalse(image.isVersionUpgradable());
	}

	@Test
	public void windowsExtensionStepRenamesTheResponseFile() throws IOException {
		File response = new File(tmp, "Virtualization_Manager_response.rsp");
		// Server=1 selects vsm_server_win.rsp as the source of the response file the step places
		// before running vsm_1.0_windows.exe.
		registry(CONSOLE_KEY, "Root=/d/\nServer=1\nProdVersion=510030000\n");
		write(new File(tmp, "vsm_server_win.rsp"), "");
		// The fake installer exits non-zero, failing the step, unless the response file already
		// exists when it runs.
		File installer = write(new File(tmp, "vsm_1.0_windows.exe"), "#!/bin/sh\ntest -f " + response + "\n");
		installer.setExecutable(true);
		InstallExecStep step = only(windowsConsole().getInstallImageInfo(false)).getInstallStep();
		step.execute();
		assertFalse(step.isFailed());

		registry(CONSOLE_KEY, "Root=/d/\nConsole=1\nProdVersion=510030000\n");
		write(new File(tmp, "vsm_console_win.rsp"), "");
		// With the installer gone the run fails, yet the response file still appears, so it is
		// placed before the command runs.
		response.delete();
		installer.delete();
		step = only(windowsConsole().getInstallImageInfo(false)).getInstallStep();
		step.execute();
		assertTrue(response.exists());
		assertEquals("The installation failed.", step.getMessage());
	}

	@Test
	public void aixLaunchesOrPlansTheConsole() throws IOException {
		String t = tmp + "/";
		// Left as AIX for the rest of this test; tearDown restores it.
		System.setProperty("os.name", "AIX");
		InstallImageInfo image = only(console().getInstallImageInfo(true));
		assertEquals("director_51_aix.jar", image.getJarName());
		assertEquals("sh " + t + "dir5.10_console_aix.sh -r " + t + "dircon.rsp", image.getInstallDirective());

		// On AIX a version.con of 510 AIX counts as supported, and the launch directive takes the
		// same form as on Linux.
		File root = install("twgconsole", "510 AIX");
		DirectorConsole console = console();
		assertTrue(console.isVersionSupported());
		assertEquals(root + "/bin/twgcon srv user pw", console.getLaunchDirective());
	}

	@Test
	public void launcherInstallsTheExtensionAndLaunchesTheConsole() throws Exception {
		File root = install("twgconsole", "x 510030000");
		File args = new File(root, "args");
		// The fake twgcon writes its arguments to the args file so the test can see what the
		// launcher passed.
		write(new File(root, "bin/twgcon"), "#!/bin/sh\necho \"$@\" > " + args + "\n").setExecutable(true);
		// An empty script makes sh exit 0, so the extension install succeeds and main goes on to
		// the launch.
		write(new File(tmp, "vsm_1.0_linux.sh"), "");
		DirectorLauncher.main(new String[] {command()});
		// The launch is not waited on, so poll up to 50 times 100 ms, five seconds in all, for the
		// script to write its file.
		for (int i = 0; i < 50 && args.length() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("srv user pw\n", Files.readString(args.toPath()));
	}

	private DirectorConsole console() throws IOException {
		return new DirectorConsole(new ExternalTaskCommand(command()));
	}

	// os.name names Windows only while the console is made: no process may start meanwhile.
	private DirectorConsole windowsConsole() throws IOException {
		// WinRegUtil keeps nodes across tests in a static map; refreshing re-reads both keys from
		// this test's registry folder.
		WinRegUtil.getRegistryNode(CONSOLE_KEY, true);
		WinRegUtil.getRegistryNode(EXTENSION_KEY, true);
		System.setProperty("os.name", "Windows");
		try {
			return console();
		} finally {
			System.setProperty("os.name", osName);
		}
	}

	private String command() throws IOException {
		// Only serverName, userId and password are set, so taskId is null and the launcher skips
		// the LIC task report.
		return write(new File(folder.getRoot(), "command.xml"),
			"<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
			+ "<entry key=\"serverName\">srv</entry>\n<entry key=\"userId\">user</entry>\n"
			+ "<entry key=\"password\">pw</entry>\n</properties>\n").getPath();
	}

	// A console folder with the given version.con, named by /etc/ibm/director/<name>/<name>.
	private File install(String name, String version) throws IOException {
		// A fresh folder per call serves as the console's TWG_ROOTDIR.
		File root = folder.newFolder();
		write(new File(root, "version.con"), version + "\n");
		write(new File("/etc/ibm/director/" + name + "/" + name), "TWG_ROOTDIR=" + root + "\n");
		return root;
	}

	private void registry(String key, String values) throws IOException {
		// The key begins with a slash, so the folder is registry followed by the key path.
		write(new File(folder.getRoot(), "registry" + key + "/values.properties"), values);
	}

	private static File write(File file, String text) throws IOException {
		// Parents are made first so nested paths such as bin/twgcon can be written.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private static InstallImageInfo only(Vector images) {
		// Fails the test unless exactly one image is planned.
		assertEquals(1, images.size());
		return (InstallImageInfo) images.get(0);
	}
}
