package com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0;

/**
 * Specifies the interface to receive socket events for the socket
 * The user must implement the interface and pass the object to the SocketConnection object  
 *
 * <b>Example</b>
 * <PRE>
 * public class Test implements SocketConnectionListener {
 *
 *      public Test() {
 *          SocketConnection SC = new SocketConnection("127.0.0.1", 1000, SocketConnection.DEFAULT_BUFFER_SIZE, this, SocketConnection.TCP);
 *      }     
 *
 *      public void handleReceive(int length, byte [] data) {
 *          String s = new String(data, 0, length);
 *          // do something with the string
 *      }
 * </PRE>
 */
public interface SocketConnectionListener    {
    /**
     * Receives socket data
     *
     * @param       nLength     Number of bytes in the 'data' array to be processed
     * @param       data        Data from the socket
     */
    public void handleReceive(int nLength, byte data[]);
    /**
     * Report the socket status
     *
     * @param       status      Status of the socket
     */
    public void handleSocketStatus(int status);
};
