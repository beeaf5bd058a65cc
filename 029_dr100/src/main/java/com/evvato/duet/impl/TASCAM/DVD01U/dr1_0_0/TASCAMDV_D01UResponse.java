/*
 * Turns reply frames from the disc player into state updates on the device module's components.
 * parseResponse renders the received ByteBuffer as hex text and tries a fixed list of regular
 * expressions from top to bottom; the first FB_ handler that accepts its decoded fields returns
 * true, and the whole buffer is then reported as consumed. FB_RESPONSE, the status reply, sets
 * power, disc format, tray and transport state. On the first good status reply it marks the
 * module's data as initialized and starts polling, and for DVD video or CD discs it sends
 * follow-up queries through the shared command object. The CD and DVD info handlers then fill in
 * track counts, duration and current track on component index 1 of each kind.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TrackInfo;
import org.apache.regexp.RE;
import com.evvato.duet.util.tools.Pioneer.BDP23FD.dr1_0_0.StringUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.HexUtil;

/**
 * Keeps only the module and its command sender as state; every handler looks its components up on
 * the module at call time rather than caching them, so a component added to the module later is
 * picked up by the next reply.
 */
public class TASCAMDV_D01UResponse {
    /**
     * Log levels compared against module.getDebugState(). Error messages are logged whatever the
     * debug state is; the "called" info messages need a state of 3 or more; stack traces need 4.
     */
    public static  int LOG_DEBUG = 4;
    public static  int LOG_INFO = 3;
    public static  int LOG_WARNING = 2;
    public static  int LOG_ERROR = 1;


    /**
     * Owning device module. It supplies logging, the debug state, component lookup by index, the
     * shared parse loop counter and the initialized/polling state.
     */
    private TASCAMDVD01UDiscDevice module = null;

/**
 * Command sender taken from the module. FB_RESPONSE uses it to send title, time and track queries
 * once a DVD video or CD format is reported.
 */
private TASCAMDV_D01UCommand command = null;

    /**
     * Copies the module's command reference once at construction, so a command object assigned to
     * the module afterwards is not seen by this instance.
     */
    public TASCAMDV_D01UResponse(TASCAMDVD01UDiscDevice module) {
        if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO, "TASCAMDV_D01UResponse("+module+") called");
        
        this.module = module;

        this.command = module.command;
        

    if (this.command == null) {
        return;
    }
  }

/* Function FB_RESPONSE */

	protected boolean FB_RESPONSE(byte TransportStatus,  String DiscFormat,  String Checksum) {

		// Whitelist of accepted status bytes: 32, 49 to 55, and 57 to 62. Any other byte refuses
		// the whole reply with false, so parseResponse moves on to later patterns and the final
		// catch-all ends up consuming the frame. For example, 56 and 63 are refused even though
		// their neighbours 55, 57 and 62 pass.
		if ((TransportStatus != 32) &&(TransportStatus != 49)&&(TransportStatus != 50)&&(TransportStatus != 51)&&(TransportStatus != 52)&&(TransportStatus != 53)&&(TransportStatus != 54)&&(TransportStatus != 55)&&(TransportStatus != 57)&&(TransportStatus != 58)&&(TransportStatus != 59)&&(TransportStatus != 60)&&(TransportStatus != 61)&&(TransportStatus != 62)) {
    if (module != null)
      module.log(LOG_ERROR, "FB_RESPONSE: Unexpected value [" + TransportStatus + "] in TransportStatus.");
	return false;
	}
	// DiscFormat is expected to be the text of a single byte. Longer strings are refused before
	// the value check, so the equals tests further down only ever compare one character.
	if (DiscFormat.length() > 1) {
    if (module != null)
      module.log(LOG_ERROR, "FB_RESPONSE: DiscFormat length [" + DiscFormat.length() + "] greater than specified length.");
	return false;
	}
		// Accepted format codes are 0, 1, 3, 4, 5, 6, 7, 9, A and a space, and each has its own
		// branch below. A 2 or an 8 is refused here, so no branch has to handle them.
		if ((!DiscFormat.equals("0"))&& (!DiscFormat.equals("1"))&&(!DiscFormat.equals("3"))&&(!DiscFormat.equals("4"))&&(!DiscFormat.equals("5"))&&(!DiscFormat.equals("6"))&&(!DiscFormat.equals("7"))&&(!DiscFormat.equals("9"))&&(!DiscFormat.equals("A"))&& (!DiscFormat.equals(" "))) {
    if (module != null)
      module.log(LOG_ERROR, "FB_RESPONSE: Unexpected value [" + DiscFormat + "] in DiscFormat.");
	return false;
	}
	// The checksum is only length-checked here and in every other handler. Its value is never
	// compared against the rest of the frame in this class.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_RESPONSE: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	// The info log comes after validation, so a refused frame produces only the error line and
	// never a "called" line.
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_RESPONSE("+TransportStatus+","+DiscFormat+","+Checksum+") called");
        
        try {
      // All three components are looked up at index 1. The count is checked first, so a module
      // reporting zero components of a kind leaves the variable null and the reply is refused,
      // instead of the getter being asked for an index the module does not report.
      final int component_index = 1;
    



    // The cast through Object narrows the getter's declared type to the concrete implementation
    // class. A component of any other class throws ClassCastException, which the catch below turns
    // into false.
    TASCAMDVD01UPowerComponentImpl powerComponent = null;
    if (module.getPowerComponentCount() >= component_index)
      powerComponent = (TASCAMDVD01UPowerComponentImpl)(Object)module.getPowerComponent(component_index);
    // A missing power, disc-device or transport component makes the whole reply fail before the
    // initialization step is reached. Polling therefore does not start until all three components
    // exist.
    if (powerComponent == null)
      return false;


      TASCAMDVD01UDiscDeviceComponentImpl discdeviceComponent  = null;
      if (module.getDiscDeviceComponentCount() >= component_index)
        discdeviceComponent  = (TASCAMDVD01UDiscDeviceComponentImpl)(Object)module.getDiscDeviceComponent(component_index);
      if (discdeviceComponent  == null)
        return false;


      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

              // Set datainitialized after first response, then start polling.
      if (module.isDataInitialized() == false)
      {
        // The flag is set before startPolling is called. Later status replies see it already true
        // and skip this block, so this path starts polling only once.
        module.setDataInitialized(true);
        module.startPolling();
      }
      
    

// Power is derived from the status byte alone. 32 gives OFF; every other accepted code, for
// example 58, gives ON.
if (TransportStatus == 32) {


{
powerComponent.updatePowerState(PowerState.OFF);
}



} 
else {


{
powerComponent.updatePowerState(PowerState.ON);
}


    
}

    

// The format branches are separate if statements, but DiscFormat holds one character, so at most
// one of them runs. Most codes map to the driver's own TASCAMDVD01UDiscType values; 1 and the
// space map to the SDK's AVType values.
if (DiscFormat.equals("0")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.NO_DISC);
}

    
}

    

if (DiscFormat.equals("1")) {


{
discdeviceComponent .setdiscFormat( AVType.UNKNOWN);
}

    
}

    

// Codes 0, 1, 3, 5, 9, A and the space only record the disc type. No follow-up queries are sent
// for them, so title, track and time fields keep whatever values they held before.
if (DiscFormat.equals("3")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.DVD_AUDIO);
}

    
}

    

if (DiscFormat.equals("4")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.DVD_VIDEO);
	// A DVD video disc triggers queries for the title count, elapsed time and current title. Their
	// replies, if they come, are parsed by FB_DVD_NUMBER_OF_TITLES_REQUEST,
	// FB_DVD_ELAPSED_TIME_REQUEST and FB_DVD_CURRENT_TITLE.
	command.DVD_NUMBER_OF_TITLES_REQUEST();
	command.DVD_ELAPSED_TIME_REQUEST();
	command.DVD_CURRENT_TITLE();
	command.DVD_CURRENT_TITLE();
}

    
}

    

if (DiscFormat.equals("5")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.SUPER_VIDEO_CD);
}

    
}

    

if (DiscFormat.equals("6")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.VIDEO_CD);
	// The first/last track query is sent before the total playing time query.
	// FB_CD_FIRST_LAST_TRACK_REQUEST stores the track count, and FB_CD_TOTAL_PLAYING_TIME_REQUEST
	// later copies that stored count into DiscInfo. With this order the count can already be
	// present when the duration arrives.
	command.CD_FIRST_LAST_TRACK_REQUEST();
	command.CD_TOTAL_PLAYING_TIME_REQUEST();
	command.CD_CURRENT_TRACK_INDEX_REQUEST();
	command.CD_ELAPSED_TIME_REQUEST();
}

    
}

    

if (DiscFormat.equals("7")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.AUDIO_CD);
	// The audio CD branch sends the same four queries, in the same order, as the video CD branch
	// above.
	command.CD_FIRST_LAST_TRACK_REQUEST();
	command.CD_TOTAL_PLAYING_TIME_REQUEST();
	command.CD_CURRENT_TRACK_INDEX_REQUEST();
	command.CD_ELAPSED_TIME_REQUEST();
}

    
}

    

if (DiscFormat.equals("9")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.MP3_JPEG_DISC);
}

    
}

    

if (DiscFormat.equals("A")) {


{
discdeviceComponent .setdiscFormat(TASCAMDVD01UDiscType.DVD_VR_DISC);
}

    
}

    

if (DiscFormat.equals(" ")) {


{
// A space maps to AVType.INVALID, which is kept separate from code 0, mapped to NO_DISC.
discdeviceComponent .setdiscFormat( AVType.INVALID);
}

    
}

    

// The tray is OPEN for codes 50, 51 and 52 and CLOSED for every other accepted code, including 32,
// the power-off code.
if (((TransportStatus == 50 || TransportStatus == 51) || TransportStatus == 52)) {


{
discdeviceComponent .updateTray("OPEN");
}



} 
else {


{
discdeviceComponent .updateTray("CLOSED");
	}

}

    

// Only 55, 58, 59 and 62 change the transport state. Other accepted codes, such as 49 or 57, leave
// the previous transport value in place, including one set by an acknowledgement handler below.
if (TransportStatus == 55) {


{
disctransportComponent.updateDiscTransport(DiscTransport.STOP);
}

    
}

    

if (TransportStatus == 58) {


{
disctransportComponent.updateDiscTransport(DiscTransport.PLAY);
}

    
}

    

if (TransportStatus == 59) {


{
disctransportComponent.updateDiscTransport(DiscTransport.PAUSE);
}

    
}

    

if (TransportStatus == 62) {


{
disctransportComponent.updateDiscTransport(DiscTransport.SLOW_FWD);
}

    
}

        
        
        // True tells parseResponse to stop scanning and consume the whole buffer.
        return true;
    } catch (Exception e) {
        // Any runtime failure in the lookups or updates, such as a ClassCastException from the
        // casts, is logged here and becomes false. parseResponse then keeps trying later patterns
        // for the same buffer.
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_RESPONSE: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_POWER_ON */

	protected boolean FB_POWER_ON() {
// Acknowledgement-only handler: it logs and returns true so that the frame is consumed. Power
// state itself is changed only by FB_RESPONSE.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_POWER_ON() called");
        return true;
}

/* Function FB_POWER_STANDBY */

	protected boolean FB_POWER_STANDBY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_POWER_STANDBY() called");
        return true;
}

/* Function FB_TOGGLE_DISC_TRAY */

	protected boolean FB_TOGGLE_DISC_TRAY() {
// The tray acknowledgements do not touch the tray value; FB_RESPONSE sets it from status codes 50
// to 52.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_TOGGLE_DISC_TRAY() called");
        return true;
}

/* Function FB_OPEN_DISC_TRAY */

	protected boolean FB_OPEN_DISC_TRAY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_OPEN_DISC_TRAY() called");
        return true;
}

/* Function FB_CLOSE_DISC_TRAY */

	protected boolean FB_CLOSE_DISC_TRAY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CLOSE_DISC_TRAY() called");
        return true;
}

/* Function FB_STOP */

	protected boolean FB_STOP() {
// Unlike the power and tray acknowledgements, the transport acknowledgements push the new state
// right away instead of waiting for the next status reply.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_STOP() called");
        
        try {
      // Uses the same index-1 lookup as FB_RESPONSE. Without a transport component the frame is
      // refused and falls through to later patterns.
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
disctransportComponent.updateDiscTransport(DiscTransport.STOP);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_STOP: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_PLAY */

	protected boolean FB_PLAY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PLAY() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// PLAY here matches what FB_RESPONSE sets for status 58, so the acknowledgement and a later status
// reply agree.
disctransportComponent.updateDiscTransport(DiscTransport.PLAY);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_PLAY: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_PAUSE */

	protected boolean FB_PAUSE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PAUSE() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// PAUSE matches the value FB_RESPONSE sets for status 59.
disctransportComponent.updateDiscTransport(DiscTransport.PAUSE);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_PAUSE: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_FAST_FORWARD */

	protected boolean FB_FAST_FORWARD() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_FAST_FORWARD() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// SCAN_FWD is never produced by FB_RESPONSE. It stays in place until another acknowledgement or a
// status of 55, 58, 59 or 62 replaces it.
disctransportComponent.updateDiscTransport(DiscTransport.SCAN_FWD);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_FAST_FORWARD: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_FAST_BACKWARD */

	protected boolean FB_FAST_BACKWARD() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_FAST_BACKWARD() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// SCAN_REV behaves the same way: no status code produces it, and only the four transport codes in
// FB_RESPONSE or another acknowledgement replace it.
disctransportComponent.updateDiscTransport(DiscTransport.SCAN_REV);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_FAST_BACKWARD: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_BEGINING_OF_TRACK */

	protected boolean FB_BEGINING_OF_TRACK() {
// The start-of-track and first-track skip acknowledgements only log. The next and previous skips
// below do write a transport state.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_BEGINING_OF_TRACK() called");
        return true;
}

/* Function FB_FIRST_TRACK */

	protected boolean FB_FIRST_TRACK() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_FIRST_TRACK() called");
        return true;
}

/* Function FB_NEXT_TRACK */

	protected boolean FB_NEXT_TRACK() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_NEXT_TRACK() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// NEXT and PREVIOUS are stored as transport states in the same way as PLAY or STOP. They last
// until a later acknowledgement or transport status code overwrites them.
disctransportComponent.updateDiscTransport(DiscTransport.NEXT);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_NEXT_TRACK: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_PREVIOUS_TRACK */

	protected boolean FB_PREVIOUS_TRACK() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PREVIOUS_TRACK() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
disctransportComponent.updateDiscTransport(DiscTransport.PREVIOUS);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_PREVIOUS_TRACK: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_SLOW_MOTION */

	protected boolean FB_SLOW_MOTION() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_SLOW_MOTION() called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// Slow motion sets SLOW_FWD, the same value FB_RESPONSE sets for status 62.
disctransportComponent.updateDiscTransport(DiscTransport.SLOW_FWD);
}

        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_SLOW_MOTION: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_GOTO_TRACK */

	protected boolean FB_GOTO_TRACK(  String TrackNumber,  String Checksum) {

		// The track text is decoded from the six hex digits captured in parseResponse and may be
		// at most three characters. It is validated and logged, but no component is updated.
		if (TrackNumber.length() > 3) {
    if (module != null)
      module.log(LOG_ERROR, "FB_GOTO_TRACK: TrackNumber length [" + TrackNumber.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_GOTO_TRACK: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_GOTO_TRACK("+TrackNumber+","+Checksum+") called");
        return true;
}

/* Function FB_GOTO_TITLE */

	protected boolean FB_GOTO_TITLE(  int TrackNumber,  String Checksum) {

		
	// TrackNumber is already an int, parsed in parseResponse, so only the checksum has a length
	// rule here.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_GOTO_TITLE: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_GOTO_TITLE("+TrackNumber+","+Checksum+") called");
        return true;
}

/* Function FB_TITLE_MENU */

	protected boolean FB_TITLE_MENU() {
// The menu, cursor and remote-key handlers from here to FB_PROGRESSIVE_SCAN only log and return
// true. That consumes their frames without changing any component state.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_TITLE_MENU() called");
        return true;
}

/* Function FB_ROOT_MENU */

	protected boolean FB_ROOT_MENU() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ROOT_MENU() called");
        return true;
}

/* Function FB_CURSOR_LEFT */

	protected boolean FB_CURSOR_LEFT() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CURSOR_LEFT() called");
        return true;
}

/* Function FB_CURSOR_RIGHT */

	protected boolean FB_CURSOR_RIGHT() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CURSOR_RIGHT() called");
        return true;
}

/* Function FB_CURSOR_UP */

	protected boolean FB_CURSOR_UP() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CURSOR_UP() called");
        return true;
}

/* Function FB_CURSOR_DOWN */

	protected boolean FB_CURSOR_DOWN() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CURSOR_DOWN() called");
        return true;
}

/* Function FB_ENTER_SELECT */

	protected boolean FB_ENTER_SELECT() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ENTER_SELECT() called");
        return true;
}

/* Function FB_RETURN */

	protected boolean FB_RETURN() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_RETURN() called");
        return true;
}

/* Function FB_PREVIOUS */

	protected boolean FB_PREVIOUS() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PREVIOUS() called");
        return true;
}

/* Function FB_NEXT */

	protected boolean FB_NEXT() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_NEXT() called");
        return true;
}

/* Function FB_TITLE_GROUP */

	protected boolean FB_TITLE_GROUP() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_TITLE_GROUP() called");
        return true;
}

/* Function FB_DISPLAY */

	protected boolean FB_DISPLAY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DISPLAY() called");
        return true;
}

/* Function FB_REPEAT */

	protected boolean FB_REPEAT() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_REPEAT() called");
        return true;
}

/* Function FB_SUBTITLE */

	protected boolean FB_SUBTITLE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_SUBTITLE() called");
        return true;
}

/* Function FB_AUDIO_FS_RATE */

	protected boolean FB_AUDIO_FS_RATE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_AUDIO_FS_RATE() called");
        return true;
}

/* Function FB_FVPP */

	protected boolean FB_FVPP() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_FVPP() called");
        return true;
}

/* Function FB_ANGLE */

	protected boolean FB_ANGLE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ANGLE() called");
        return true;
}

/* Function FB_ZOOM */

	protected boolean FB_ZOOM() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ZOOM() called");
        return true;
}

/* Function FB_INSTANT_REPLAY */

	protected boolean FB_INSTANT_REPLAY() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_INSTANT_REPLAY() called");
        return true;
}

/* Function FB_DIMMER */

	protected boolean FB_DIMMER() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DIMMER() called");
        return true;
}

/* Function FB_CANCEL */

	protected boolean FB_CANCEL() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CANCEL() called");
        return true;
}

/* Function FB_PAGE */

	protected boolean FB_PAGE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PAGE() called");
        return true;
}

/* Function FB_PLAY_MODE */

	protected boolean FB_PLAY_MODE() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PLAY_MODE() called");
        return true;
}

/* Function FB_ON_SCREEN */

	protected boolean FB_ON_SCREEN() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ON_SCREEN() called");
        return true;
}

/* Function FB_SET_UP */

	protected boolean FB_SET_UP() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_SET_UP() called");
        return true;
}

/* Function FB_PROGRESSIVE_SCAN */

	protected boolean FB_PROGRESSIVE_SCAN() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_PROGRESSIVE_SCAN() called");
        return true;
}

/* Function FB_NUMBER_KEYS */

	protected boolean FB_NUMBER_KEYS(  int Number,  String Checksum) {

		
	// Number has already been parsed to an int in parseResponse. A key value that is not decimal
	// fails there and never reaches this method.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_NUMBER_KEYS: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_NUMBER_KEYS("+Number+","+Checksum+") called");
        return true;
}

/* Function FB_DISC_STATUS_REQUEST */

	protected boolean FB_DISC_STATUS_REQUEST(  String Checksum) {

		
	// This frame carries no field but the checksum, so the handler only validates its length and
	// consumes the frame.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DISC_STATUS_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DISC_STATUS_REQUEST("+Checksum+") called");
        return true;
}

/* Function FB_SPEED_STATUS_REQUEST */

	protected boolean FB_SPEED_STATUS_REQUEST(  String Checksum) {

		
	// Same shape as the disc status handler: a checksum length check and a log line, with no
	// component update.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_SPEED_STATUS_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_SPEED_STATUS_REQUEST("+Checksum+") called");
        return true;
}

/* Function FB_CD_FIRST_LAST_TRACK_REQUEST */

	protected boolean FB_CD_FIRST_LAST_TRACK_REQUEST(  String FirstTrack,  String LastTrack,  String Checksum) {

		// Both track fields may be at most two characters. FirstTrack is validated but never
		// stored.
		if (FirstTrack.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_FIRST_LAST_TRACK_REQUEST: FirstTrack length [" + FirstTrack.length() + "] greater than specified length.");
	return false;
	}
	if (LastTrack.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_FIRST_LAST_TRACK_REQUEST: LastTrack length [" + LastTrack.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_FIRST_LAST_TRACK_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CD_FIRST_LAST_TRACK_REQUEST("+FirstTrack+","+LastTrack+","+Checksum+") called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscDeviceComponentImpl discdeviceComponent  = null;
      if (module.getDiscDeviceComponentCount() >= component_index)
        discdeviceComponent  = (TASCAMDVD01UDiscDeviceComponentImpl)(Object)module.getDiscDeviceComponent(component_index);
      if (discdeviceComponent  == null)
        return false;

      
{
// A CD is recorded as a single title before its track count is set. A DVD title count from
// FB_DVD_NUMBER_OF_TITLES_REQUEST later overwrites this value.
discdeviceComponent .setnumberOfTitles( 1);
}

    

{
// The track count comes from LastTrack alone, trimmed, converted by StringUtil.FromString and cast
// to int. FirstTrack is not subtracted, so the stored count equals the last track number.
discdeviceComponent .setnumberOfTracks( (int)( StringUtil.FromString( StringUtil.Trim(LastTrack))));
}


        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_CD_FIRST_LAST_TRACK_REQUEST: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_CD_TOTAL_PLAYING_TIME_REQUEST */

	protected boolean FB_CD_TOTAL_PLAYING_TIME_REQUEST(  String Minutes,  String Seconds,  String Frames,  String Checksum) {

		// Each time field and the checksum may be at most two characters. Frames is validated and
		// stored, but it does not feed into the duration built below.
		if (Minutes.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_TOTAL_PLAYING_TIME_REQUEST: Minutes length [" + Minutes.length() + "] greater than specified length.");
	return false;
	}
	if (Seconds.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_TOTAL_PLAYING_TIME_REQUEST: Seconds length [" + Seconds.length() + "] greater than specified length.");
	return false;
	}
	if (Frames.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_TOTAL_PLAYING_TIME_REQUEST: Frames length [" + Frames.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_TOTAL_PLAYING_TIME_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CD_TOTAL_PLAYING_TIME_REQUEST("+Minutes+","+Seconds+","+Frames+","+Checksum+") called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscDeviceComponentImpl discdeviceComponent  = null;
      if (module.getDiscDeviceComponentCount() >= component_index)
        discdeviceComponent  = (TASCAMDVD01UDiscDeviceComponentImpl)(Object)module.getDiscDeviceComponent(component_index);
      if (discdeviceComponent  == null)
        return false;

      
{
// The changed flag is cleared first and read again after the setters. The final block therefore
// runs only if something between those two points set the flag again; if nothing did, the duration
// and DiscInfo are left as they were.
discdeviceComponent .setmediaTimeChanged(false);
}

    

{
// Hours are forced to 0 because this reply carries only minutes, seconds and frames. A reply of 75
// minutes is stored as 0 hours and 75 minutes, and MediaTime receives 0, 75 and the seconds.
discdeviceComponent .setnumberOfHours( 0);
}

    

{
discdeviceComponent .setnumberOfMinutes( (int)( StringUtil.FromString( StringUtil.Trim(Minutes))));
}

    

{
discdeviceComponent .setnumberOfSeconds( (int)( StringUtil.FromString( StringUtil.Trim(Seconds))));
}

    

{
// Frames are kept on the component only; MediaTime below takes hours, minutes and seconds.
discdeviceComponent .setnumberOfFrames( (int)( StringUtil.FromString( StringUtil.Trim(Frames))));
}

    

if (discdeviceComponent .getmediaTimeChanged()) {


{
// The duration is built from the stored hours, minutes and seconds. DiscInfo then combines it with
// the disc format from FB_RESPONSE and the track and title counts from
// FB_CD_FIRST_LAST_TRACK_REQUEST. Any of those not yet received keeps whatever value the component
// held before.
discdeviceComponent .setmediaDuration(new MediaTime(discdeviceComponent .getnumberOfHours(), discdeviceComponent .getnumberOfMinutes(), discdeviceComponent .getnumberOfSeconds()));
	discdeviceComponent .setactiveDisc(new DiscInfo(1, "NONE", discdeviceComponent .getmediaDuration(), discdeviceComponent .getdiscFormat(), discdeviceComponent .getnumberOfTracks(), discdeviceComponent .getnumberOfTitles()));
}

    
}


        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_CD_TOTAL_PLAYING_TIME_REQUEST: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_CD_CURRENT_TRACK_INDEX_REQUEST */

	protected boolean FB_CD_CURRENT_TRACK_INDEX_REQUEST(  String Track,  String Index,  String Checksum) {

		// Track and Index may be at most two characters each. Index is validated but not stored
		// anywhere.
		if (Track.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_CURRENT_TRACK_INDEX_REQUEST: Track length [" + Track.length() + "] greater than specified length.");
	return false;
	}
	if (Index.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_CURRENT_TRACK_INDEX_REQUEST: Index length [" + Index.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_CURRENT_TRACK_INDEX_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CD_CURRENT_TRACK_INDEX_REQUEST("+Track+","+Index+","+Checksum+") called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// The current track becomes a TrackInfo with index 1 and MediaTime.INVALID, because this reply
// carries no time.
disctransportComponent.updateTrackInfo(new TrackInfo(1,  (int)( StringUtil.FromString(Track)), MediaTime.INVALID));
}


        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_CD_CURRENT_TRACK_INDEX_REQUEST: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_CD_ELAPSED_TIME_REQUEST */

	protected boolean FB_CD_ELAPSED_TIME_REQUEST(  String Minutes,  String Seconds,  String Frames,  String Checksum) {

		// The CD elapsed time is only validated and logged; no component receives minutes, seconds
		// or frames from it.
		if (Minutes.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ELAPSED_TIME_REQUEST: Minutes length [" + Minutes.length() + "] greater than specified length.");
	return false;
	}
	if (Seconds.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ELAPSED_TIME_REQUEST: Seconds length [" + Seconds.length() + "] greater than specified length.");
	return false;
	}
	if (Frames.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ELAPSED_TIME_REQUEST: Frames length [" + Frames.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ELAPSED_TIME_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CD_ELAPSED_TIME_REQUEST("+Minutes+","+Seconds+","+Frames+","+Checksum+") called");
        return true;
}

/* Function FB_DVD_NUMBER_OF_TITLES_REQUEST */

	protected boolean FB_DVD_NUMBER_OF_TITLES_REQUEST(  String NumberOfTitles,  String Checksum) {

		if (NumberOfTitles.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_NUMBER_OF_TITLES_REQUEST: NumberOfTitles length [" + NumberOfTitles.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_NUMBER_OF_TITLES_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DVD_NUMBER_OF_TITLES_REQUEST("+NumberOfTitles+","+Checksum+") called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscDeviceComponentImpl discdeviceComponent  = null;
      if (module.getDiscDeviceComponentCount() >= component_index)
        discdeviceComponent  = (TASCAMDVD01UDiscDeviceComponentImpl)(Object)module.getDiscDeviceComponent(component_index);
      if (discdeviceComponent  == null)
        return false;

      
{
// The DVD title count replaces whatever was stored before, including the fixed value 1 written for
// a CD.
discdeviceComponent .setnumberOfTitles( (int)( StringUtil.FromString( StringUtil.Trim(NumberOfTitles))));
}


        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_DVD_NUMBER_OF_TITLES_REQUEST: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_DVD_ELAPSED_TIME_REQUEST */

	protected boolean FB_DVD_ELAPSED_TIME_REQUEST(  String Hours,  String Minutes,  String Seconds,  String Checksum) {

		// Hours may be one character, and minutes and seconds two each. Like the CD elapsed time,
		// this value is only validated and logged.
		if (Hours.length() > 1) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_ELAPSED_TIME_REQUEST: Hours length [" + Hours.length() + "] greater than specified length.");
	return false;
	}
	if (Minutes.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_ELAPSED_TIME_REQUEST: Minutes length [" + Minutes.length() + "] greater than specified length.");
	return false;
	}
	if (Seconds.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_ELAPSED_TIME_REQUEST: Seconds length [" + Seconds.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_ELAPSED_TIME_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DVD_ELAPSED_TIME_REQUEST("+Hours+","+Minutes+","+Seconds+","+Checksum+") called");
        return true;
}

/* Function FB_DVD_CURRENT_TITLE */

	protected boolean FB_DVD_CURRENT_TITLE(  String Title,  String Chapter,  String Checksum) {

		// Title may be two characters and Chapter three, matching the four- and six-digit groups
		// captured in parseResponse.
		if (Title.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_CURRENT_TITLE: Title length [" + Title.length() + "] greater than specified length.");
	return false;
	}
	if (Chapter.length() > 3) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_CURRENT_TITLE: Chapter length [" + Chapter.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_CURRENT_TITLE: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DVD_CURRENT_TITLE("+Title+","+Chapter+","+Checksum+") called");
        
        try {
      final int component_index = 1;
      

      TASCAMDVD01UDiscTransportComponentImpl disctransportComponent = null;
      if (module.getDiscTransportComponentCount() >= component_index)
        disctransportComponent = (TASCAMDVD01UDiscTransportComponentImpl)(Object)module.getDiscTransportComponent(component_index);
      if (disctransportComponent == null)
        return false;

    

{
// The chapter, not the title, becomes the track number in TrackInfo, with index 1 and no time.
// Title is validated only.
disctransportComponent.updateTrackInfo(new TrackInfo(1,  (int)( StringUtil.FromString(Chapter)), MediaTime.INVALID));
}


        
        
        return true;
    } catch (Exception e) {
        if (module != null) {
            module.log(LOG_ERROR, "Exception in FB_DVD_CURRENT_TITLE: "+e.toString());
        }
        if (module != null && module.getDebugState() >= LOG_DEBUG) {
            e.printStackTrace();
        }
    }
  
	return false;
}

/* Function FB_DISABLE_FRONT_PANEL */

	protected boolean FB_DISABLE_FRONT_PANEL() {
// The front-panel and infrared lock acknowledgements, here and below, only log and consume their
// frames.
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DISABLE_FRONT_PANEL() called");
        return true;
}

/* Function FB_ENABLE_FRONT_PANEL */

	protected boolean FB_ENABLE_FRONT_PANEL() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ENABLE_FRONT_PANEL() called");
        return true;
}

/* Function FB_DISABLE_IR_REMOTE_CONTROL */

	protected boolean FB_DISABLE_IR_REMOTE_CONTROL() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DISABLE_IR_REMOTE_CONTROL() called");
        return true;
}

/* Function FB_ENABLE_IR_REMOTE_CONTROL */

	protected boolean FB_ENABLE_IR_REMOTE_CONTROL() {
if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_ENABLE_IR_REMOTE_CONTROL() called");
        return true;
}

/* Function FB_CATCH_ALL */

	protected boolean FB_CATCH_ALL(  String ANY_STRING) {

        // Accepts any text and always returns true, so every frame that reaches this handler is
        // consumed.
        if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CATCH_ALL("+ANY_STRING+") called");
        return true;
}

/* Function FB_DVD_ELAPSED_TIME_UNKNOWN */

	protected boolean FB_DVD_ELAPSED_TIME_UNKNOWN(  String Checksum) {

		
	// The pattern for this reply has a fixed run in place of the time digits, so only the checksum
	// is captured and checked.
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_DVD_ELAPSED_TIME_UNKNOWN: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_DVD_ELAPSED_TIME_UNKNOWN("+Checksum+") called");
        return true;
}

/* Function FB_CD_ILLEGAL_REQUEST */

	protected boolean FB_CD_ILLEGAL_REQUEST(  String ParameterCode,  String Checksum) {

		// ParameterCode is one character decoded from two hex digits. It is validated and logged,
		// and nothing else in this class reacts to it.
		if (ParameterCode.length() > 1) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ILLEGAL_REQUEST: ParameterCode length [" + ParameterCode.length() + "] greater than specified length.");
	return false;
	}
	if (Checksum.length() > 2) {
    if (module != null)
      module.log(LOG_ERROR, "FB_CD_ILLEGAL_REQUEST: Checksum length [" + Checksum.length() + "] greater than specified length.");
	return false;
	}
	if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"FB_CD_ILLEGAL_REQUEST("+ParameterCode+","+Checksum+") called");
        return true;
}

  /*
   * public int parseResponse(ByteBuffer response)
   *
   * Scan the byte string contained in the indicated ByteBuffer for responses that we can understand.
   *
   * If we find a complete response, return the length of the buffer as the number of bytes consumed.
   */
  
    public int parseResponse(ByteBuffer response)
    {
    if(module!=null&& module.getDebugState() >=LOG_INFO)
            module.log(LOG_INFO,"parseResponse("+response+") called");
    
    try
    {
      // The counter lives on the module and is only incremented here; this class never resets it.
      // Once it passes 100, every call drops the buffer by reporting it fully consumed, without
      // trying any pattern.
      module.parseCounter++;
      
      if (module.parseCounter > 100)
      {
        module.log(LOG_ERROR, "Possible infinite loop in parseResponse(); deleting current response.");
        // Returns the full length, the same result as a successful match, rather than the no-match
        // value at the end.
        return response.length();
      }
      
      // A null or empty buffer skips every pattern and falls through to Integer.MIN_VALUE.
      if (response != null && response.length() > 0)
      {
        // expr is reassigned for each pattern. Patterns run top to bottom and the first handler
        // that returns true wins, so their order matters wherever two patterns can match the same
        // bytes.
        RE expr = null;
        
        /* FB_RESPONSE Response Processor */
        
        expr = new RE("\\b(4D4F44)(73)([0-9A-F]{2,2})([0-9A-F]{2,2})(202020202020)([0-9A-F]{4,4})\\b");
        // Matching runs on response.toHex(), which is recomputed for every pattern. The patterns
        // use upper-case hex digits. When the hex text has no separators, the \b anchors hold only
        // at its two ends, so each pattern has to cover the whole buffer.
        if (expr.match(response.toHex()))
        {
    // Group 3 is two hex digits. The int from HexUtil.hextoi is turned into text, parsed as a
    // double and cast to int and then to byte. By Java's narrowing rules a value over 127 wraps
    // negative, for example 200 becomes -56, and the status whitelist then refuses it.
    byte TransportStatus = (byte) (int) (Double.parseDouble(new StringBuffer().append(HexUtil.hextoi(expr.getParen(3))).toString()));
    // Groups 4 and 6 are converted back from hex text by FormatUtil.fromAsciiHexString and wrapped
    // in new Strings. Group 5 is a fixed run that must be present but is not read.
    String DiscFormat = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        // If FB_RESPONSE refuses the values, the method does not return here; parsing continues
        // with the next pattern.
        if (FB_RESPONSE(TransportStatus, DiscFormat, Checksum))
              return response.length();
        }
        
        /* FB_POWER_ON Response Processor */
        
        expr = new RE("\\b(504F57)(73)(4F4E202020202020)(3034)\\b");
        // Fixed frames like this one have no fields. Every hex digit, including the trailing
        // checksum group, is literal, so only one exact byte sequence matches.
        if (expr.match(response.toHex()))
        {
        
        if (FB_POWER_ON())
              return response.length();
        }
        
        /* FB_POWER_STANDBY Response Processor */
        
        expr = new RE("\\b(504F57)(73)(4F46202020202020)(4643)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_POWER_STANDBY())
              return response.length();
        }
        
        /* FB_TOGGLE_DISC_TRAY Response Processor */
        
        expr = new RE("\\b(4D4544)(73)(454A432020202020)(4639)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_TOGGLE_DISC_TRAY())
              return response.length();
        }
        
        /* FB_OPEN_DISC_TRAY Response Processor */
        
        expr = new RE("\\b(4D4544)(73)(4F504E2020202020)(3134)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_OPEN_DISC_TRAY())
              return response.length();
        }
        
        /* FB_CLOSE_DISC_TRAY Response Processor */
        
        expr = new RE("\\b(4D4544)(73)(434C532020202020)(3039)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_CLOSE_DISC_TRAY())
              return response.length();
        }
        
        /* FB_STOP Response Processor */
        
        expr = new RE("\\b(535450)(73)(2020202020202020)(4138)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_STOP())
              return response.length();
        }
        
        /* FB_PLAY Response Processor */
        
        expr = new RE("\\b(504C59)(73)(4657442020202020)(3237)\\b");
        // PLAY, PAUSE, fast forward, fast backward and slow motion share the same first group and
        // differ only in their literal third group and checksum.
        if (expr.match(response.toHex()))
        {
        
        if (FB_PLAY())
              return response.length();
        }
        
        /* FB_PAUSE Response Processor */
        
        expr = new RE("\\b(504C59)(73)(5041552020202020)(3243)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PAUSE())
              return response.length();
        }
        
        /* FB_FAST_FORWARD Response Processor */
        
        expr = new RE("\\b(504C59)(73)(4646572020202020)(3239)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_FAST_FORWARD())
              return response.length();
        }
        
        /* FB_FAST_BACKWARD Response Processor */
        
        expr = new RE("\\b(504C59)(73)(4642572020202020)(3235)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_FAST_BACKWARD())
              return response.length();
        }
        
        /* FB_BEGINING_OF_TRACK Response Processor */
        
        expr = new RE("\\b(534B50)(73)(5320202020202020)(4432)\\b");
        // The four fixed skip frames share their first group with the go-to-track and go-to-title
        // patterns below, and are tried before them.
        if (expr.match(response.toHex()))
        {
        
        if (FB_BEGINING_OF_TRACK())
              return response.length();
        }
        
        /* FB_FIRST_TRACK Response Processor */
        
        expr = new RE("\\b(534B50)(73)(5420202020202020)(4433)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_FIRST_TRACK())
              return response.length();
        }
        
        /* FB_NEXT_TRACK Response Processor */
        
        expr = new RE("\\b(534B50)(73)(4E20202020202020)(4344)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_NEXT_TRACK())
              return response.length();
        }
        
        /* FB_PREVIOUS_TRACK Response Processor */
        
        expr = new RE("\\b(534B50)(73)(5020202020202020)(4346)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PREVIOUS_TRACK())
              return response.length();
        }
        
        /* FB_SLOW_MOTION Response Processor */
        
        expr = new RE("\\b(504C59)(73)(534C572020202020)(3343)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_SLOW_MOTION())
              return response.length();
        }
        
        /* FB_GOTO_TRACK Response Processor */
        
        expr = new RE("\\b(534B50)(73)(47)([0-9A-F]{6,6})(20202020)([0-9A-F]{4,4})\\b");
        // Group 4 must be exactly six hex digits. Group 3, a different literal from the
        // go-to-title pattern, tells the two frames apart.
        if (expr.match(response.toHex()))
        {
    String TrackNumber = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        if (FB_GOTO_TRACK(TrackNumber, Checksum))
              return response.length();
        }
        
        /* FB_GOTO_TITLE Response Processor */
        
        expr = new RE("\\b(534B50)(73)(67)([0-9A-F]*)(20202020)([0-9A-F]{4,4})\\b");
        // Group 4 has no length limit here, and new Integer parses it as decimal. Text that is not
        // decimal throws NumberFormatException, which the outer catch logs and turns into
        // Integer.MIN_VALUE. The catch-all is therefore never reached for such a frame.
        if (expr.match(response.toHex()))
        {
    String TrackNumber = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
	// If FormatUtil.sprintf follows the usual printf meaning, %03d pads 7 to "007";
	// Double.parseDouble reads that back as 7.0, and the cast gives 7.
	TrackNumber=FormatUtil.sprintf("%03d",new Integer(TrackNumber));
    int trackNumber = (int) (Double.parseDouble(TrackNumber));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        if (FB_GOTO_TITLE(trackNumber, Checksum))
              return response.length();
        }
        
        /* FB_TITLE_MENU Response Processor */
        
        expr = new RE("\\b(4D4E55)(73)(5420202020202020)(4435)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_TITLE_MENU())
              return response.length();
        }
        
        /* FB_ROOT_MENU Response Processor */
        
        expr = new RE("\\b(4D4E55)(73)(5220202020202020)(4433)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ROOT_MENU())
              return response.length();
        }
        
        /* FB_CURSOR_LEFT Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(4C46542020202020)(3143)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_CURSOR_LEFT())
              return response.length();
        
        /* FB_ENTER_SELECT Response Processor */
        
        if (FB_ENTER_SELECT())
              return response.length();
        }
        
        /* FB_CURSOR_RIGHT Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(5249542020202020)(3235)\\b");
        // The navigation frames from here to FB_NEXT share their first group and are told apart
        // only by the literal third group and checksum.
        if (expr.match(response.toHex()))
        {
        
        if (FB_CURSOR_RIGHT())
              return response.length();
        }
        
        /* FB_CURSOR_UP Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(5550202020202020)(4642)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_CURSOR_UP())
              return response.length();
        }
        
        /* FB_CURSOR_DOWN Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(44574E2020202020)(3146)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_CURSOR_DOWN())
              return response.length();
        }
        
        /* FB_RETURN Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(52544E2020202020)(3241)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_RETURN())
              return response.length();
        }
        
        /* FB_PREVIOUS Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(5052452020202020)(3144)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PREVIOUS())
              return response.length();
        }
        
        /* FB_NEXT Response Processor */
        
        expr = new RE("\\b(4E4156)(73)(4E58542020202020)(3330)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_NEXT())
              return response.length();
        }
        
        /* FB_TITLE_GROUP Response Processor */
        
        expr = new RE("\\b(524355)(73)(54544C2020202020)(3246)\\b");
        // The remote-key frames from FB_TITLE_GROUP to FB_PROGRESSIVE_SCAN share the first group
        // 524355, and each has its own literal tail. FB_NUMBER_KEYS uses the same prefix with a
        // variable digit field.
        if (expr.match(response.toHex()))
        {
        
        if (FB_TITLE_GROUP())
              return response.length();
        }
        
        /* FB_DISPLAY Response Processor */
        
        expr = new RE("\\b(524355)(73)(4453502020202020)(3232)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_DISPLAY())
              return response.length();
        }
        
        /* FB_REPEAT Response Processor */
        
        expr = new RE("\\b(524355)(73)(5250542020202020)(3331)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_REPEAT())
              return response.length();
        }
        
        /* FB_SUBTITLE Response Processor */
        
        expr = new RE("\\b(524355)(73)(5355422020202020)(3235)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_SUBTITLE())
              return response.length();
        }
        
        /* FB_AUDIO_FS_RATE Response Processor */
        
        expr = new RE("\\b(524355)(73)(4155442020202020)(3135)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_AUDIO_FS_RATE())
              return response.length();
        }
        
        /* FB_FVPP Response Processor */
        
        expr = new RE("\\b(524355)(73)(5646502020202020)(3237)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_FVPP())
              return response.length();
        }
        
        /* FB_ANGLE Response Processor */
        
        expr = new RE("\\b(524355)(73)(414E472020202020)(3131)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ANGLE())
              return response.length();
        }
        
        /* FB_ZOOM Response Processor */
        
        expr = new RE("\\b(524355)(73)(5A4F4D2020202020)(3331)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ZOOM())
              return response.length();
        }
        
        /* FB_INSTANT_REPLAY Response Processor */
        
        expr = new RE("\\b(524355)(73)(49504C2020202020)(3230)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_INSTANT_REPLAY())
              return response.length();
        }
        
        /* FB_DIMMER Response Processor */
        
        expr = new RE("\\b(524355)(73)(44494D2020202020)(3135)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_DIMMER())
              return response.length();
        }
        
        /* FB_CANCEL Response Processor */
        
        expr = new RE("\\b(524355)(73)(43414E2020202020)(3044)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_CANCEL())
              return response.length();
        }
        
        /* FB_PAGE Response Processor */
        
        expr = new RE("\\b(524355)(73)(5041472020202020)(3133)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PAGE())
              return response.length();
        }
        
        /* FB_PLAY_MODE Response Processor */
        
        expr = new RE("\\b(524355)(73)(504D442020202020)(3143)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PLAY_MODE())
              return response.length();
        }
        
        /* FB_ON_SCREEN Response Processor */
        
        expr = new RE("\\b(524355)(73)(4F53442020202020)(3231)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ON_SCREEN())
              return response.length();
        }
        
        /* FB_SET_UP Response Processor */
        
        expr = new RE("\\b(524355)(73)(5345542020202020)(3237)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_SET_UP())
              return response.length();
        }
        
        /* FB_PROGRESSIVE_SCAN Response Processor */
        
        expr = new RE("\\b(524355)(73)(50524F2020202020)(3243)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_PROGRESSIVE_SCAN())
              return response.length();
        }
        
        /* FB_NUMBER_KEYS Response Processor */
        
        expr = new RE("\\b(524355)(73)(4E554D)([0-9A-F]*)(2020)([0-9A-F]{4,4})\\b");
        // The key number group has no fixed length. It goes through the same decimal parse and
        // %03d round trip as the go-to-title frame, so a value that is not decimal throws and ends
        // the scan in the outer catch.
        if (expr.match(response.toHex()))
        {
    String Number = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
	Number=FormatUtil.sprintf("%03d",new Integer(Number));
    int number = (int) (Double.parseDouble(Number));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        if (FB_NUMBER_KEYS(number, Checksum))
              return response.length();
        }
        
        /* FB_DISC_STATUS_REQUEST Response Processor */
        
        expr = new RE("\\b(445343)(73)(2020202020202020)([0-9A-F]{4,4})\\b");
        // Disc and speed status frames have a fixed body and one captured field, the checksum,
        // which here is group 4.
        if (expr.match(response.toHex()))
        {
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));

        
        if (FB_DISC_STATUS_REQUEST(Checksum))
              return response.length();
        }
        
        /* FB_SPEED_STATUS_REQUEST Response Processor */
        
        expr = new RE("\\b(535044)(73)(2020202020202020)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));

        
        if (FB_SPEED_STATUS_REQUEST(Checksum))
              return response.length();
        }
        
        /* FB_CD_ILLEGAL_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)([0-9A-F]{2,2})(494C4547414C20)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    // Group 3 is any two hex digits, decoded to the single character FB_CD_ILLEGAL_REQUEST allows.
    // The checksum is group 5 because this pattern has one group fewer than its neighbours.
    String ParameterCode = new String(FormatUtil.fromAsciiHexString(expr.getParen(3)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));

        
        if (FB_CD_ILLEGAL_REQUEST(ParameterCode, Checksum))
              return response.length();
        }
        
        /* FB_CD_FIRST_LAST_TRACK_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(6E)([0-9A-F]{4,4})([0-9A-F]{4,4})(202020)([0-9A-F]{4,4})\\b");
        // Each field of four hex digits is expected to decode to the two characters that
        // FB_CD_FIRST_LAST_TRACK_REQUEST length-checks. Group 6 is a fixed run that is skipped.
        if (expr.match(response.toHex()))
        {
    String FirstTrack = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String LastTrack = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(7)));

        
        if (FB_CD_FIRST_LAST_TRACK_REQUEST(FirstTrack, LastTrack, Checksum))
              return response.length();
        }
        
        /* FB_CD_TOTAL_PLAYING_TIME_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(74)([0-9A-F]{4,4})([0-9A-F]{4,4})([0-9A-F]{4,4})(20)([0-9A-F]{4,4})\\b");
        // The CD total-time and elapsed-time frames have the same layout and differ only in the
        // literal group 3. That one group decides which handler runs.
        if (expr.match(response.toHex()))
        {
    String Minutes = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Seconds = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Frames = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(8)));

        
        if (FB_CD_TOTAL_PLAYING_TIME_REQUEST(Minutes, Seconds, Frames, Checksum))
              return response.length();
        }
        
        /* FB_CD_CURRENT_TRACK_INDEX_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(69)([0-9A-F]{4,4})([0-9A-F]{4,4})(202020)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    // Track and Index each come from four hex digits. Only Track ends up in a component, through
    // FB_CD_CURRENT_TRACK_INDEX_REQUEST.
    String Track = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Index = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(7)));

        
        if (FB_CD_CURRENT_TRACK_INDEX_REQUEST(Track, Index, Checksum))
              return response.length();
        }
        
        /* FB_CD_ELAPSED_TIME_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(70)([0-9A-F]{4,4})([0-9A-F]{4,4})([0-9A-F]{4,4})(20)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    String Minutes = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Seconds = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Frames = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(8)));

        
        if (FB_CD_ELAPSED_TIME_REQUEST(Minutes, Seconds, Frames, Checksum))
              return response.length();
        }
        
        /* FB_DVD_NUMBER_OF_TITLES_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(4C)([0-9A-F]{4,4})(2020202020)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    // The title count comes from four hex digits, followed by a fixed run and the checksum in
    // group 6.
    String NumberOfTitles = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        if (FB_DVD_NUMBER_OF_TITLES_REQUEST(NumberOfTitles, Checksum))
              return response.length();
        }
        
        /* FB_DVD_ELAPSED_TIME_UNKNOWN Response Processor */
        
        expr = new RE("\\b(494E46)(73)(4D)(2E2E2E2E2E)(2020)([0-9A-F]{4,4})\\b");
        // This fixed elapsed-time form must stay ahead of the numeric one below. Its bytes also
        // fit the numeric pattern field by field, and it is consumed here first because
        // FB_DVD_ELAPSED_TIME_UNKNOWN returns true for any checksum of two characters or fewer.
        if (expr.match(response.toHex()))
        {
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));

        
        if (FB_DVD_ELAPSED_TIME_UNKNOWN(Checksum))
              return response.length();
        }
        
        /* FB_DVD_ELAPSED_TIME_REQUEST Response Processor */
        
        expr = new RE("\\b(494E46)(73)(4D)([0-9A-F]{2,2})([0-9A-F]{4,4})([0-9A-F]{4,4})(2020)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    // Hours come from two hex digits, decoding to the one character FB_DVD_ELAPSED_TIME_REQUEST
    // allows. Minutes and seconds come from four digits each.
    String Hours = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    String Minutes = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Seconds = new String(FormatUtil.fromAsciiHexString(expr.getParen(6)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(8)));

        
        if (FB_DVD_ELAPSED_TIME_REQUEST(Hours, Minutes, Seconds, Checksum))
              return response.length();
        }
        
        /* FB_DVD_CURRENT_TITLE Response Processor */
        
        expr = new RE("\\b(494E46)(73)(48)([0-9A-F]{4,4})([0-9A-F]{6,6})(2020)([0-9A-F]{4,4})\\b");
        if (expr.match(response.toHex()))
        {
    String Title = new String(FormatUtil.fromAsciiHexString(expr.getParen(4)));
    // Chapter comes from six hex digits, matching the three-character limit in
    // FB_DVD_CURRENT_TITLE; Title comes from four.
    String Chapter = new String(FormatUtil.fromAsciiHexString(expr.getParen(5)));
    String Checksum = new String(FormatUtil.fromAsciiHexString(expr.getParen(7)));

        
        if (FB_DVD_CURRENT_TITLE(Title, Chapter, Checksum))
              return response.length();
        }
        
        /* FB_DISABLE_FRONT_PANEL Response Processor */
        
        expr = new RE("\\b(505357)(73)(4420202020202020)(4346)\\b");
        // The front-panel and infrared frames are fixed. They differ in the first group for panel
        // versus infrared, and in the third group for disable versus enable.
        if (expr.match(response.toHex()))
        {
        
        if (FB_DISABLE_FRONT_PANEL())
              return response.length();
        }
        
        /* FB_ENABLE_FRONT_PANEL Response Processor */
        
        expr = new RE("\\b(505357)(73)(4120202020202020)(4343)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ENABLE_FRONT_PANEL())
              return response.length();
        }
        
        /* FB_DISABLE_IR_REMOTE_CONTROL Response Processor */
        
        expr = new RE("\\b(495244)(73)(4420202020202020)(4234)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_DISABLE_IR_REMOTE_CONTROL())
              return response.length();
        }
        
        /* FB_ENABLE_IR_REMOTE_CONTROL Response Processor */
        
        expr = new RE("\\b(495244)(73)(4120202020202020)(4231)\\b");
        if (expr.match(response.toHex()))
        {
        
        if (FB_ENABLE_IR_REMOTE_CONTROL())
              return response.length();
        }
        
        /* FB_CATCH_ALL Response Processor */
        
        expr = new RE("\\b([0-9A-F]*)\\b");
        // This is the last pattern. \b([0-9A-F]*)\b accepts any run of hex digits, even an empty
        // one, so almost any hex text reaches FB_CATCH_ALL and is consumed. Any new pattern must
        // be placed above this one, or it will never be tried.
        if (expr.match(response.toHex()))
        {
    // The whole captured hex text is converted back and handed on only for logging.
    String ANY_STRING = new String(FormatUtil.fromAsciiHexString(expr.getParen(1)));

        
        if (FB_CATCH_ALL(ANY_STRING))
              return response.length();
        }

        
     }
  }
  catch(Exception e)
  {
  // An exception from any pattern or handler ends the scan at once. The remaining patterns,
  // including the catch-all, are skipped, and the method returns Integer.MIN_VALUE.
  module.log(LOG_ERROR, "Exception in parseResponse: " + e.getLocalizedMessage());
  if(module!=null&& module.getDebugState() >=LOG_DEBUG)
  e.printStackTrace();
  }
  
  /* Nothing was consumed: return Integer.MIN_VALUE. */
  
  return Integer.MIN_VALUE;
  
  }


}
