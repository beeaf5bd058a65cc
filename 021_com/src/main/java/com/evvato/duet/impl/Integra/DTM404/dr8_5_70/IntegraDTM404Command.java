package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

/**
 * Builds the receiver's text frames: "!1" header bytes, command letters, parameter text, then a
 * carriage return, and hands each frame to the module's send queue (which adds the IP header
 * when the receiver is driven over IP). The components call it through the module's shared
 * instance.
 */
public class IntegraDTM404Command
{
    private IntegraReceiver module = null;

    public IntegraDTM404Command( IntegraReceiver module )
    {
        this.module = module;
    }

    /**
     * Logs the call at level 3 and queues "!1" + CMD + PRM + CR; for example ("PWR", "01") sends
     * "!1PWR01\r".
     */
    private void send( String name, String CMD, String PRM )
    {
        if( module.getDebugState() >= IntegraReceiver.INFO ) {
            module.log( IntegraReceiver.INFO, new StringBuffer( name ).append( "(" ).append( CMD ).append( "," ).append( PRM ).append( ") called" ).toString() );
        }
        ByteBuffer buffer = new ByteBuffer();
        buffer.append( ByteBuffer.toBytes( (byte)0x21 ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x31 ) );
        buffer.append( ByteBuffer.toBytes( CMD ) );
        buffer.append( ByteBuffer.toBytes( PRM ) );
        buffer.append( ByteBuffer.toBytes( (byte)0x0D ) );
        module.enQueue( buffer.toByteArray() );
    }

    /** Usage: POWER ("PWR", "01"); the zone words are PWR, ZPW, PW3 and PW4. */
    protected void POWER( String CMD, String PRM )
    {
        send( "POWER", CMD, PRM );
    }

    /** Usage: INPUT ("SLI", "10"); the zone words are SLI, SLZ and SL3. */
    protected void INPUT( String CMD, String PRM )
    {
        send( "INPUT", CMD, PRM );
    }

    /** Usage: TUNER ("TUN", "UP", "DOWN" or "QSTN") */
    protected void TUNER( String CMD, String PRM )
    {
        send( "TUNER", CMD, PRM );
    }

    /** Usage: LMODE ("00"), LMODE ("UP") */
    protected void LMODE( String PRM )
    {
        send( "LMODE", "LMD", PRM );
    }

    /** Usage: OSD ("MENU"); the parameter is the menu key. */
    protected void OSD( String PRM )
    {
        send( "OSD", "OSD", PRM );
    }

    /** Steps the front panel dimmer: "!1DIMDIM\r". */
    protected void DIMMER()
    {
        send( "DIMMER", "DIM", "DIM" );
    }

    /** Toggles the display information: "!1DIFTG\r". */
    protected void DISPLAY()
    {
        send( "DISPLAY", "DIF", "TG" );
    }

    /** Steps the sleep timer up: "!1SLPUP\r". */
    protected void SLEEP()
    {
        send( "SLEEP", "SLP", "UP" );
    }

    /**
     * Usage: VOLUME_DIRECT ("MVL", panel level 0-255). The level is scaled to the device's 0-100
     * and sent as two upper-case hex digits; 255 sends "!1MVL64\r".
     */
    protected void VOLUME_DIRECT( String CMD, int level )
    {
        Range panelRange = new Range( 0.0, 255.0, 1.0 );
        panelRange.setCurrentValue( level );
        int PRM = (int)new Range( 0.0, 100.0, 1.0 ).getScaledValue( panelRange );
        String vol = Integer.toHexString( PRM ).toUpperCase();
        send( "VOLUME_DIRECT", CMD, vol.length() < 2 ? "0" + vol : vol );
    }

    /** Usage: VOLUME ("MVL", "UP" or "DOWN"): one volume step. */
    protected void VOLUME( String CMD, String PRM )
    {
        send( "VOLUME", CMD, PRM );
    }

    /** Usage: VOLMUTE ("AMT", "01", "00" or "QSTN") */
    protected void VOLMUTE( String CMD, String PRM )
    {
        send( "VOLMUTE", CMD, PRM );
    }
}
