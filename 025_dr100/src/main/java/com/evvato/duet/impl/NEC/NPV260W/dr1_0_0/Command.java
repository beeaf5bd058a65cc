/*
 * Builds the binary frame for each projector operation and hands it to the owning
 * NECVideoProjector through enQueue, which is the only output path. Each method first logs its
 * call at INFO when the module's debug state allows. It then sends either a fixed frame or one
 * filled with caller values. SET_GAIN, SET_VOLUME and ADJUST_VOLUME share module.panelRange: each
 * writes its input there, reads back a value scaled by a Range, and splits it into two bytes. In
 * every frame, the byte at index 4 equals the number of data bytes between index 5 and the final
 * 0x00, so a changed payload needs a matching count.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

public class Command
{
	/**
	 * Receives every frame and supplies the debug level, volume limits and the shared panelRange
	 * used for scaling.
	 */
	private NECVideoProjector module = null;

	public Command( NECVideoProjector panel )
	{
		module = panel;
	}

	// constants for SET_INPUT
	public final byte VGA_1 = 0x01;
	/**
	 * Input codes go at index 6 of the SET_INPUT frame; they are not contiguous (HDMI is 0x1A), so
	 * pick them by name.
	 */
	public final byte VGA_2 = 0x02;
	public final byte HDMI = 0x1A;
	public final byte COMPOSITE = 0x06;
	public final byte SVIDEO = 0x0B;

    // constant for SET_PIP_INPUT
    public final byte PIP_COMPOSITE = 0x01;
    /**
     * PIP inputs use their own numbering, separate from the main input codes: composite is 0x01
     * here but 0x06 for SET_INPUT.
     */
    public final byte PIP_SVIDEO = 0x02;

	// constants for SET_GAIN
	public final int BRIGHTNESS = 0x00;
	/**
	 * These selectors go at index 5 of the SET_GAIN frame and match the index 5 selectors in
	 * GET_BRIGHTNESS through GET_SHARPNESS.
	 */
	public final int CONTRAST = 0x01;
	public final int COLOR = 0x02;
	public final int TINT = 0x03;
	public final int SHARPNESS = 0x04;

	// constants for SET_ASPECT
	public final byte AUTO = 0x00;
	public final byte WIDEZOOM = 0x01;
	public final byte ASPECT16_9 = 0x02;
	public final byte NATIVE = 0x03;
	public final byte ASPECT4_3 = 0x04;
	public final byte ASPECT15_9 = 0x05;
	public final byte ASPECT16_10 = 0x06;
	public final byte ASPECT5_4 = 0x0B;

	/**
	 * Remote codes are ints cast to byte by SET_REMOTE_CODE; 0xA3 and 0xD7 become negative bytes
	 * but keep their bit pattern on the wire.
	 */
	public final int REMOTE_ASPECT = 0xA3;
	public final int REMOTE_FREEZE = 0x8A;
	public final int REMOTE_PIC_MUTE = 0x11;
	public final int REMOTE_SOURCE = 0xD7;
	public final int REMOTE_VOL_MUTE = 0x12;
	public final int REMOTE_MENU = 0x06;
	public final int REMOTE_UP = 0x07;
	public final int REMOTE_DOWN = 0x08;
	public final int REMOTE_RIGHT = 0x09;
	public final int REMOTE_LEFT = 0x0A;
	public final int REMOTE_ENTER = 0x0B;
	public final int REMOTE_CANCEL = 0x0C;
	public final int REMOTE_HELP = 0x0D;

    // constants for SET_PIP_MODE
    public final byte PINP = 0x00;
    public final byte SIDE_BY_SIDE = 0x01;
    public final byte PINP_OFF = 0x02;

	/**
	 * The caller's value is put into module.panelRange and converted by scale.getScaledValue
	 * against a min..max Range, truncated to int. The 16-bit result is sent low byte first. For
	 * example, 300 (0x012C) goes out as 2C then 01.
	 */
	protected void SET_GAIN( int which, int min, int max, int value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_GAIN(" + which + "," + min + "," + max + "," + value + ") called" );

		Range scale = new Range( min, max, 1.0 );
		// Overwrites the shared panelRange value, so every scaling call depends on this write
		// happening just before getScaledValue.
		module.panelRange.setCurrentValue( value );
		value = (int) scale.getScaledValue( module.panelRange );

		// Only the lower 16 bits survive. A negative result such as -1 yields high 0xFF and low
		// 0xFF, the 16-bit two's complement.
		byte valueHighByte = (byte)( ( value & 0xFF00 ) >> 8 );
		byte valueLowByte = (byte)( value & 0xFF );
		
		module.enQueue( new byte[] { 0x03, 0x10, 0x00, 0x00, 0x05, (byte) which, (byte)0xFF, 0x00, valueLowByte, valueHighByte, 0x00 } );
	}

	protected void SET_VOLUME( int value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_VOLUME(" + value + ") called" );

		// Same scaling as SET_GAIN, but bounded by the module's volume limits and with the fixed
		// selector 0x05, which GET_VOLUME also uses.
		Range scale = new Range( module.volumeMin, module.volumeMax, 1.0 );
		module.panelRange.setCurrentValue( value );
		value = (int) scale.getScaledValue( module.panelRange );
		
		byte valueHighByte = (byte)( ( value & 0xFF00 ) >> 8 );
		byte valueLowByte = (byte)( value & 0xFF );
				
		// Index 7 is 0x00 here and 0x01 in ADJUST_VOLUME; it is the only byte that differs between
		// the two frames apart from the value.
		module.enQueue( new byte[] { 0x03, 0x10, 0x00, 0x00, 0x05, 0x05, 0x00, 0x00, valueLowByte, valueHighByte, 0x00 } );
	}

	protected void ADJUST_VOLUME( int value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "ADJUST_VOLUME(" + value + ") called" );

		// Only the magnitude is scaled, and the sign is restored afterwards.
		// Math.abs(Integer.MIN_VALUE) stays negative, so that input is not turned positive.
		Range scale = new Range( module.volumeMin + 1, module.volumeMax, 1.0 );
		module.panelRange.setCurrentValue( Math.abs(value) );
		int scaledValue = (int) scale.getScaledValue( module.panelRange );
		
		// keep the direction of the requested adjustment
		if ( value < 0 )
			scaledValue = -scaledValue;
		
		byte valueHighByte = (byte)( ( scaledValue & 0xFF00 ) >> 8 );
		byte valueLowByte = (byte)( scaledValue & 0xFF );
		
		module.enQueue( new byte[] { 0x03, 0x10, 0x00, 0x00, 0x05, 0x05, 0x00, 0x01, valueLowByte, valueHighByte, 0x00 } );
	}

	protected void SET_REMOTE_CODE( int input )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_REMOTE_CODE(" + input + ") called" );

		// Only the low 8 bits of input reach the device, because of the byte cast at index 5.
		module.enQueue( new byte[] { 0x02, 0x0F, 0x00, 0x00, 0x02, (byte) input, 0x00, 0x00 } );
	}

	protected void SET_ASPECT( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_ASPECT(" + value + ") called" );

		// Selector 0x18 at index 5 matches GET_ASPECT; the aspect code goes at index 8.
		module.enQueue( new byte[] { 0x03, 0x10, 0x00, 0x00, 0x05, 0x18, 0x00, 0x00, value, 0x00, 0x00 } );
	}

	public void SET_INPUT( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_INPUT(" + value + ") called" );

		module.enQueue( new byte[] { 0x02, 0x03, 0x00, 0x00, 0x02, 0x01, (byte) value, 0x00 } );
	}

	protected void SET_PIP_INPUT( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PIP_INPUT(" + value + ") called" );

		// SET_PIP_INPUT, SET_PIP_MODE, SET_SIDE_MODE and SET_PIP_POSITION share the 0xB1/0xC5
		// header. Index 6 picks the field: 0x00 mode, 0x01 position, 0x02 input.
		module.enQueue( new byte[] { 0x03, (byte)0xb1, 0x00, 0x00, 0x03, (byte)0xc5, 0x02, (byte) value, 0x00 } );
	}

	protected void SET_PIP_MODE( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PIP_MODE(" + value + ") called" );

		// The seventh byte selects the mode field (0x00), and the mode value goes in the byte
		// after it.
		module.enQueue( new byte[] { 0x03, (byte)0xb1, 0x00, 0x00, 0x03, (byte)0xc5, 0x00, (byte)value, 0x00 } );
	}

	protected void SET_SIDE_MODE( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_SIDE_MODE(" + value + ") called" );

		// Produces the same frame as SET_PIP_MODE (field 0x00), so the two differ only in their
		// log text.
		module.enQueue( new byte[] { 0x03, (byte)0xb1, 0x00, 0x00, 0x03, (byte)0xc5, 0x00, (byte)value, 0x00 } );
	}

	protected void SET_PIP_POSITION( byte value )
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PIP_POSITION(" + value + ") called" );

		module.enQueue( new byte[] { 0x03, (byte)0xb1, 0x00, 0x00, 0x03, (byte)0xc5, 0x01, (byte) value, 0x00 } );
	}

	protected void SET_VOLUME_MUTE_ON()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_VOLUME_MUTE_ON() called" );

		// On/off pairs differ only in the second byte, the "on" code being one lower: 0x12/0x13
		// volume mute, 0x10/0x11 picture mute, 0x00/0x01 power.
		module.enQueue( new byte[] { 0x02, 0x12, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void SET_VOLUME_MUTE_OFF()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_VOLUME_MUTE_OFF() called" );

		module.enQueue( new byte[] { 0x02, 0x13, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void SET_PICTURE_MUTE_ON()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PICTURE_MUTE_ON() called" );

		module.enQueue( new byte[] { 0x02, 0x10, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void SET_PICTURE_MUTE_OFF()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PICTURE_MUTE_OFF() called" );

		module.enQueue( new byte[] { 0x02, 0x11, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void SET_PICTURE_FREEZE_ON()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PICTURE_FREEZE_ON called" );
		
		// Freeze uses header 0x01 0x98 with one data byte: 0x01 for on, 0x02 for off.
		module.enQueue( new byte[] { 0x01, (byte) 0x98, 0x00, 0x00, 0x01, (byte) 0x01, 0x00 } );
	}
	
	protected void SET_PICTURE_FREEZE_OFF()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_PICTURE_FREEZE_OFF called" );
		
		module.enQueue( new byte[] { 0x01, (byte) 0x98, 0x00, 0x00, 0x01, (byte) 0x02, 0x00 } );
	}
	
	protected void SET_POWER_ON()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_POWER_ON() called" );

		module.enQueue( new byte[] { 0x02, 0x00, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void SET_POWER_OFF()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "SET_POWER_OFF() called" );

		module.enQueue( new byte[] { 0x02, 0x01, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void COMMON_DATA_REQUEST()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "COMMON_DATA_REQUEST() called" );

		// A query with no data bytes, so the count at index 4 is 0x00.
		module.enQueue( new byte[] { 0x00, (byte)0xc0, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void GET_LAMPTIME()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_LAMPTIME() called" );

		// Also carries no data bytes; the request is identified entirely by the 0x03 0x8C header.
		module.enQueue( new byte[] { 0x03, (byte)0x8c, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void GET_BRIGHTNESS()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_BRIGHTNESS() called" );

		// Reads use header 0x03 0x04 with the same index 5 selector the setter writes (0x00
		// brightness here).
		module.enQueue( new byte[] { 0x03, 0x04, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00 } );
	}

	protected void GET_CONTRAST()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_CONTRAST() called" );

		module.enQueue( new byte[] { 0x03, 0x04, 0x00, 0x00, 0x03, 0x01, 0x00, 0x00, 0x00 } );
	}
	
	protected void GET_COLOR()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_COLOR() called" );

		module.enQueue( new byte[] { 0x03, 0x04, 0x00, 0x00, 0x03, 0x02, 0x00, 0x00, 0x00 } );
	}

	protected void GET_TINT()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_TINT() called" );

		module.enQueue( new byte[] { 0x03, 0x04, 0x00, 0x00, 0x03, 0x03, 0x00, 0x00, 0x00 } );
	}

	protected void GET_SHARPNESS()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_SHARPNESS() called" );

		module.enQueue( new byte[] { 0x03, 0x04, 0x00, 0x00, 0x03, 0x04, 0x00, 0x00, 0x00 } );
	}

	protected void GET_PIP_INPUT()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_PIP_INPUT() called" );

		// Reads the PIP input field (0x02) with 0xB0, the read counterpart of the 0xB1 header used
		// by SET_PIP_INPUT.
		module.enQueue( new byte[] { 0x03, (byte)0xb0, 0x00, 0x00, 0x02, (byte)0xc5, 0x02, 0x00 } );
	}

	protected void GET_VOLUME()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_VOLUME() called" );

		// Selector 0x05 is the same one SET_VOLUME and ADJUST_VOLUME write.
		module.enQueue( new byte[] { 0x03, (byte)0x04, 0x00, 0x00, 0x03, 0x05, 0x00, 0x00, 0x00 } );
	}

	protected void GET_ASPECT()
	{
		if( module != null && module.getDebugState() >= NECVideoProjector.INFO )
			module.log( NECVideoProjector.INFO, "GET_ASPECT() called" );

		// Selector 0x18 is the same one SET_ASPECT writes.
		module.enQueue( new byte[] { 0x03, (byte)0x04, 0x00, 0x00, 0x03, 0x18, 0x00, 0x00, 0x00 } );
	}
}
