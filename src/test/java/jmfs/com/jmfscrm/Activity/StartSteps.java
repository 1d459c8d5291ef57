package jmfs.com.jmfscrm.Activity;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import jmfs.com.jmfscrm.AppHost;

/** Steps a person (or the phone) takes in the start, login and security jobs that AppHost has no call for. */
public class StartSteps {

    /** The error a form field shows under it, or null. */
    public static String error(AppHost host, int wrapperId) {
        CharSequence error = ((TextInputLayout) host.top().findViewById(wrapperId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The phone receives a text message: an SMS-DELIVER PDU from an alphanumeric sender with a GSM 7-bit
     * body, in the SMS_RECEIVED broadcast that the system sends to the app's receivers.
     */
    public static void receiveSms(String from, String body) throws Exception {
        byte[] sender = GsmAlphabet.stringToGsm7BitPacked(from);
        byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                              // no service centre address
        pdu.write(0x04);                              // SMS-DELIVER
        pdu.write((sender.length - 1) * 2);           // sender length in semi-octets
        pdu.write(0xD0);                              // alphanumeric sender
        pdu.write(sender, 1, sender.length - 1);
        pdu.write(0x00);                              // protocol id
        pdu.write(0x00);                              // GSM 7-bit alphabet
        pdu.write(new byte[]{0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        pdu.write(text, 0, text.length);              // length in septets, then the packed body
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
    }
}
