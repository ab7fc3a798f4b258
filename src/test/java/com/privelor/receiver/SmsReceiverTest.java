package com.privelor.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OtpHolder;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    // One SMS_RECEIVED broadcast, an SMS-DELIVER PDU (UCS-2 body) a part
    static String receive(String... parts) throws Exception {
        byte[][] pdus = new byte[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            byte[] body = parts[i].getBytes("UTF-16BE");
            pdus[i] = ByteBuffer.allocate(15 + body.length).put(new byte[] {0, 4, 1, (byte) 0x81, (byte) 0xF1,
                    0, 8, 16, 16, 16, 16, 16, 16, 16, (byte) body.length}).put(body).array();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
        ShadowLooper.idleMainLooper();
        return OtpHolder.current.getOtp();
    }

    @Test
    public void storesCodeFromReceivedSms() throws Exception {
        assertEquals("482913", receive("Your code is 482913"));
    }

    @Test
    public void findsSixDigitCodeInWholeMessage() throws Exception {
        assertEquals("731902", receive("Bank: code 731", "902 for your payment", " of USD 40."));
        assertEquals("123456", receive("Ref 98765432: your code is 123456"));
        assertEquals("", receive("code 12345678"));
    }
}
