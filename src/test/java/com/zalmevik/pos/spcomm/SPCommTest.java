/*
 * Sends a version request to the secure processor over the USB tty that SPManager opens, then
 * checks the framed reply. SPComm builds the frame with makePacket and checks the reply with
 * verifyPakcet, using the same command, subcommand and sequence number. The reply is read in two
 * steps: first a header, then a body whose size the header gives.
 */
package com.zalmevik.pos.spcomm;

import static org.junit.Assert.assertEquals;

import com.zalmevik.pos.Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SPCommTest {

    @Test
    public void exchangesAFramedPacketOverTheTty() {
        Terminal.pos();
        SPComm comm = SPComm.getInstance();
        SPManager port = SPManager.getInstance();
        assertEquals(0, port.openUsbTtyPort(0));
        assertEquals(0, port.setUsbTtyPortParams(1, 115200, 8, 1, 0));

        // Asks the secure processor for its version (command 0, subcommand 0).
        byte seq = comm.getSeqNo();
        byte[] packet = new byte[64];
        int length = comm.makePacket((byte) 0, (byte) 0, SPComm.INDCATOR_REQUEST, seq, new byte[0], 0, packet);
        assertEquals(length, port.writeUsbTtyPort(1, packet, length, 1000));

        byte[] reply = new byte[256];
        assertEquals(3, port.readUsbTtyPort(1, reply, 3, 1000));
        // Bytes 1 and 2 give the body length, high byte first, and five more bytes follow it, so a
        // length of 16 means 21 bytes are still to be read.
        int rest = ((reply[1] & 0xFF) << 8 | reply[2] & 0xFF) + 5;
        byte[] body = new byte[rest];
        assertEquals(rest, port.readUsbTtyPort(1, body, rest, 1000));
        // This rebuilds the whole frame in one array, so verifyPakcet gets the header and body as
        // rest + 3 bytes.
        System.arraycopy(body, 0, reply, 3, rest);

        byte[] data = new byte[256];
        int n = comm.verifyPakcet((byte) 0, (byte) 0, SPComm.INDCATOR_REQUEST, seq, reply, rest + 3, data);
        // The version text starts at offset 4 of the returned data.
        assertEquals("STANDIN-5810", new String(Arrays.copyOfRange(data, 4, n)));
        port.closeUsbTtyPort(1);
    }
}
