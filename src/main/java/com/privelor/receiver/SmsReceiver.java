package com.privelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.OtpHolder;
import unnamed.DebugConfig;
import unnamed.OtpMessage;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = "SmsReceiver";
    /**
     * Matches six digits with no digit right before or after them: "Ref 98765432: code 123456"
     * yields "123456".
     */
    final Pattern otpPattern = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Object[] pdus;

        if (data != null) {
            // A missing "pdus" entry throws here and is swallowed below, so no OTP is stored.
            try {
                pdus = (Object[]) data.get("pdus");
                String message = "";

                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                    String senderNum = sms.getDisplayOriginatingAddress();
                    message += sms.getDisplayMessageBody();
                    if( DebugConfig.DEBUG) {
                        Log.e(TAG, "Received SMS, Sender: " + senderNum);
                    }
                    // An empty string means no code was found.
                    String otpStr = "";
                    Matcher otpFinder = otpPattern.matcher(message);
                    if (otpFinder.find())
                    {
                        otpStr = otpFinder.group(0); // get the matching group
                    }
                    OtpMessage sms2 = new OtpMessage();
                    sms2.setOtp(otpStr);
                    // The parts are one message: after the last PDU the holder has the whole text's
                    // code.
                    OtpHolder.current = sms2;
                    if( DebugConfig.DEBUG) {
                        Log.e(TAG, "OTP found: " + !otpStr.isEmpty());
                    }
                }
            } catch (Exception e) {
                if( DebugConfig.DEBUG) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
    }
}
