/*
 * Drives SLE4442 memory-card calls against a card inserted in the POS service with password
 * 123456. setUp inserts the card before each test and requires detect and init to return SLE_OK.
 * Writes to the main storage area succeed only after sle4442_pwd_Auth accepts the three-byte
 * password.
 */
package com.zalmevik.pos.sle4442card;

import static org.junit.Assert.assertEquals;

import com.zalmevik.pos.Terminal;
import com.zalmevik.pos.util.BytesArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.android.pos.PosService;

@RunWith(RobolectricTestRunner.class)
public class Sle4442CardTest {
    private final sle4442Card card = new sle4442Card();

    @Before
    public void setUp() {
        Terminal.pos().insertCard(PosService.Card.sle4442("123456"));
        assertEquals(sle4442Card.SLE_OK, card.Sle_Detect((byte) 0, (byte) 0));
        assertEquals(sle4442Card.SLE_OK, card.Sle_Init((byte) 0, (byte) 0, new byte[8]));
    }

    @Test
    public void writesAfterThePasswordAndReadsBack() {
        assertEquals(sle4442Card.SLE_OK, card.sle4442_pwd_Auth(new byte[]{0x12, 0x34, 0x56}));
        // These four bytes are read back from the same address 0x40 and compared as hex text.
        byte[] balance = {0x00, 0x00, 0x27, 0x10};
        assertEquals(sle4442Card.SLE_OK, card.sle4442_write_mainStorageArea((byte) 0x40, 4, balance));
        BytesArray read = new BytesArray();
        assertEquals(sle4442Card.SLE_OK, card.sle4442_read_mainStorageArea((byte) 0x40, 4, read));
        assertEquals("00002710", read.toHexString());
        assertEquals(sle4442Card.SLE_OK, card.Sle_Close((byte) 0, (byte) 0));
    }

    @Test
    public void refusesAWrongPasswordAndAnAreaPastTheEnd() {
        // Once the password is rejected, even a one-byte write inside the area is refused with
        // SLE_FAIL_RESP.
        assertEquals(sle4442Card.SLE_FAIL_RESP, card.sle4442_pwd_Auth(new byte[]{0x11, 0x11, 0x11}));
        assertEquals(sle4442Card.SLE_FAIL_RESP, card.sle4442_write_mainStorageArea((byte) 0x40, 1, new byte[1]));
        // Address 0x7F plus 200 bytes runs past the area, which gives a parameter error, not a
        // card response error.
        assertEquals(sle4442Card.SLE_FAIL_PARAMETER, card.sle4442_write_mainStorageArea((byte) 0x7F, 200, new byte[200]));
    }
}
