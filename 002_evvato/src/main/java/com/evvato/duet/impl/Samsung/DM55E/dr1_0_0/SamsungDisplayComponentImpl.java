/*
 * Turns display-component requests into device commands for one display, sending each through the
 * command object of the SamsungTV module passed in. Most setters check their argument, choose a
 * command by the current input (VGA or DVI on input 1 get separate commands, and for aspect ratio
 * so does HDMI on any other input) and send it. The adjusters use a single-step device command
 * when one exists and otherwise compute a target level and call the matching setter. Two PIP
 * indices are kept here, advanced by the cycle methods and overwritten or reset by the update
 * methods. Exceptions are caught and logged at level 1, with a stack trace only under debug
 * logging.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.devicesdk.type.VideoType;
import com.evvato.itgCommon.duetComponents.display.ITGDisplayComponent;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * This is the Samsung display component implementation
 * 
 * 
 */
public class SamsungDisplayComponentImpl extends ITGDisplayComponent {

    /**
     * The constructor argument cast to SamsungTV; the device commands, the cp-prefixed members
     * checked below and the current input all come from it. A null argument leaves it null, which
     * the logging guards test.
     */
    private final SamsungTV module;

    /**
     * Index into the PIP position list last sent or reported; cyclePIPPosition advances it and
     * updatePIPPosition overwrites it.
     */
    private int m_PIPPosition;

    /**
     * Index into the PIP list used by cyclePIP; set back to zero by reinitialize and by updatePIP
     * when PIP is reported off.
     */
    private int m_PIPTypeCycle;

    /**
     * Created in the constructor after the module cast; logger() returns it, so any call made
     * before that assignment would see null.
     */
    private ITGLogger _logger = null; 
    private IITGLogger logger()
    { 
      return _logger; 
    } 
   
    /**
     * Constructor
     * 
     */
    public SamsungDisplayComponentImpl(IDisplayComponent module, int index) {
        // Java requires the base constructor first; only afterwards are the module field and the
        // logger set.
        super(module, index);
        
        // Throws ClassCastException unless the component is a SamsungTV; a null argument passes
        // the cast and stays null.
        this.module = (SamsungTV) module;
        // Create ITGLogger for all common logging
        _logger = new ITGLogger( this.module, this ); 
         
        if (this.module != null && logger().doInfo()) {
          logger().itgLog(
              3,
              new StringBuffer("SamsungDisplayComponentImpl(").append(module).append(",").append(index)
                  .append(") called").toString());
        }
        // Runs last so the logger it uses already exists; the aspect ratio entries are registered
        // once per construction.
        initComponent();
    }

    /**
     * Reinitialize the component
     * 
     * 
     */
    public void reinitialize() {
      if (module != null && logger().doInfo()) {
        logger().itgLog(
            3, "SamsungDisplayComponentImpl reinitialize() called");
      }
        
        try {
            // The base reset runs first; if it throws, the PIP indices below are left unchanged
            // and the exception is only logged.
            super.reinitialize();

            // init local variables
            m_PIPPosition = 0;
            // Both PIP indices return to zero, so the next cyclePIP or cyclePIPPosition sends 1.
            m_PIPTypeCycle = 0;

        } catch (Exception e) {
            // Failures are logged at level 1 whenever a module exists, while the stack trace is
            // printed only with debug logging on; the same pattern closes most methods here.
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in reinitialize: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialization of the component.
     * 
     * 
     */
    public void initComponent() {
      if (module != null && logger().doInfo()) {
        logger().itgLog(
            3, "SamsungDisplayComponentImpl initialize() called");
      }
        
        // Registers four aspect ratio entries in this order, pairing each AspectRatioTSE value
        // with its display label.
        try {

            // setup Aspect Ratio Modes
            addAspectRatioProperty(AspectRatioTSE.ASPECT16_9, "16:9");
            addAspectRatioProperty(AspectRatioTSE.ZOOM, "Zoom");
            addAspectRatioProperty(AspectRatioTSE.WIDE_ZOOM, "WideZoom");
            addAspectRatioProperty(AspectRatioTSE.ASPECT4_3, "4:3");

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in initialize: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set AspectRatio
     * 
     * @param aspectRatio
     *            AspectRatio
     * 
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        // Unlike the other setters, this one returns before even logging when no module is
        // attached, since every later step needs it.
        if (this.module == null) {
            return;
        }

        if (logger().doInfo()) {
          logger().itgLog(
              3, new StringBuffer("setAspectRatio(").append(aspectRatio)
                  .append(") called").toString());
        }

        // Values the module's aspect list does not hold are logged and dropped before any input
        // lookup.
        if (!module.cpSetAspect.hasListKey(aspectRatio)) {
          logger().itgLog(
              1,
              new StringBuffer("setAspectRatio: Unexpected value [").append(aspectRatio)
                  .append("] in aspectRatio.").toString());
            return;
        }

        try {

            // The command depends on the active input, read from the module at call time.
            InputSourceSelectInfo iss = module.getInputSource();
            InputSourceSelect is = iss.getInputSourceSelect();
            String aspect_cmd = "";
            // && binds tighter than ||, so this is three alternatives: VGA on input 1, DVI on
            // input 1, or HDMI on any input other than 1. Example: HDMI on input 2 takes this
            // branch, HDMI on input 1 does not.
            if (is.equals(SignalType.VGA) && iss.getInputNumber() == 1
                    || is.equals(SignalType.DVI) && iss.getInputNumber() == 1
                    || is.equals(SignalType.HDMI) && iss.getInputNumber() != 1) {

                // On these inputs only 16:9 and 4:3 are sent, each as a fixed code string through
                // SET_ASPECT_VGA_DVI.
                if (aspectRatio.equals(AspectRatioTSE.ASPECT16_9)) {
                    aspect_cmd = "10";
                    module.getCommand().SET_ASPECT_VGA_DVI(aspect_cmd);
                } else if (aspectRatio.equals(AspectRatioTSE.ASPECT4_3)) {
                    aspect_cmd = "18";
                    module.getCommand().SET_ASPECT_VGA_DVI(aspect_cmd);
                } else {
                  // Zoom and WideZoom on these inputs are logged as unexpected and nothing is
                  // sent; WideZoom on DVI input 1 is dropped, while on HDMI input 1 it goes to
                  // SET_ASPECT.
                  logger().itgLog(
                      1,
                      new StringBuffer("setAspectRatio: Unexpected value for PC, DVI, HDMI_PC ["
                          ).append(aspectRatio).append("] in aspectRatio.").toString());
                    return;

                }

            } else {

                // Every other input passes the AspectRatio value itself to SET_ASPECT.
                module.getCommand().SET_ASPECT(aspectRatio);
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1,
                  new StringBuffer("Exception in setAspectRatio: ").append(
                      e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Cycle AspectRatio
     * 
     * 
     */
    public void cycleAspectRatio() {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "cycleAspectRatio() called");
      }
        
        // Falls back to the base class cycling when the module has no next-aspect command;
        // otherwise the device steps by itself with NEXT_ASPECT.
        if (this.module.cpNextAspect == null) {
            super.cycleAspectRatio();
        } else {
            module.getCommand().NEXT_ASPECT();
        }
    }

    /**
     * Sets Picture Mute on/off.
     * 
     * @param state
     *            whether PictMuteOn is on (true) or off (false)
     * 
     */
    public void setPictureMuteOn(boolean state) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setPictureMute(").append(state)
                .append(") called").toString());
      }
        
        try {
            // Passed straight to the device; nothing here records the state.
            module.getCommand().SET_PICTURE_MUTE(state);
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setPictureMute: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Brightness value
     * 
     * @param level
     *            Level
     * 
     */
    public void setBrightness(int level) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setBrightness(").append(level)
                .append(") called").toString());
      }
        try {

            // Levels outside 0 to 255 inclusive are logged and nothing is sent; there is no
            // clamping, so 256 is rejected, not reduced to 255.
            if (level >= 0 && level <= 255) {

                InputSourceSelectInfo iss = module.getInputSource();
                InputSourceSelect is = iss.getInputSourceSelect();
                // Only VGA or DVI on input 1 use the DVI/VGA brightness command; unlike aspect
                // ratio, HDMI always uses the plain one.
                if (is.equals(SignalType.VGA) && iss.getInputNumber() == 1
                        || is.equals(SignalType.DVI) && iss.getInputNumber() == 1) {

                    module.getCommand().SET_BRIGHTNESS_DVI_VGA(
                            new Integer(level));
                } else {

                    module.getCommand().SET_BRIGHTNESS(new Integer(level));
                }
            } else {
              logger().itgLog(
                  1,
                  "Exception in setBrightness: Level out of Range!");
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setBrightness: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Sharpness
     * 
     * @param levelIn
     *            Level
     * 
     */
    public void setSharpness(int levelIn) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setSharpness(").append(levelIn).append(
                ") called").toString());
      }
        try {

            // Same 0 to 255 check as the other setters, applied to the raw level before any
            // scaling.
            if (levelIn >= 0 && levelIn <= 255) {
                int data = levelIn;
                // A fresh Range over 0.0 to 255.0 with 25.5 as its third argument, used only to
                // map this one level.
                Range dataRange = new Range(0.0, 255.0, 25.5, this.logger());
                // Writes the level into the module's shared panelRange, which getScaledValue reads
                // next, so this must come first; the module keeps the value after the call.
                this.module.panelRange.setCurrentValue(data);
                data = (int)dataRange.getScaledValue(this.module.panelRange);

                // The device receives the scaled value, truncated to int, not the raw level.
                module.getCommand().SET_SHARPNESS(new Integer((data) ) );                
            } else {
              logger().itgLog(
                  1,
                  "Exception in setSharpness: Level out of Range!");
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setSharpness: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Color
     * 
     * @param level
     *            Level
     * 
     */
    public void setColor(int level) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setColor(").append(level)
                .append(") called").toString());
      }
        try {

            // Color takes no input-specific command; any level from 0 to 255 goes to the single
            // SET_COLOR command, and setTint below follows the same rule.
            if (level >= 0 && level <= 255) {
                module.getCommand().SET_COLOR(new Integer(level));
            } else {
              logger().itgLog(
                  1,
                  "Exception in setColor: Level out of Range!");
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setColor: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Tint
     * 
     * @param level
     *            Level
     * 
     */
    public void setTint(int level) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setTint(").append(level).append(
                ") called").toString());
      }
        try {

            if (level >= 0 && level <= 255) {
                module.getCommand().SET_TINT(new Integer(level));
            } else {
              logger().itgLog(
                  1,
                  "Exception in setTint: Level out of Range!");
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setTint: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set Contrast
     * 
     * @param level
     *            Level
     * 
     */
    public void setContrast(int level) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setContrast(").append(level)
                .append(") called").toString());
      }
        try {

            // Same range rule as setBrightness, and the same split below between VGA or DVI on
            // input 1 and every other input.
            if (level >= 0 && level <= 255) {

                InputSourceSelectInfo iss = module.getInputSource();
                InputSourceSelect is = iss.getInputSourceSelect();
                if (is.equals(SignalType.VGA) && iss.getInputNumber() == 1
                        || is.equals(SignalType.DVI) && iss.getInputNumber() == 1) {

                    module.getCommand()
                            .SET_CONTRAST_DVI_VGA(new Integer(level));
                } else {

                    module.getCommand().SET_CONTRAST(new Integer(level));
                }
            } else {
              logger().itgLog(
                  1,
                  "Exception in setContrast: Level out of Range!");
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setContrast: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjust Contrast
     * 
     * @param offset
     *            number of steps to move monitor up or down
     * 
     */
    public void adjustContrast(int offset) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("adjustContrast(").append(offset)
                .append(") called").toString());
      }
        try {

            // The current level comes from the base-class getter; it decides whether a step
            // command or the computed target is used.
            int currentLevel = getContrast();
            //single step via device command 
            if( offset == 1 && (currentLevel < 255) && module.cpIncrementContrast != null) { // increase by one 
              // A single step up uses the device's own increment command only when the module
              // defines it and the level is below 255; with no such command, offset 1 falls
              // through to the computed branch.
              module.getCommand().INCREMENT_CONTRAST();                
            }
            else if( offset == -1 && (currentLevel > 0) && module.cpDecrementContrast != null) { // decrease by one 
              module.getCommand().DECREMENT_CONTRAST();                
            }            
            //otherwise set the level directly 
            else if (offset > 0 && currentLevel < 255) { 
                // The target is the current level plus the range offset from cpSetContrast, and
                // goes through setContrast, which rejects rather than clamps a sum over 255 (250
                // plus 10 sends nothing). Offset 0, or a push past a bound already reached,
                // matches no branch and sends nothing.
                setContrast(currentLevel
                        + module.cpSetContrast
                                .getLevelOffsetFromRange(offset));
            } else if (offset < 0 && currentLevel > 0) {
                setContrast(currentLevel
                        - module.cpSetContrast
                                .getLevelOffsetFromRange(-1 * offset));
            }

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                      "Exception in adjustContrast: ").append(e.toString())
                      .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjust Tint
     * 
     * @param offset
     *            number of steps to move monitor up or down
     * 
     */
    public void adjustTint(int offset) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("adjustTint(").append(offset).append(
                ") called").toString());
      }
        try {

            // Tint follows the same step-then-compute rule as contrast, using its own increment,
            // decrement and range offset.
            int currentLevel = getTint();
            //single step via device command 
            if( offset == 1 && (currentLevel < 255) && module.cpIncrementTint != null) { // increase by one 
              module.getCommand().INCREMENT_TINT();                
            }
            else if( offset == -1 && (currentLevel > 0) && module.cpDecrementTint != null) { // decrease by one 
              module.getCommand().DECREMENT_TINT();                
            }            
            //otherwise set the level directly 
            else if (offset > 0 && currentLevel < 255) {
                setTint(currentLevel
                        + module.cpSetTint.getLevelOffsetFromRange(offset));
            } else if (offset < 0 && currentLevel > 0) {
                setTint(currentLevel
                        - module.cpSetTint
                                .getLevelOffsetFromRange(-1 * offset));
            }

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in adjustTint: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjust Brightness
     * 
     * @param offset
     *            number of steps to move monitor up or down
     * 
     */
    public void adjustBrightness(int offset) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("adjustBrightness(").append(
                offset).append(") called").toString());
      }
        try {

            int currentLevel = getBrightness();
            //single step via device command 
            if( offset == 1 && (currentLevel < 255) && module.cpIncrementBrightness != null) { // increase by one 
              // Brightness steps go to the device regardless of input, whereas the computed branch
              // reaches setBrightness, which picks the DVI/VGA command for VGA or DVI on input 1.
              module.getCommand().INCREMENT_BRIGHTNESS();                
            }
            else if( offset == -1 && (currentLevel > 0) && module.cpDecrementBrightness != null) { // decrease by one 
              module.getCommand().DECREMENT_BRIGHTNESS();                
            }            
            //otherwise set the level directly 
            else if (offset > 0 && currentLevel < 255) {
                // Example: level 100 with offset 3 becomes 100 plus
                // cpSetBrightness.getLevelOffsetFromRange(3), then goes through the range check
                // and input choice in setBrightness.
                setBrightness(currentLevel
                        + module.cpSetBrightness
                                .getLevelOffsetFromRange(offset));
            } else if (offset < 0 && currentLevel > 0) {
                setBrightness(currentLevel
                        - module.cpSetBrightness
                                .getLevelOffsetFromRange(-1 * offset));
            }

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                      "Exception in adjustBrightness: ").append(e.toString())
                      .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjust Color
     * 
     * @param offset
     *            number of steps to move monitor up or down
     * 
     */
    public void adjustColor(int offset) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("adjustColor(").append(offset)
                .append(") called").toString());
      }
        try {

            int currentLevel = getColor();
            //single step via device command 
            if( offset == 1 && (currentLevel < 255) && module.cpIncrementColor != null) { // increase by one 
              module.getCommand().INCREMENT_COLOR();                
            }
            else if( offset == -1 && (currentLevel > 0) && module.cpDecrementColor != null) { // decrease by one 
              module.getCommand().DECREMENT_COLOR();                
            }            
            //otherwise set the level directly 
            else if (offset > 0 && currentLevel < 255) {
                setColor(currentLevel
                        + module.cpSetColor.getLevelOffsetFromRange(offset));
            } else if (offset < 0 && currentLevel > 0) {
                // The minus branch negates the offset, so getLevelOffsetFromRange always receives
                // a positive step count; offset -4 asks for 4 and subtracts the result.
                setColor(currentLevel
                        - module.cpSetColor.getLevelOffsetFromRange(-1 * offset));

            }

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in adjustColor: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adjust Sharpness
     * 
     * @param offset
     *            number of steps to move monitor up or down
     * 
     */
    public void adjustSharpness(int offset) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("adjustSharpness(").append(
                offset).append(") called").toString());
      }
        try {

            // Only the step commands check the bounds here; every other offset, including 0 and
            // pushes past 255, goes to the fallback below.
            int currentLevel = getSharpness();
            //single step via device command 
            if( offset == 1 && (currentLevel < 255) && module.cpIncrementSharpness != null) { // increase by one 
              module.getCommand().INCREMENT_SHARPNESS();                
            }
            else if( offset == -1 && (currentLevel > 0) && module.cpDecrementSharpness != null) { // decrease by one 
              module.getCommand().DECREMENT_SHARPNESS();                
            }            
            //otherwise set the level directly 
            else { 
              // Unlike the other adjusters, the fallback hands the current sharpness, the values
              // 0.0, 100.0 and 10.0 and the offset to module.adjustLevel; its result then goes
              // through setSharpness, so it is range checked and scaled before sending.
              setSharpness((int)module.adjustLevel( getSharpness(), 0.0, 100.0, 10.0, offset ) );
            }
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                      "Exception in adjustSharpness: ").append(e.toString())
                      .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swap contents of the PIP windows.
     * 
     * 
     */
    public void swapPIP() {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "swapPIP() called");
      }
        try {

            module.getCommand().SWAP_PIP();
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in swapPIP: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cycle PIP Position on the Display
     * 
     * 
     */
    public void cyclePIPPosition() {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "cyclePIPPosition() called");
      }
        try {
            // Advances and wraps: with four positions, 3 becomes 0. An empty list makes the modulo
            // throw ArithmeticException, which is caught and logged, leaving the index unchanged.
            m_PIPPosition = (m_PIPPosition + 1)
                    % module.cpSetPIPPosition.getListSize();
            // The index is stored before the send, so a failed send still moves the cycle on.
            module.getCommand().SET_PIP_POSITION(new Integer(m_PIPPosition));

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                      "Exception in cyclePIPPosition: ").append(e.toString())
                      .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cycle PIP on the Display
     * 
     * 
     */
    public void cyclePIP() {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "cyclePIP() called");
      }
        try {

            // Same wrap rule over the PIP list; after updatePIP reports PIP off the index is 0, so
            // the next cycle sends 1.
            m_PIPTypeCycle = (m_PIPTypeCycle + 1)
                    % module.cpSetPIP.getListSize();
            module.getCommand().SET_PIP(new Integer(m_PIPTypeCycle));

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                "Exception in cyclePIPPosition: ").append(e.toString())
                .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns PIP on or off.
     * 
     * @param state
     *            true = on, false = off
     * 
     */
    public void setPIPOn(boolean state) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "setPIPOn() called");
      }
        try {

            // Sends 1 or 0 without touching m_PIPTypeCycle; the cycle index only resets when
            // updatePIP reports PIP off.
            if (state == true) {
                module.getCommand().SET_PIP(new Integer(1));
            } else {
                module.getCommand().SET_PIP(new Integer(0));
            }

        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer(
                      "Exception in setPIPOn: ").append(e.toString())
                      .toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update the PIP Position property.
     * 
     * This method updates the PIPPosition property to be the value of the
     * passed in parameter.
     * 
     * @param positionIndex
     *            index into the PIPPosition list
     * 
     */
    public void updatePIPPosition(int positionIndex) {
        // No range check; the next cyclePIPPosition continues from this index.
        m_PIPPosition = positionIndex;
    }

    /**
     * Update the PIP property.
     * 
     * This method updates the PIP property to the value of the passed in value
     * 
     * @param on
     *            (true=On, false=Off)
     * 
     */
    public void updatePIP(boolean on) {
        // the value of m_PIPTypeCycle is only reset when PIP is off
        if (!on) {
            m_PIPTypeCycle = 0;
        }
        // The base class receives the on/off state in both cases, after the local reset.
        super.updatePIPOn(on);
    }

    /**
     * Freeze or Unfreeze the Display
     * 
     * @param state
     *            true to freeze, false to unfreeze
     * 
     */
    public void setFreezeOn(boolean state) {
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, new StringBuffer("setFreeze(").append(state)
                .append(") called").toString());
      }
        try {
            // Passed straight to the device; the freeze state is not stored here and no reset or
            // update path touches it.
            module.getCommand().SET_FREEZE(state);
        } catch (Exception e) {
            if (this.module != null) {
              logger().itgLog(
                  1, new StringBuffer("Exception in setFreeze: ")
                      .append(e.toString()).toString());
            }
            if (this.module != null && logger().doDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update the AspectRatio property.
     * 
     * This method updates the AspectRatio property to the passed in value
     * if it differs from the current one.
     * 
     * @param ar
     *            AspectRatio
     * 
     */
    public void updateAspectRatio(AspectRatio ar) {
        // Skips the base update when the value is unchanged; a null argument throws
        // NullPointerException from equals.
        if (ar.equals(getAspectRatio())) {
            return;
        }
        super.updateAspectRatio(ar);
    }

    /**
     * Dispose
     * 
     * 
     */
    public void dispose() {
      // Only logs; no command is sent and no field is cleared.
      if (this.module != null && logger().doInfo()) {
        logger().itgLog(
            3, "dispose() called");
      }
      
    }

    public void setVideoType(VideoType vt) {
        // Accepts the request and does nothing; no command is sent.
        return;
    }
    
    public void setActiveWindow(MultiScreenSelect mss) {
        // Likewise ignored; the active window is never sent to the device.
        return;
    }
}
