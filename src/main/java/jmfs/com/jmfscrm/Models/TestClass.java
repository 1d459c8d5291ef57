/*
 * Each public method gets a string from a native method in the library "native-lib",
 * Base64-decodes it with Android's DEFAULT flags and reads the bytes as UTF-8. If any exception
 * occurs, the method prints the stack trace and returns the empty string. The static block loads
 * the library when the class is initialized, which happens before any native method can run.
 */
package jmfs.com.jmfscrm.Models;

import android.util.Base64;

public class TestClass {


    public String getMyString(){
        String s="";
        try {
            byte[] data = Base64.decode(string4Date(), Base64.DEFAULT);
            s= new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
    public String getHelloString() {
        String s="";
        try {
            byte[] data = Base64.decode(stringFromJNI(), Base64.DEFAULT);
            s= new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
    static {
        System.loadLibrary("native-lib");
    }

    public native String stringFromJNI();
    public native String string4Date();
    public native String stringMyName();

    public String localName(){
        String s="";
        try {
            byte[] data = Base64.decode(stringMyName(), Base64.DEFAULT);
            s= new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
}
