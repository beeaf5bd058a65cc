package com.evvato.duet.tools.net.tcp.biamp.tesira.dr2_0_0;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

/**
 *  Establishes a TCP Socket Connection
 *
 *  @see SocketConnectionListener
 *
 *
 * 
 * DEFINITION:
 *
 * Constructor sets up connection
 *
 * This class establishes and manages the physical socket connection.
 *
 * All communication via this socket is byte buffered, allowing the passing of structs for complete
 * binary packets as well as ascii text.
 *
 * A connect call sets the thread to establish and maintain a connection.
 * The socket can be disconnected manually or disconnect themselves in the event of a timeout or connection closure.
 *
 */


public class SocketConnection extends Thread
{
   //--- Socket status codes  ---  --- ---  --- --- ---  --- --- -- -  ---  -  ---
   public static final int CONNECTED = 1;
   /**
    * Status codes below zero are failures or closures and are passed to the listener through
    * handleSocketStatus.
    */
   public static final int TIMEOUT = -1;
   public static final int CLOSED = -2;
   public static final int INVALID_HOST = -3;
   public static final int FAILED_CONNECT = -4;

   //---  CONSTANTS  ---  --- --- --- --- --- --- --- --- --- --- --- -- -- -- -- --
   public static final int INFINITE = 0;

   //---  Private Members   ---  ---  ---  ---  ---  ---  ---  ---  ---  ---  ---  -- -
   private Socket                  m_socket = null;
   private boolean                 m_connected = false;
   private InetAddress             m_addr = null;
   private String					m_addrStr = null;
   private int                     m_port = 0;
   private SocketConnectionListener m_listener = null;
   private int                      m_timeout = 0;
   /**
    * This default is replaced by the bufferSize given to initConnection, and the read buffer is
    * only allocated once, when run starts.
    */
   private int                      m_bufferSize = 10000;  //allow for ~10k message
   private byte[]                   m_readBuff;
   private BufferedInputStream      m_inStream;
   private BufferedOutputStream     m_outStream;

   private boolean                 m_isRunning = false;
   /**
    * m_doConnect is read by the socket thread and written under connectLock, so connect and
    * resetDoConnect never race on it.
    */
   private boolean                 m_doConnect = false;
   private Object                  connectLock = new Object();

   private boolean                 m_continueRunning = true;   //thread status

   private Object                  writeSync = new Object();

   //queue message sending
   private volatile boolean        m_okToSend = true;
   /**
    * Holds private copies of queued messages, so a caller may reuse its array after writeQueued
    * returns.
    */
   private LinkedList              m_queue;

   //debug
   private int                     nDebug = 1;

   /**
    * This constructor starts no thread and sets no host.
    */
   private SocketConnection ()
   {
   }

   /**
    * Constructor. 
    * @param inetAddr The IP address of the device
    * @param port The port of the device
    * @param bufferSize The size in bytes of the buffer you wish to use for the socket transaction
    * @param listener The object that listens for binary messages returned from the device and handles further action
    */
   public SocketConnection (java.net.InetAddress inetAddr, int port, int bufferSize, SocketConnectionListener listener)
   {
      debug("SocketConnection("+inetAddr+", "+port+")");
      // Only the text form of the address is kept, and run resolves it again before connecting.
      initConnection( inetAddr.getHostAddress(), port, bufferSize, listener, 0);
   }

   /**
    * Constructor.
    * @param host The ASCII string address of the device
    * @param port The port to open on the device
    * @param bufferSize The size in bytes of the buffer you wish to use for the socket transaction
    * @param listener The object that listens for binary messages returned from the device and handles further action
    */
   public SocketConnection (String host, int port, int bufferSize, SocketConnectionListener listener)
   {
      debug("SocketConnection("+host+", "+port+")");
      initConnection( host, port, bufferSize, listener, 0);
   }

   /**
    * Constructor.
    * @param inetAddr The IP address of the device you want to open a connection to
    * @param port The port you want to open on the device
    * @param bufferSize The size in bytes of the buffer you wish to use for the socket transaction
    * @param listener The object that listens for binary messages returned from the device and handles further action
    * @param timeout The duration in milliseconds before the socket times out<br> 
    *                Application should be prepared for SocketConnection.TIMEOUT codes 
    *                Use the value SocketConnection.INFINITE for no timeout
    */
   public SocketConnection (java.net.InetAddress inetAddr, int port, int bufferSize, SocketConnectionListener listener, int timeout)
   {
      debug("SocketConnection("+inetAddr+", "+port+", "+timeout+")");
      initConnection( inetAddr.getHostAddress(), port, bufferSize, listener, timeout);
   }

   /**
    * Constructor.
    * @param host The ASCII IP string address of the device
    * @param port The TCP port you want the socket to connect to
    * @param bufferSize The size of the comms buffer in bytes.
    * @param listener The SocketConnectionListener that will handle the binary response of the device
    * @param timeout The duration in milliseconds of the socket connection before it times out
    */
   public SocketConnection (String host, int port, int bufferSize, SocketConnectionListener listener, int timeout)
   {
      debug("SocketConnection("+host+", "+port+", "+timeout+")");
      initConnection( host, port, bufferSize, listener, timeout);
   }
   
   /**
    * On a null listener or host this returns before start, so the thread never runs and connect
    * has nothing to wake.
    */
   public void initConnection (String host, int port, int bufferSize, SocketConnectionListener listener, int timeout){
	   debug("initConnection("+host+", "+port+", "+timeout+")");
	   if (listener == null){
		   error( "Invalid Listener");
		   return;
	   }
	   if (host == null){
		   error( "Invalid Host address");
		   return;
	   }

	   m_queue = new LinkedList();

	   m_addr = null;
	   m_addrStr = host;
	   m_port = port;
	   m_listener = listener;
	   m_timeout = timeout;
	   m_bufferSize = bufferSize;
	   // Starting here means the thread is running as soon as a constructor returns, and
	   // initConnection cannot be called twice on one instance, since a Thread can be started only
	   // once.
	   start();
   }

   /**
    * Sets the address and port of the device
    * @param host The IP address of the device in ASCII string format
    * @param port The port to open the socket connection on the device
    * @return always true
    */
   public boolean setAddressAndPort (String host, int port)
   {
      debug("setAddressAndPort("+host+", "+port+")");
      // Clearing m_addr makes the next connect resolve the new host, but an open socket stays
      // connected to the old one.
      m_addr = null;
      m_addrStr = host;
      m_port = port;
      return true;
   }

   /**
    * Sets the address and port of the device
    * @param inetAddr The IP address of the device
    * @param port The port to open the socket connection on the device
    * @return always true
    */
   public boolean setAddressAndPort (java.net.InetAddress inetAddr, int port)
   {
      debug("setAddressAndPort("+inetAddr+", "+port+")");
      setAddressAndPort( inetAddr.getHostAddress(), port);
      return true;
   }

   /**
    * Sets the length of time before the connection times out
    * @param timeout The duration in milliseconds of the socket before it times out.<br>
    *                Application should be prepared to handle SocketConnection.TIMEOUT codes<br>
    *                Use SocketConnection.INFINITE for no timeout
    */
   public void setTimeout (int timeout){
	   debug("setTimeout("+timeout+")");
      m_timeout = timeout;
   }

   /**
    * Tells the socket thread that the socket is to open a connection.
    * @return False if no host is set, otherwise true.
    */
   public boolean connect (){

	   debug( "connect()");
	   if ( m_addrStr == null)
		   return false;

	   synchronized ( connectLock){

		   // A repeated connect while connected or already pending is a no-op that still reports
		   // true.
		   if ( !(m_connected && m_socket != null) && !m_doConnect){
			   m_doConnect = true;
			   // Wakes the socket thread from its five second wait, so it connects without delay.
			   connectLock.notify();
		   }else{
			   return true;
		   }
	   }
	   return true;
   }

   /**
    * Tells the socket thread to disconnect the socket connection.
    */
   public void disconnect (){

	   debug("disconnect()");
	   if ( m_socket != null){
		   try{
			 // The streams are cleared before close so write and run see null and stop using the
			 // socket.
			 m_inStream = null;
			 m_outStream = null;
			 m_socket.close();
			 m_socket = null;
		   }
		   catch( IOException e){
			   error( "disconnect(): close failure");
			   if ( this.getDebugState() == 4 ){
				   e.printStackTrace();
			   }
		   }
	   }
   }

   /**
    * Determines whether or not a connection has been established.
    * @return <code>True</code> if connected, <code>False</code> if a connection is not presently established.
    */
   public boolean isConnected (){
	   debug("isConnected("+(( m_socket != null && m_connected) ? true: false)+")");
	   if ( m_socket != null && m_connected)
		   return true;

	   return false;
   }

   public void dispose (){

	   debug("dispose()");
	   m_continueRunning = false;

	   // m_connected is still true when dispose runs, unless the read loop already dropped it, so
	   // the socket is closed here first.
	   if ( m_connected)
		   disconnect();

	   if ( m_isRunning ){
		   this.interrupt();
		   try{
			   // With INFINITE timeout the wait is only 10 ms, so a thread blocked in read may
			   // still be running after dispose returns.
			   this.join( m_timeout + 10);
		   }
		   catch( InterruptedException e){
			   error( "dispose(): failed to terminate socket thread");
		   }
	   }
   }

   public void finalize (){

	   debug("finalize()");
	   dispose();
   }

   private void createSocket (){

	   debug( "createSocket: creating socket");
	   // The request flag is cleared before the attempt, so a failed connect is not retried until
	   // connect is called again.
	   resetDoConnect();

	   try{
		   debug( "createSocket(): initializing...");
		   m_socket = new Socket( m_addr, m_port);

		   // Zero means INFINITE, so no read timeout is set and read blocks until data or close.
		   if ( m_timeout != 0)
			   m_socket.setSoTimeout( m_timeout);

		   m_inStream = new BufferedInputStream( m_socket.getInputStream());
		   m_outStream = new BufferedOutputStream( m_socket.getOutputStream());

		   m_okToSend = true;
		   m_connected = true;

		   debug( "createSocket: socket created");
		   if ( m_listener != null ){
			   m_listener.handleSocketStatus( CONNECTED);
		   }
	   }
	   catch( Exception e){
		   error( "createSocket: IO exception");
		   try{
			 m_outStream = null;
			 m_inStream = null;
			 if ( m_socket != null ){
				 m_socket.close();
			 }
			 m_socket = null;
		   }
		   catch( IOException f){
			   if ( getDebugState() == 4 ){
				   f.printStackTrace();
			   }
		   }
		   error( "createSocket: socket create failed");
		   if ( m_listener != null ){
			   m_listener.handleSocketStatus( FAILED_CONNECT);
		   }
	   }
   }

   /**
    * Writes the supplied binary data to the socket.
    * @param binData The byte array of binary data you want to send to the device
    * @return <code>True</code> if successful, <code>False</code> if the write threw an exception.
    */
   public boolean write (byte[] binData){
	   debug("write()");
	   try{
		   BufferedOutputStream out = m_outStream;
		   if ( out != null ){
			   // Writes and flushes under one lock, so two callers cannot interleave bytes of
			   // their messages.
			   synchronized ( writeSync){   //shouldn't need, but insure we don't have to messages intertwingeled
				   out.write( binData);
				   out.flush();
			   }
			   return true;
		   }else{
			   error("write: Invalid output stream");
		   }
	   }
	   catch( IOException e){
		   error("write: IOException during socket write");
		   if ( getDebugState() == 4 ){
			   e.printStackTrace();
		   }
	   }

	   return false;
   }

   /**
    * This allows you to place binary messages in a queue to be sent out over the wire.  It ensures that only one message<br>
    * at a time is sent. <code>SocketConnectionListener</code> implementors must call <code>setOKtoSendTrue()</code> after 
    * receiving a response from the device so that the next queued message may be sent.
    * @param binData The binary data you want to send
    * @return <code>True</code> if the message gets put into the queue -<code>False</code> if there is a <code>write</code> failure
    */
   public boolean writeQueued (byte[] binData){
	   
	   debug("writeQueued()");

	   synchronized ( m_queue){
		   // A message goes out at once only when nothing is waiting and the previous reply has
		   // been handled; otherwise it keeps its place behind earlier ones.
		   if (( m_queue.size() == 0 ) && m_okToSend && (m_outStream != null)){
			   diag( "writeQueued(): no queue, sending msg");
			   // Sending blocks later messages until the listener calls setOKtoSendTrue.
			   m_okToSend = false;
			   return write( binData);
		   }else{
			   diag( "writeQueued(): queueing message");
			   byte[] copy = new byte[binData.length];
			   System.arraycopy( binData, 0, copy, 0, binData.length);
			   m_queue.add( copy);
			   return true;
		   }
	   }
   }

   /**
    * Flushes all queued binary messages so that they may be dumped or sent out.
    * @param send If <code>true</code> send all pending messages, if <code>false</code> clear the message queue
    */
   public void flushQueue (boolean send){
	   debug("flushQueue()");
	   synchronized ( m_queue){
		   byte[] data;

		   if ( send == true){
			   // Sends every queued message at once, ignoring m_okToSend, and a failed write still
			   // drops that message.
			   while( m_queue.size() > 0){
				   data = (byte[]) m_queue.removeFirst();
				   write( data);
			   }
		   }
		   else{
			   m_queue.clear();
		   }

	   }
   }

   /**
    * Allows the next queued message to be sent out once the device has responded to the previously sent one.
    */
   public void setOKtoSendTrue (){
	   debug("setOKtoSendTrue()");
      // Not synchronized on m_queue, so the next queued message goes out on the next read loop
      // pass, not right away.
      m_okToSend = true;
   }

   private void resetDoConnect (){
	   debug("resetDoConnect()");
	   synchronized ( connectLock){
		   m_doConnect = false;
	   }
   }

   public void run (){

	   debug("run()");

	   byte[] data;
	   int bytes;
	   m_readBuff = new byte[m_bufferSize];

	   m_isRunning = true;

	   while( m_continueRunning == true){

		   //connect if it is ok and needed
		   if ( m_doConnect){
			   if ( m_addrStr == null){
				   error( "no host for connection");
				   m_addr = null;
				   resetDoConnect();
			   }else if ( m_addr == null){
				   try{
					   debug("run(): Getting host address...");
					   m_addr = java.net.InetAddress.getByName( m_addrStr);
				   }

				   catch( UnknownHostException e){
					   error( "could not resolve host: " + m_addrStr);
					   resetDoConnect();
				   }

			   }

			   if ( m_addr != null){
				   //try to create the connection
				   debug("run(): Creating socket...");
				   createSocket();
			   }
		   }

		   if ( m_connected){   //read it if there are bytes

			   try{
				   bytes = 0;
				   if (m_inStream != null){
					   // With a read timeout set this throws InterruptedIOException when no data
					   // comes, so the loop can reach the queue below.
					   bytes = m_inStream.read( m_readBuff);
				   }

				   // read returns -1 at end of stream, which is treated as the peer closing the
				   // connection.
				   if(bytes > 0){
					   debug("Bytes received["+bytes+"]: "+new String(m_readBuff, 0, bytes));
				   }else{
					   debug("Bytes received["+bytes+"]:");
				   }

				   if ( bytes > 0 && m_listener != null){
					   if ( bytes > 0)
						   m_listener.handleReceive( bytes, m_readBuff);
				   }else if ( bytes <= 0){
					   debug("run(): Closing socket...");
					   m_connected = false;
					   disconnect();
					   // Messages queued for a closed socket are dropped rather than sent on a
					   // later connection.
					   flushQueue( false);

					   if ( m_listener != null){
						   m_listener.handleSocketStatus( CLOSED);
					   }
				   }

			   }
			   catch( InterruptedIOException e){
				   debug("run(): InterruptedIOException - "+e.toString());

				   if ( m_listener != null){
					   // A timeout keeps the connection open and only reports TIMEOUT.
					   m_listener.handleSocketStatus( TIMEOUT);
				   }
			   }
			   catch( Exception e){
				   debug("run(): Exception - "+e.toString());
				   error( "run: failed data read");
				   if ( getDebugState() == 4 ){
					   e.printStackTrace();
				   }
				   debug("run(): Closing socket...");
				   m_connected = false;   //we have ab abnormal sleep condition
				   disconnect();

				   flushQueue( false);

				   if ( m_listener != null){
					   m_listener.handleSocketStatus( CLOSED);
				   }
			   }

			   //send out a queued message if all is clear
			   synchronized ( m_queue){
				   // Queued messages are sent only from this loop after a read returns or times
				   // out, so with no timeout a message waits until data arrives.
				   if (( m_queue.size() > 0 ) && m_okToSend){
					   debug("run() sending queued message");
					   m_okToSend = false;
					   data = (byte[]) m_queue.removeFirst();
					   write( data);
				   }
			   }

		   }
		   else   //not connected so put thread to sleep until we force it to care again
		   {
			   synchronized ( connectLock){
				   try{
					   // The timed wait lets the loop recheck m_continueRunning even when no
					   // connect call arrives.
					   connectLock.wait( 5000);   //wait for up to 5 seconds
				   }
				   catch( InterruptedException e){
					   debug("run(): InterruptedException - "+e.toString());
				   }
			   }
		   }

	   }

	   m_isRunning = false;

   }

   public void setDebug (boolean bState){
		  if ( bState ){
			// Level 4 also prints stack traces, and anything above 2 prints debug lines.
			nDebug = 4;
		  }else{
			nDebug = 1;
		  }
   }

   public void setDebugState (int nState){
		  nDebug = nState;
   }

   public int getDebugState (){

	   return nDebug;
   }

   private void diag (String str){
      System.out.println( "SocketConnection: " + str);
   }

   private void error (String str){
      diag( "ERROR - " + str);
   }

   private void debug (String str){
	   // Errors always print through diag, whatever the debug level.
	   if(getDebugState() > 2) // debug is true
		   diag(str);
   }
   
}
