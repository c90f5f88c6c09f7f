// Stand-in for the Newland firmware framework (android.newland): the firmware settings service (only named as a field type).
package android.newland;

public class SettingsManager {
}
