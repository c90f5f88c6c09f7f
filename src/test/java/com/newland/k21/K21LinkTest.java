/*
 * Tests the serial link code against an AnalogSerialManager registered as the app's
 * "AnalogSerial_service" system service. The first test connects a K21Connection to FakeK21, which
 * answers status queries and framed commands on the line, then sends one command and checks both
 * the echoed answer and the bytes written. The second test feeds a plain AnalogSerialManager's
 * receive side by hand to check SwitchableSerialModule's open, configure, write, read and close.
 */
package com.newland.k21;

import android.content.Context;
import android.newland.AnalogSerialManager;

import com.newland.me.serial.SwitchableSerialModule;
import com.newland.mtypex.DeviceHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class K21LinkTest {

    /**
     * Registers line on the application's base context through Robolectric's shadow, so a lookup
     * of that service name on this context returns this object.
     */
    static Context plugIn(AnalogSerialManager line) {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowContextImpl) Shadow.extract(((android.app.Application) app).getBaseContext()))
                .setSystemService("AnalogSerial_service", line);
        return app;
    }

    /** A K21 on the serial line: PREPARED for each status query; a command gets PREPARED, then its answer. */
    static class FakeK21 extends AnalogSerialManager {
        @Override
        protected void onWrite(byte[] bytes) {
            // An exact status-query frame gets PREPARED alone, and any other write starting with
            // 0x02 is handled as a command. All other writes get no reply.
            if (Arrays.equals(bytes, Frames.QUERY_STATE)) {
                receive(Frames.PREPARED);
            } else if (bytes[0] == 0x02) {
                receive(Frames.PREPARED);
                // The body is "00" followed by the bytes between the 5-byte header and the last 2
                // bytes. For the PING command in the test this gives "00PING".
                byte[] body = ("00" + new String(bytes, 5, bytes.length - 7)).getBytes();
                // Reply layout: start byte, two length bytes, the command's two code bytes copied
                // back, 0x2F and 0x00, the body, 0x03, and a final byte left at zero.
                byte[] frame = new byte[1 + 2 + 2 + 1 + 1 + body.length + 2];
                // The length counts the two code bytes, the 0x2F/0x00 pair and the body. For
                // "00PING" it is 4 + 6 = 10.
                int len = 4 + body.length;
                frame[0] = 0x02;
                // The length is written as decimal digits: hundreds in frame[1], tens in the high
                // nibble of frame[2] and units in its low nibble. A length of 10 becomes 0x00,
                // 0x10.
                frame[1] = (byte) (len / 100 % 10);
                frame[2] = (byte) ((len / 10 % 10) << 4 | len % 10);
                frame[3] = bytes[3];
                frame[4] = bytes[4];
                frame[5] = 0x2F;
                frame[6] = 0x00;
                System.arraycopy(body, 0, frame, 7, body.length);
                frame[frame.length - 2] = 0x03;
                receive(frame);
            }
        }
    }

    @Test
    public void commandAndAnswerFramesOverTheLink() throws Exception {
        FakeK21 k21 = new FakeK21();
        K21Connection connection = K21Connection.getInstance(plugIn(k21));
        connection.connect();
        assertTrue(connection.isConnected());
        assertEquals(DeviceState.PREPARED, connection.getState());

        Command ping = new Command(new byte[]{0x1A, 0x01}, "PING".getBytes());
        DeviceResponse answer = connection.sendCommand(ping, 3, TimeUnit.SECONDS, null);
        assertEquals(ResultCode.SUCCESS, answer.getResult());
        // Offset 7 skips the reply header that FakeK21 builds, so the six bytes read are the "00"
        // prefix plus the echoed payload.
        assertEquals("00PING", new String(answer.getData(), 7, 6));
        byte[] sent = ping.toBytes();
        assertEquals(0x02, sent[0]);
        // By the same digit encoding, 0x06 is a length of 6: the two code bytes plus the four
        // bytes of PING.
        assertEquals(0x06, sent[2]);
        // ISO-8859-1 maps each byte to one char, so contains() here searches for the sent frame as
        // a byte sequence within everything written.
        assertTrue(new String(k21.written(), "ISO-8859-1").contains(new String(sent, "ISO-8859-1")));

        connection.disconnect();
        assertEquals(DeviceState.DIS_CONNECTED, connection.getState());
    }

    @Test
    public void serialModuleOpensWritesAndReads() {
        AnalogSerialManager line = new AnalogSerialManager();
        SwitchableSerialModule serial = new SwitchableSerialModule(new DeviceHandle(), plugIn(line));
        // 0 is the success return expected from open, setconfig and close. The config is 9600 baud
        // with 8, 'N', 1 framing.
        assertEquals(0, serial.open());
        assertEquals(0, serial.setconfig(9600, 0, new byte[]{8, 'N', 1}));
        byte[] out = "AT\r".getBytes();
        // write returns the number of bytes written, and the line records them, so written()
        // equals exactly what was sent.
        assertEquals(3, serial.write(out, out.length, 100));
        assertArrayEquals(out, line.written());

        // receive places bytes in the line's input as if the far end had sent them.
        line.receive("OK\r".getBytes());
        assertTrue(!serial.isBufferEmpty(true));
        byte[] in = new byte[3];
        assertEquals(3, serial.read(in, 3, 100));
        assertArrayEquals("OK\r".getBytes(), in);
        assertTrue(serial.isBufferEmpty(true));
        assertEquals(0, serial.close());
        // Once the module is closed, read returns -1.
        assertEquals(-1, serial.read(in, 3, 10));
    }
}
