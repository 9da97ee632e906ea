/*
 * Stand-in for the native registry library that WindowsDirectorConsoleInfo loads with
 * System.loadLibrary("winreg"). It holds no code: the stand-in RegistryNode in stubs/java
 * reads the keys.
 */
