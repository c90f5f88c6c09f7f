// Stand-in for the Newland firmware framework (android.newland): the firmware's UART3 port (system service "uart3_service"); a line whose other end a run plays.
package android.newland;

public class NLUART3Manager extends StandInSerialLine {

    public NLUART3Manager() {
        super("UART3-1.0");
    }
}
