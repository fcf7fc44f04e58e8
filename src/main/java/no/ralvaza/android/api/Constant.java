/*
 * Holds only public static final int constants, grouped into scan settings, work actions, retry
 * levels, log-state codes and connection states, with no methods or state. The groups overlap in
 * value (1 is CGM_WORK_ADD, MAX_RETRY_ONE, LOG_STATE_START_SERVICE and STATE_CONNECTED), so a
 * reader must know which group a stored int came from.
 */
package no.ralvaza.android.api;

public class Constant {

    /**
     * Paired with SCAN_TIME_COUNT, 12 rounds of 5000 add up to 60000 in the same unit.
     */
    public static final int SCAN_TIME_INTERVAL = 5000;
    public static final int SCAN_TIME_COUNT = 12;
    /**
     * RalvazaBluetooth.BleBluthtoothConnectStart applies the same minimum name length of 4, but as
     * a literal rather than through this field.
     */
    public static final int SCAN_NAME_LENTH = 4;
    public static final int CGM_MSOFT_LENTH = 11;
    public static final int CGM_WORK_ADD = 1;
    public static final int CGM_WORK_REMOVE = 2;


    /**
     * Retry levels run from 0 to 6 in steps of one; MAX_RETRY_SUM below equals MAX_RETRY_FIVE, not
     * the top level of six.
     */
    public static final int MAX_RETRY_ZONE = 0x00;
    public static final int MAX_RETRY_ONE = 0x01;
    public static final int MAX_RETRY_TWO = 0x02;
    public static final int MAX_RETRY_THREE = 0x03;
    public static final int MAX_RETRY_FOUR = 0x04;
    public static final int MAX_RETRY_FIVE = 0x05;
    public static final int MAX_RETRY_SIX = 0x06;

    public static final int MAX_RETRY_SUM = 0x05;

    /**
     * Log-state codes run without gaps from 1 to 29, and each value appears once within this
     * group.
     */
    public static final int LOG_STATE_START_SERVICE = 1;
    public static final int LOG_STATE_SHUTDOWN_SERVICE = 2;
    public static final int LOG_STATE_START_CONNECT_0 = 3;
    public static final int LOG_STATE_SCANNING_START = 4;
    public static final int LOG_STATE_SCANNING = 5;
    public static final int LOG_STATE_SCAN_NO_FIND = 6;
    public static final int LOG_STATE_SCAN_END = 7;
    public static final int LOG_STATE_SCAN_RELEASE = 8;
    public static final int LOG_STATE_SCAN_FAIL = 9;

    public static final int LOG_STATE_SCAN_FINDED = 10;
    public static final int LOG_STATE_START_CONNECTING = 11;
    public static final int LOG_STATE_CONNECTING = 12;
    public static final int LOG_STATE_CONNECTING_RETRY = 13;
    public static final int LOG_STATE_CONNECTED = 14;
    public static final int LOG_STATE_DISCONNECTING = 15;
    public static final int LOG_STATE_DISCONNECTED = 16;
    public static final int LOG_STATE_SERVICES_DISCOVERED = 17;
    public static final int LOG_STATE_LINK_LOSS = 18;
    public static final int LOG_STATE_LOCATION_PERMISSIONS_ERROR = 19;
    public static final int LOG_STATE_LOCATION_OPEN_ERROR = 20;
    public static final int LOG_STATE_BLUETOOTH_OPEN_ERROR = 21;

    public static final int LOG_STATE_SCAN_PERMISSIONS_ERROR = 22;
    public static final int LOG_STATE_CONNECT_PERMISSIONS_ERROR = 23;
    public static final int LOG_STATE_CONNECT_NUMBER_MAX_ERROR = 24;
    public static final int LOG_STATE_CONNECT_BROADCAST_ERROR = 25;
    public static final int LOG_STATE_CONNECT_LINK_CODE_ERROR = 26;
    public static final int LOG_STATE_CONNECT_PERMISON_IS_OK = 27;

    public static final int LOG_STATE_SCAN_EXCEPTION_ERROR = 28;
    public static final int LOG_STATUS_COMMOT = 29;



    // Connection states
    public static final int STATE_LINK_LOSS = -1;
    /**
     * Connection states span -1 for link loss through 7, with 0 as disconnected; these values
     * repeat log-state codes, so the two sets cannot share one field without ambiguity.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_SCANNING= 4;
    public static final int STATE_AUTHENTICATION_FAIL= 5;
    public static final int STATE_AUTHENTICATION_SUCESS= 6;
    public static final int STATE_NOT_SUPPORT_LINE= 7;

}
