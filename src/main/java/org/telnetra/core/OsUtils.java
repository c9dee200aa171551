package org.telnetra.core;

public final class OsUtils {

    // cached lower-case OS name
    private static String osName = System.getProperty("os.name").toLowerCase();
    
    /**
     * detect if operation system is Windows.  
     *
     * @return is OS windows
     */
    public static boolean isWindows() {

        // osName is lower-cased, so "Windows ..." matches "win".
        if (osName.indexOf("win") >= 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * detect if operation system is Unix (Linux).  
     *
     * @return is OS Unix
     */
    public static boolean isUnix() {

        // "nix" covers Unix names and "nux" covers Linux. "aix" counts only when it is not at the
        // very start of the name.
        if (osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0 || osName.indexOf("aix") > 0) {
            return true;
        } else {
            return false;
        }
    }
}
