package com.ibm.eserver.ve.console.lic;

/**
 * Base of the constants classes of the consoles.
 */
public class ConsoleConstants {
}
