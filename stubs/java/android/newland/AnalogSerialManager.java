// Stand-in for the Newland firmware framework (android.newland): the firmware's analog serial port (system service "AnalogSerial_service"); a line whose other end a run plays.
package android.newland;

public class AnalogSerialManager extends StandInSerialLine {

    public AnalogSerialManager() {
        super("AnalogSerial-1.0");
    }
}
