/*
 * Holds one client type as an int id and a description, read and written only through plain
 * getters and setters.
 */
package jmfs.com.jmfscrm.Models;

public class ClientTypeMaster {

    /**
     * Both fields are package-private and read as 0 and null until their setters run.
     */
    int clientTypeId;
    String clientTypeDescription;

    public int getClientTypeID(){
        return clientTypeId;
    }
    public void setClientTypeID(int value){
        clientTypeId=value;
    }

    public String getClientTypeDescription(){
        return  clientTypeDescription;
    }
    public void setClientTypeDescription(String value){
        clientTypeDescription=value;
    }

    }
