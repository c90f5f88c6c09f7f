// Stand-in for the Newland firmware framework (android.newland.os): the firmware build information.
package android.newland.os;

public class NlBuild {
    public static class VERSION {
        public static String MODEL = "N900";
        /** SA2 terminals scan with the scanner module on both cameras; others use the rear camera. */
        public static String NL_HARDWARE_ID = "SA1";
    }
}
