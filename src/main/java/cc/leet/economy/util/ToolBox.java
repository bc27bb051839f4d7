package cc.leet.economy.util;

/**
 * Small checks shared by the commands.
 */
public class ToolBox {

    /**
     * Check whether a string is a whole number that fits an int.
     * @param string The string to check.
     * @return true exactly when Integer.parseInt accepts the string.
     */
    public static boolean isNumber(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
