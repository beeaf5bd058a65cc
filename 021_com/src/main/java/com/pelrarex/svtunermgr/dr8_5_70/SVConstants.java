/*
 * Holds the package's shared numeric codes for the tuner manager: custom control and local-source
 * types, polling and parameter-send commands, control device types, button function codes, IR
 * codes, feedback tags, message kinds, delays and alarm kinds, plus three page-name tables. None
 * of it has behaviour. The values matter only as agreed codes, so changing one changes what every
 * user of it sends or looks up. The tables are read by position, and an empty string marks a
 * position with no page; in CtlPgNames the named pages sit at positions 1 and 5 to 8 of its eleven
 * entries.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

/**
 * Every member is static final with default access, so the primitives and strings here are
 * compile-time constants. They are visible only inside this package and are copied into the code
 * that reads them, so users must be recompiled after a value changes.
 */
public class SVConstants {

    // custom control types
    static final int        c_nFavChnls		        = 1;
    static final int        c_nIntercom		        = 2;
    static final int        c_nEnergyMgmt		        = 3;
    static final int        c_nOnDemand		        = 4;

    // custom local-source types
    static final int        c_nPC1Enable		        = 11;
    static final int        c_nPC2Enable		        = 12;
    static final int        c_nAuxVideoEnable	        = 13;
    static final int        c_nCampusVideoEnable	    = 14;
    static final int        c_nCampusAudioEnable	    = 15;
    
    /**
     * The polling pair and the send commands 91 to 99 sit in their own ranges, so none of them
     * collides with the custom control types 1 to 4 or the local-source types 11 to 15.
     */
    static final int        c_nPausePolling		    = 81;
    static final int        c_nStartPolling		    = 82;
    
    static final int        c_nSendIPParams	            = 91; 
    static final int        c_nSendAudioParams          = 92; 
    static final int        c_nSendCommsParams          = 93; 
    static final int        c_nSendBCLParams	        = 94; 

    static final int        c_nConfirmSysParams         = 98; 
    static final int        c_nSendSysParams	        = 99; 

 
    // control device types
    static final int        c_nCD_CtlType1		        = 1;    // Audio/RN_Loc - CD
    static final int        c_nAMFM_CtlType1	        = 2;    //		FM/AM
    static final int        c_nDVD_CtlType1	        = 3;    // Video/RN_Rem	- DVD
    static final int        c_nCATV_Tuner_CtlType1	    = 4;    //      Cable TV
    static final int        c_nCATV_Tuner_CtlType2	    = 5;    //      Cable TV 2
    static final int        c_nBcstCart_CtlType1	    = 6;    // Audio/RN_Src - Cart
    static final int        c_nRmtAudio_CtlType1	    = 7;    //		Remote Audio
    static final int        c_nRmtAudio_CtlType2	    = 8;    //		Remote Audio 2
    static final int        c_nChyTV_CtlType1	        = 9;    // Video/RN_Rem	- ChyTV Lencore
    static final int        c_nCableTV_CtlType1	        = 10;   //		Cable TV
    static final int        c_nSatRcvr_CtlType1	        = 11;   // Video/RN_Src	- Sat Rcvr
    static final int        c_nDVDVCR_CtlType1	        = 12;   //		DVD/VCR Combo
    static final int        c_nDVR_CtlType1	            = 13;   // Video/RN_Rem	- DVR 
    static final int        c_nAMFM_CtlType2	        = 14;   //		FM/AM 2
    static final int        c_nTRMS_CtlType1	        = 15;   // Audio/RN_Loc - TRMS 
    static final int        c_nProdCh_CtlType1	        = 16;   // Video/RN_Loc - ProdCh 
    static final int        c_nCD_CtlType2	            = 17;   // Audio/RN_Loc - CD
    /**
     * Inspired takes 20 even though it is listed before 18 and 19, so the device types 1 to 20 run
     * without a gap. 20 is also the last index of SrcPgNames.
     */
    static final int        c_nInspired_CtlType1	    = 20;   //      Inspired
    static final int        c_nAMFM_CtlType3            = 18;   //      FM/AM 3
    static final int        c_nAMFM_CtlType4            = 19;   //      FM/AM 4
    
    
    // Direct control device types
    static final int        c_nCD_CtlType1d		    = 1;    // Audio/RN_Loc - CD
    /**
     * The direct types reuse the values 1, 2, 14 and 17 from the control device types above, so a
     * bare number cannot tell which list it came from; context must keep the two sets apart.
     */
    static final int        c_nAMFM_CtlType1d	        = 2;    //		FM/AM
    static final int        c_nAMFM_CtlType2d	        = 14;   //		FM/AM 2
    static final int        c_nCD_CtlType2d		        = 17;   // Audio/RN_Loc - CD
    static final int        c_nCD_CtlType3d		        = 26;   // Audio/RN_Loc - CD

    /**
     * The values 30 to 37 lie past the last index of SrcPgNames (20), so indexing that table with
     * them throws ArrayIndexOutOfBoundsException.
     */
    static final int        c_nCD_CtlType4		        = 30;   // Audio/RN_Loc - CD inside V4000
    static final int        c_nCD_CtlType5		        = 31;   // Audio/RN_Loc - CD connected via serial port	
    static final int        c_nCD_CtlType6		        = 32;   // Audio/RN_Loc - CD inside SCV7000	
    static final int        c_nCD_CtlType7		        = 33;   // Audio/RN_Loc - CD inside SCDP32B			
    static final int        c_nCD_CtlType8		        = 35;   // Audio/RN_Loc - Audio Engines (Tuner)			
    static final int        c_nCD_CtlType9		        = 37;   // Audio/RN_Loc - SMC 32I1 Input Module	
    static final int        c_nAMFM_CtlType5	        = 36;   //		FM/AM external via CP500  (aka Tuner)
 
    
    
    /**
     * The power state is a boolean even though it carries the c_n prefix used for the int codes.
     */
    static final boolean    c_nPowerOn				    = true   ;
    static final boolean    c_nPowerOff			        = false  ;

    // control button types
    static final int        c_btnCam_TiltUp		        = 101 ;
    static final int        c_btnCam_TiltDown			= 102 ;
    static final int        c_btnCam_PanLeft			= 103 ;
    static final int        c_btnCam_PanRight			= 104 ;
    static final int        c_btnCam_ZoomIn			    = 105 ;
    static final int        c_btnCam_ZoomOut			= 106 ;
    static final int        c_btnCam_FocusNear		    = 107 ;
    static final int        c_btnCam_FocusFar			= 108 ;
    
    /**
     * The digit functions run from 210 to 219 in digit order, so digit d maps to c_nDig0_fn + d;
     * for example, 7 gives 217. Keypad enter follows at 220.
     */
    static final int        c_nDig0_fn				    = 210 ;
    static final int        c_nDig1_fn				    = 211 ;
    static final int        c_nDig2_fn				    = 212 ;
    static final int        c_nDig3_fn				    = 213 ;
    static final int        c_nDig4_fn				    = 214 ;
    static final int        c_nDig5_fn				    = 215 ;
    static final int        c_nDig6_fn				    = 216 ;
    static final int        c_nDig7_fn				    = 217 ;
    static final int        c_nDig8_fn				    = 218 ;
    static final int        c_nDig9_fn				    = 219 ;
    static final int        c_nKypdEnter_fn		        = 220 ;
    static final int        c_nClear_fn				    = 251 ;
    static final int        c_nSubtitle_fn  	        = 256 ;


    /**
     * The function codes are spread out: power is 209, just below the digits; power on and off are
     * 227 and 228; tuning and modes are 231 to 239; and channel up and down are 252 and 253, next
     * to clear at 251.
     */
    static final int        c_nPower_fn					= 209 ;
    static final int        c_nPowerOn_fn				= 227 ;
    static final int        c_nPowerOff_fn				= 228 ;
    static final int        c_nChUp_fn					= 252 ;
    static final int        c_nChDn_fn					= 253 ;
    static final int        c_nTuneUp_fn				= 231 ;
    static final int        c_nTuneDown_fn				= 232 ;
    static final int        c_nSeekUp_fn				= 233 ;
    static final int        c_nSeekDown_fn				= 234 ;
    static final int        c_nAMBand_fn				= 235 ;
    static final int        c_nFMBand_fn				= 236 ;
    
    /**
     * The source selections 241 to 245 share their values with the mute feedback tags
     * c_nInp1Mute_fb to c_nInp5Mute_fb. A single switch cannot list both sets, because duplicate
     * case labels do not compile.
     */
    static final int        c_nIPOD_fn					= 241 ;
    static final int        c_nSirius_fn				= 242 ;
    static final int        c_nPandora_fn				= 243 ;
    static final int        c_nNetRadio_fn				= 244 ;
    static final int        c_nQuery_fn					= 245 ;
    
    static final int        c_nTuneMode_fn				= 237 ;
    static final int        c_nPresetMode_fn			= 238 ;
    static final int        c_nDirectTuneMode_fn		= 239 ;

    // Feedback tags		
    static final int        c_nInp1Mute_fb			    = 241 ; 
    static final int        c_nInp2Mute_fb			    = 242 ; 
    static final int        c_nInp3Mute_fb			    = 243 ; 
    static final int        c_nInp4Mute_fb			    = 244 ; 
    static final int        c_nInp5Mute_fb			    = 245 ; 
    static final int        c_nInp6Mute_fb			    = 246 ; 
    static final int        c_nInp7Mute_fb			    = 247 ; 
    static final int        c_nInp8Mute_fb			    = 248 ; 

    
    /**
     * The _ir codes are numbered separately from the _fn codes for the same actions. For example,
     * tune up is 231 as a function but 44 here, and band has a generic 43 besides AM 71 and FM 72.
     */
    static final int        c_nPresetUp_ir		        =  46 ;
    static final int        c_nPresetDown_ir			=  47 ;
    static final int        c_nMute_ir				    =  26 ;
    static final int        c_nPowerOn_ir				=  27 ;
    static final int        c_nPowerOff_ir				=  28 ;
    static final int        c_nTuneUp_ir				=  44 ;
    static final int        c_nTuneDown_ir				=  45 ;
    static final int        c_nSeekUp_ir				=  48 ;
    static final int        c_nSeekDown_ir				=  49 ;
    static final int        c_nBand_ir				    =  43 ;
    static final int        c_nAMBand_ir				=  71 ;
    static final int        c_nFMBand_ir				=  72 ;		
    static final int        c_nTuneMode_ir				=  73 ;
    
    
    /**
     * These feedback tags sit at 281 and 282, clear of the mute tags 241 to 248 and of every _fn
     * code.
     */
    static final int        c_nDirectMode_fb			= 281 ;
    static final int        c_nTunerBand_fb			= 282 ;
    

     // Task Message types (hdl)
    static final int        c_nCmdMsg		        =  1 ;  // Command message
    /**
     * Only two message kinds exist, so any other value matches neither a command message nor a
     * setup message.
     */
    static final int        c_nSetupMsg		        =  2 ;  // Init device IR ID (setup message)

    // Delays
    static final int        c_nCmdDelay		        = 100 ; 	// msec
    static final int        c_nDefaultDelay	        =  50 ; 	// msec
    /**
     * A setup delay of 5000 ms is 5 seconds: fifty times the 100 ms command delay and a hundred
     * times the 50 ms default.
     */
    static final int        c_nSetupDelay		        = 5000 ; 	// msec


    // Alarm types
    static final int        c_nProjAlarm	        = 1 ;
    /**
     * The alarm kinds run from 1 to 9 with no gap, so a new kind would take 10.
     */
    static final int        c_nPanicBtnAlarm	    = 2 ;
    static final int        c_nAlertIO	            = 3 ;
    static final int        c_nRoomAlarm	        = 4 ;
    static final int        c_nMP3Alarm	            = 5 ;
    static final int        c_nIonAlarm	            = 6 ;
    static final int        c_nAVXAlarm	            = 7 ;
    static final int        c_nPeerAlarm	        = 8 ;
    static final int        c_nDisplayAlarm	        = 9 ;
     
    
    //
    // String arrays
    //
    static final String CtlPgNames[] = {
	
    		"",	
			"DisplayControls",	
			"",					 
			"", 
			"", 
    
			"FavChnls_1" ,
			"OnDemandVideo",	
	  		"Intercom",
			"EnergyMgmt",  
			"" 
    	};

    /**
     * Entries 1 to 5 follow the same order as the local-source types 11 to 15. For example,
     * c_nAuxVideoEnable is 13 and sits third among them, matching position 3, "AuxVid_Input";
     * index 0 is empty.
     */
    static final String localSrcPgNames[] = {
			"",	
			"PC1_Input",	
			"PC2_Input",	
			"AuxVid_Input", 
			"CampusVid_Input", 
			"CampusAud_Input", 
		}; 
   


  /**
   * This table is indexed directly by control device type. DVD (3) and DVD/VCR (12) share
   * "DVDControls", Cable TV 1 and 2 (4 and 5) share "CableTVControls", Sat Rcvr (11) and DVR (13)
   * share "SatRcvrControls", and ProdCh (16) gives "CampusTVControls". Every other type up to 20
   * gets an empty name.
   */
  static final String SrcPgNames[] = {

			"", 				// zero element not used, start at 1 for access by device type 
			"",				
			"",	
			"DVDControls",		
			"CableTVControls",			
			"CableTVControls",	
			"",				
			"",
			"",
			"",
			"",
			"SatRcvrControls",
			"DVDControls",
			"SatRcvrControls",
			"",
			"",
			"CampusTVControls",
			"",
			"",
			"",
			""
    };


}
