/*
 * Holds mutable static state shared across the app: two boolean flags and six hex color strings.
 */
package recorder.sound.recorder.presenter;

public class Constents {
    public static boolean showInsertAd = true;
    public static boolean ISRESU = false;
    public static String[] BgColor = new String[]{
            "#6FE8C5",
            "#f3aa41",
            "#EC4A48",
            "#039BE5",
            "#A58D5E",
            "#DE6014",
    };
}
