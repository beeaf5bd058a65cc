/*
 * Turns receiver control requests into byte frames and hands them to the owning OnkyoReceiver's
 * queue. Every method follows one path. When the module exists and its debug state is at least
 * INFO, it logs the call. It then fills a fresh ByteBuffer with the lead bytes 0x21 and 0x31, a
 * command code, the parameter and the closing byte 0x0D, and passes the array to module.enQueue.
 * Some methods take the code from the caller and others fix it. VOLUME_DIRECT and PRESET_DIRECT
 * first turn numbers into upper-case hex text, and TUNER_DIRECT drops a station that does not pad
 * to five characters.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

public class OnkyoTXNR616Command
{   
    //--------------------------------------------------------
    /* VARIABLES AND CONSTANTS */
    //--------------------------------------------------------
    
    // Module object passed into the constructor
    private OnkyoReceiver module = null;   

    /**
     * Lead bytes of a frame, the same two values each command method appends as literals;
     * protected static, so subclasses and classes in this package share this one array.
     */
    protected static byte[] STX = { 0x21, 0x31 };
    /**
     * Closing byte of a frame, built through ByteBuffer.toBytes from the single value 0x0D that
     * each method also appends directly.
     */
    protected static byte[] ETX = ByteBuffer.toBytes( (byte)0x0D );
    
    
    
    //--------------------------------------------------------
    /* CONSTRUCTORS / INITIALIZATIONS */
    //--------------------------------------------------------
    public OnkyoTXNR616Command( OnkyoReceiver module )
    {
        // The module supplies the debug level, the log, panelRange, paddingString and the enQueue
        // target that the command methods use.
        this.module = module;
    }
    
    
    
    //--------------------------------------------------------
    /* COMMANDS AND RELATED METHODS */
    //--------------------------------------------------------
    
    /*
     * ====== PWR =====================================
     * Usage: POWER ("PWR", "00")
     * ----------------------------------------------
     */
    protected void POWER( String CMD, String PRM )
    {
        // The message is built only inside this guard, so nothing is concatenated when the debug
        // state is below INFO; for example, POWER("PWR","01") logs POWER(PWR,01) called.
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("POWER(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        // A new buffer per call keeps frames apart. The bytes go in as 0x21, 0x31, CMD, PRM, 0x0D,
        // so POWER("PWR","01") carries PWR01 between the lead and closing bytes.
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        buffer.append( ByteBuffer.toBytes( PRM ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
        
        // This only queues the frame; when and how it reaches the receiver is decided inside the
        // module.
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== DIM =====================================
     * Usage: DIMMER ()
     * ----------------------------------------------
     */
    protected void DIMMER(  )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, "DIMMER() called" );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // Code and parameter are both the text DIM, so the frame carries DIMDIM and takes no
        // caller input.
        buffer.append( ByteBuffer.toBytes("DIM") );
        buffer.append( ByteBuffer.toBytes("DIM") );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
        
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== SLP =====================================
     * Usage: SLEEP ()
     * ----------------------------------------------
     */
    protected void SLEEP(  )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, "SLEEP() called" );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // Code and parameter come as one string, SLPUP, so this frame has no separate parameter
        // step.
        buffer.append( ByteBuffer.toBytes("SLPUP") );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== DIF =====================================
     * Usage: DISPLAY ()
     * ----------------------------------------------
     */
    protected void DISPLAY(  )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, "DISPLAY() called" );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // The parameter is fixed at TG, so the frame carries DIFTG.
        buffer.append( ByteBuffer.toBytes("DIF") );
        buffer.append( ByteBuffer.toBytes("TG") );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== AMT =====================================
     * Usage: VOLMUTE ( "AMT","OFF" )
     * ----------------------------------------------
     */
    protected void VOLMUTE( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("VOLMUTE(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // The parameter text goes out as given; for example, VOLMUTE("AMT","OFF") sends AMTOFF.
        buffer.append( ByteBuffer.toBytes(CMD) );
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== MV ======================================
     * Usage: VOLUME_DIRECT ( "MVL", 0-100 )
     * ----------------------------------------------
     */
    protected void VOLUME_DIRECT( String CMD, int PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("VOLUME_DIRECT(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        // A 0 to 100 range with step 1 is the scale the level is sent in; its getScaledValue below
        // converts against the module's panelRange.
        Range PRMRange = new Range(0.0, 100.0, 1.0);  //interval=1
        // Writes the caller's value into panelRange, which is shared module state, so after the
        // call the range holds this last requested level; it must be set before the next line
        // reads it.
        module.panelRange.setCurrentValue( PRM );
        // The cast to int drops any fraction of the scaled value; for example, a scaled 57.9 is
        // sent as 57.
        PRM = (int)PRMRange.getScaledValue( module.panelRange );
        
        
        // Send the command with a padded hex string
        String vol = module.paddingString( Integer.toHexString( PRM ) , 2, '0',  true );        
        // Integer.toHexString gives lower-case digits, so 58 becomes "3a" and this step turns it
        // into "3A"; padding was requested to a width of 2 with '0'.
        vol = vol.toUpperCase();

        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        // The hex text follows the code, not the decimal number; for example, a final value of 58
        // with CMD MVL is sent as MVL3A.
        buffer.append( ByteBuffer.toBytes(vol) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== MVL =====================================
     * Usage: VOLUME ( "MVL","UP" or "DOWN" )
     * ----------------------------------------------
     */
    protected void VOLUME( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("VOLUME(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        // PRM goes out unchanged; for example, VOLUME("MVL","UP") sends MVLUP.
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== SLI =====================================
     * Usage: INPUT ( "SLI","00" )
     * ----------------------------------------------
     */
    protected void INPUT( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("INPUT(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        // The input code passes through as text; for example, INPUT("SLI","00") sends SLI00.
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== LMD =====================================
     * Usage: LMODE ( "00" )
     * ----------------------------------------------
     */
    protected void LMODE( String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("LMODE(").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // The code is fixed here, so callers pass only the mode parameter.
        buffer.append( ByteBuffer.toBytes( "LMD" ) );
        buffer.append( ByteBuffer.toBytes( PRM ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== TUN =====================================
     * Usage: TUNER_DIRECT ( "TUN", "87500" )
     * ----------------------------------------------
     */
    protected void TUNER_DIRECT( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("TUNER_DIRECT(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        // paddingString is asked to bring the station to five characters using '0'; the length
        // test below catches any result that is still not five characters long.
        PRM = module.paddingString(PRM, 5, '0',true);
        // A station whose padded form is not exactly five characters is dropped: nothing is queued
        // and the method returns.
        if (PRM.length() !=5) {     
              // This log call is not wrapped in the getDebugState check used for the call message
              // above.
              module.log( OnkyoReceiver.INFO, "TUNER_SET: Invalid TUNER Station.");
              return;
          }
        
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== TUN =====================================
     * Usage: TUNER ( "TUN","UP" or "DOWN" )
     * ----------------------------------------------
     */
    protected void TUNER( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("TUNER(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // PRM goes out as given; for example, TUNER("TUN","UP") sends TUNUP.
        buffer.append( ByteBuffer.toBytes(CMD) );
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    
    /*
     * ====== PRS =====================================
     * Usage: PRESET_DIRECT ( "PRS", preset number )
     * ----------------------------------------------
     */
    protected void PRESET_DIRECT( String CMD, int PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("PRESET_DIRECT(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
         
        // Send the command with a padded hex string
        String preset = module.paddingString( Integer.toHexString( PRM ) , 2, '0',  true );
        // Integer.toHexString gives lower-case digits, so preset 12 gives "c" and is sent as "C".
        // A negative int yields the eight digits of its two's complement; for example, -1 gives
        // "ffffffff".
        preset = preset.toUpperCase();

        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        // The preset goes out as hex text; for example, preset 20 becomes "14", and with CMD PRS
        // the frame carries PRS14.
        buffer.append( ByteBuffer.toBytes(preset) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    /*
     * ====== PRS =====================================
     * Usage: TUNER_PRESET ( "PRS","UP" or "DOWN" )
     * ----------------------------------------------
     */
    protected void TUNER_PRESET( String CMD, String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("TUNER_PRESET(").append( CMD ).append(",").append( PRM ).append(") called").toString() );
        }      
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes(CMD) );
        // PRM passes through as text; for example, TUNER_PRESET("PRS","UP") sends PRSUP.
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    
    /*
     * ====== PRM =====================================
     * Usage: PRESETMEM ( preset number )
     * ----------------------------------------------
     */
    protected void PRESETMEM( int PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("PRESETMEM(").append( PRM ).append(") called").toString() );
        }      
          
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes( "PRM" ) );
        // The int goes straight to ByteBuffer.toBytes's int overload, without the hex text
        // formatting PRESET_DIRECT applies, so its encoding is whatever that overload produces.
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
    
    
    /*
     * ====== OSD =====================================
     * Usage: OSD ( "ON" or "OFF" )
     * ----------------------------------------------
     */
    protected void OSD( String PRM )
    {
        if( module!= null && module.getDebugState() >= OnkyoReceiver.INFO ) {
            module.log( OnkyoReceiver.INFO, new StringBuffer("OSD(").append( PRM ).append(") called").toString() );
        }      
     
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        // The code is fixed, so callers pass only the parameter; ON or OFF gives OSDON or OSDOFF.
        buffer.append( ByteBuffer.toBytes( "OSD" ) );
        buffer.append( ByteBuffer.toBytes(PRM) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
    
        module.enQueue( buffer.toByteArray() );
    } 
}
