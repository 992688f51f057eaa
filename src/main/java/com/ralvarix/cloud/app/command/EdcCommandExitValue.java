package com.ralvarix.cloud.app.command;

/**
 * Commonly used EdcCommand exit values
 *
 */
public class EdcCommandExitValue {
	
	// - - - - - - - - - - - - - - POSIX - - - - - - - - - - - - - -

	// Acceptable exit return values are in the range 0 to 255
	public static final int	MIN_POSIX_EXIT_STATUS = 0;
	public static final int MAX_POSIX_EXIT_STATUS = 255;
	
	// POSIX general
	public static final int	POSIX_EXIT_SUCCESS = 0;
	
	// - - - - - - - - - - - - - - EDC - - - - - - - - - - - - - -

	// EDC custom
	public static final int EXIT_EXCEPTION = 256;
	/**
	 * Both custom values sit above MAX_POSIX_EXIT_STATUS, so they cannot collide with a real
	 * process exit status.
	 */
	public static final int EXIT_UNAVAILABLE = 257;

}
