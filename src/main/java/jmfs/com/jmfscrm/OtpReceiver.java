/*
 * Reads incoming SMS messages, takes a six-character code from any message whose sender contains
 * "VM-JMSERV", and rebroadcasts it within this app as "otpBroadcast" with an "otp" extra.
 */
package jmfs.com.jmfscrm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class OtpReceiver extends BroadcastReceiver
{

    private  String TAG = "OTP";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();


        if (bundle != null)
        {
            try
            {

                Object[] pdus = (Object[]) bundle.get("pdus");

                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[])pdu);
                    String sendingAddress = sms.getDisplayOriginatingAddress();
                    String messageBody = sms.getDisplayMessageBody();

                    // The sender is trimmed and matched without regard to case; a part from any
                    // other sender ends handling of the whole broadcast instead of moving on to
                    // the next part.
                    if (!(sendingAddress.trim().toUpperCase().contains("VM-JMSERV")))
                        return;

                    String verificationCode = getVerificationCode(messageBody);

//passing the Otp to the otpBroadcast

                    Intent othInt = new Intent("otpBroadcast");
                    // Limits delivery of the code to this app's own package.
                    othInt.setPackage(context.getPackageName());
                    othInt.putExtra("otp",verificationCode);
                    context.sendBroadcast(othInt);

                }

            }
            catch (Exception e)
            {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    // Takes the six characters that follow the first ":" and one more character.
    private String getVerificationCode(String message)
    {
        String code = null;
        int index = message.indexOf(":");

        if (index != -1)
        {
            // Skips the character after the colon. For example, "OTP: 123456" gives index 3, start
            // 5 and code "123456". A message with no colon yields null, and one that is too short
            // after the colon throws, which onReceive logs.
            int start = index + 2;
            int length = 6;
            code = message.substring(start, start + length);
            return code;
        }

        return code;
    }

}
