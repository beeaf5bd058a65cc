/*
 * Turns lines of device feedback into state updates on the module's dialer, volume, camera, power,
 * source-select, video-conferencer and phonebook components. parseResponse takes a list of "name:
 * value" strings, splits each at its first colon and matches the name against known prefixes and
 * suffixes. Each match calls one of the upper-case update methods, which look up the target
 * component by index on the shared module, return quietly if it is absent, and mostly log rather
 * than rethrow exceptions. Phonebook search results go to one of two parsers, chosen by the
 * module's rpmPBSearch flag: one feeds folders and contacts straight into the phonebook component,
 * the other collects them and pages through the result set. Several branches read the module's
 * last recorded command to decide which phonebook or source a reply belongs to. Start-up is also
 * driven from here: a version reply brings the device online and triggers a query, and the first
 * input-source update marks the data as initialized.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.itgCommon.lang.Pauser;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.rpm_phonebook.data.Contact;
import com.evvato.duet.rpm_phonebook.data.Contacts;
import com.evvato.duet.rpm_phonebook.data.Folder;
import com.evvato.duet.rpm_phonebook.data.Folders;
import com.evvato.duet.rpm_phonebook.impl.RPMPhonebookImpl;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;

import java.util.ArrayList;

public class CiscoSX10Response
{
  /**
   * Taken from module.command in the constructor and not reassigned in this class; the methods
   * below reach the command object through _module.command.
   */
  public CiscoSX10Command _command = null;
	/**
	 * Owning module through which every component lookup, call-index lookup, status flag and
	 * last-sent command is reached; the constructor reads module.command at once, so a null module
	 * fails at construction.
	 */
	private CiscoVideoConferencer _module = null;
  private ITGLogger _logger = null;

  /**
   * Creates the logger on first use, bound to the shared SuperVideoConferencer logger and tagged
   * with this instance; every later call returns that same object.
   */
  private ITGLogger logger()
  {
    if (_logger == null)
    {
      _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
    }
    return _logger;
  }

  /**
   * Holds the phonebook component last looked up by the record-level methods (delete, modify,
   * update, count, clear); each of those calls overwrites it, while the two search parsers keep
   * their own local reference.
   */
  private CiscoPhonebookComponentImpl _comp = null;

  //------------------------------------------------------------

	public CiscoSX10Response(CiscoVideoConferencer module)
	{
		_module = module;
    _command = module.command;
    
    // The trace text is built only when info logging is enabled, so the StringBuffer work is
    // skipped otherwise; the same guard opens each update method below.
    if (logger().doInfo())
    {
      logger().itgLog(3, new StringBuffer("CiscoSX10Response(").append(module).append(") called").toString());
    }
	}

  //------------------------------------------------------------

  protected void DELETE_PHONEBOOK_RECORD(int index, String recID, boolean applyToComponent)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("DELETE_PHONEBOOK_RECORD(").append(index).append(",").append(recID).append(",").append(applyToComponent).append(") called").toString());
    }

    // Index 1 is the local phonebook component and index 2 the corporate one, as parseResponse
    // chooses from the ContactId prefix; an index beyond the component count gives null and the
    // request is dropped without a log entry.
    _comp = getPhonebookComponent(index);
    if (_comp == null)
    {
      return;
    }
    
    // applyToComponent false raises a delete event on the module. applyToComponent true deletes
    // the record in the component directly.
    if (!applyToComponent)
    {
      // parseResponse takes this event path when the delete confirmation arrived with other lines,
      // and the direct path when it was the only line of the reply; the event carries the module,
      // the record id, a false flag and the phonebook index.
      _module.processDeleteRecordEvent(new PhonebookComponentEvent(_module, recID, false, index));
    }
    else
    {
      _comp.deletePhonebookRecord(recID);
    }
  }

  //------------------------------------------------------------

  protected void MODIFY_PHONEBOOK_RECORD(int index, String recID, String name, boolean applyToComponent)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("MODIFY_PHONEBOOK_RECORD(").append(index).append(",").append(name).append(",").append(applyToComponent).append(") called").toString());
    }

    // Same lookup as the delete path: a missing component turns the call into a no-op.
    _comp = getPhonebookComponent(index);
    if (_comp == null)
    {
      return;
    }

    // applyToComponent false raises an update event on the module. applyToComponent true renames
    // the record in the component directly.
    if (!applyToComponent)
    {
      // The event carries only the record id and the phonebook index; the new name is used only on
      // the direct path below.
      _module.processUpdateRecordEvent(new PhonebookComponentEvent(_module, recID, false, index));
    }
    else
    {
      _comp.modifyPhonebookRecord(recID, name);
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_AUTOANSWER(String VALUE)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_AUTOANSWER(").append(VALUE).append(") called").toString());
    }
    try
    {
      // Auto-answer state is kept on dialer component 1 only; the count check keeps the lookup in
      // range, so with no dialer components the reference stays null and the method returns.
      int dialercomponent_index = 1;
      CiscoDialerComponentImpl dialerComponentDefault = null;
      
      if (_module.getDialerComponentCount() >= dialercomponent_index)
      {
        dialerComponentDefault = (CiscoDialerComponentImpl) _module.getDialerComponent(dialercomponent_index);
      }

      if (dialerComponentDefault == null)
      {
        return;
      }

      // Only the exact strings "Off" and "On" change state; any other text, including lower case,
      // leaves the component as it was, and a null VALUE throws into the catch below.
      if (VALUE.equals("Off"))
      {
        dialerComponentDefault.updateAutoAnswer(false);
      }
      else if (VALUE.equals("On"))
      {
        dialerComponentDefault.updateAutoAnswer(true);
      }
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_AUTOANSWER: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_AUDIBLERING(int VALUE)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_AUDIBLERING(").append(VALUE).append(") called").toString());
    }
    try
    {
      int dialercomponent_index = 1;
      CiscoDialerComponentImpl dialerComponentDefault = null;
      
      if (_module.getDialerComponentCount() >= dialercomponent_index)
      {
        dialerComponentDefault = (CiscoDialerComponentImpl) _module.getDialerComponent(dialercomponent_index);
      }

      if (dialerComponentDefault == null)
      {
        return;
      }

      // The ring volume is passed on as received, without the getPanelValue scaling that
      // UPDATE_VOLUME applies to the speaker volume.
      dialerComponentDefault.updateAudibleRingVolume(VALUE);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_AUDIBLERING: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void CALLIPINFO(int index, String DATA)
  {
    if (logger().doInfo())
    {
      logger().itgLog(3, 
                new StringBuffer("CALLIPINFO(").append(index).append(",").append(DATA).append(") called").toString());
    }

    try
    {
      CiscoDialerComponentImpl comp = null;
      
      // Here the dialer index comes from the caller, which derives it from a call id, so the
      // details of a call on any dialer can be updated, not only the first.
      if (_module.getDialerComponentCount() >= index)
      {
        comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
      }

      if (comp == null)
      {
        return;
      }

      // The text arrives with the part before its own first colon already removed by
      // parseResponse, and may still begin with a space since that remainder is not trimmed.
      comp.updateIPName(DATA);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in CALLIPINFO: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_CALLDIRECTION(int index, String DATA)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CALLDIRECTION(").append(index).append(",").append(DATA).append(") called").toString());
    }

    try
    {
      CiscoDialerComponentImpl comp = null;
      
      // Same index-guarded lookup as CALLIPINFO; the direction text is passed on without checking
      // it against any known set of values.
      if (_module.getDialerComponentCount() >= index)
      {
        comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
      }

      if (comp == null)
      {
        return;
      }

      comp.updateCallDirection(DATA);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CALLDIRECTION:", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_CALLTYPE(int index, String DATA)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CALLTYPE(").append(index).append(",").append(DATA).append(") called").toString());
    }

    try
    {
      CiscoDialerComponentImpl comp = null;
      
      // Same index-guarded lookup; the call type is whatever followed the value's first colon,
      // passed on unchanged.
      if (_module.getDialerComponentCount() >= index)
      {
        comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
      }

      if (comp == null)
      {
        return;
      }

      comp.updateCallType(DATA);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CALLTYPE:", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_CALLPROTOCOL(int index, String DATA)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CALLPROTOCOL(").append(index).append(",").append(DATA).append(") called").toString());
    }

    try
    {
      CiscoDialerComponentImpl comp = null;
      
      // Same index-guarded lookup; the protocol string is forwarded as received.
      if (_module.getDialerComponentCount() >= index)
      {
        comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
      }

      if (comp == null)
      {
        return;
      }

      comp.updateCallProtocol(DATA);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CALLPROTOCOL:", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

//------------------------------------------------------------

  protected void UPDATE_CALLDISPLAYNAME(int index, String DATA)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CALLDISPLAYNAME(").append(index).append(",").append(DATA).append(") called").toString());
    }

    try
    {
      CiscoDialerComponentImpl comp = null;
      
      // Same index-guarded lookup; the stored display name is later read back by the incoming-call
      // branch when an indication carries no name of its own.
      if (_module.getDialerComponentCount() >= index)
      {
        comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
      }

      if (comp == null)
      {
        return;
      }

      comp.updateCallDisplayName(DATA);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CALLDISPLAYNAME:", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

	protected void UPDATE_PRIVACYMUTE(String VALUE)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_PRIVACYMUTE(").append(VALUE).append(") called").toString());
    }
    try
    {
      // Privacy mute is tracked on video-conferencer component 1 only; with none configured the
      // update is dropped.
      int index = 1;
      CiscoVideoConferencerComponentImpl component = null;
      
      if (_module.getVideoConferencerComponentCount() >= index)
        component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);

      if (component == null)
        return;

      // Prefix matching accepts values carrying trailing text; since neither "Off" nor "On" is a
      // prefix of the other, the order of the two tests does not change the result, and any other
      // value changes nothing.
      if (VALUE.startsWith("Off"))
        component.updatePrivacy(false);
      else if (VALUE.startsWith("On"))
        component.updatePrivacy(true);
    }
    catch(Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_PRIVACYMUTE: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
	}

  //------------------------------------------------------------

  protected void UPDATE_PRESENTATION_MODE(String VALUE)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_PRESENTATION_MODE(").append(VALUE).append(") called").toString());
    }
    try
    {
      // Presentation state lives on video-conferencer component 1, like privacy mute and
      // do-not-disturb.
      int index = 1;
      CiscoVideoConferencerComponentImpl component = null;
      
      if (_module.getVideoConferencerComponentCount() >= index)
        component = (CiscoVideoConferencerComponentImpl)
            _module.getVideoConferencerComponent(index);

      if (component == null)
        return;

      // Only a value starting with "Off" ends presentation; any other text, not just "On",
      // switches it on.
      if (VALUE.startsWith("Off"))
      {
        component.updatePresentationMode(false);
        // Leaving presentation resets source-select component 1 to input "1" through
        // UPDATE_INPUT_SOURCE, which also runs that method's one-time initialization if it has not
        // run yet.
        UPDATE_INPUT_SOURCE(1, "1", "");
      }
      else
      {
        component.updatePresentationMode(true);
        // Entering presentation sends a query for the current video source connector; the device's
        // answer is handled later by parseResponse like any other reply.
        _module.command.GET_VIDEOSOURCE_CONNECTORID();
      }
    }
    catch(Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_PRESENTATION_MODE: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_DONOTDISTURB(String VALUE)
  {
    if (logger().doInfo())
    {
      logger().itgLog(3,
                new StringBuffer("UPDATE_DONOTDISTURB(").append(VALUE).append(") called").toString());
    }
    
    try
    {
      int index = 1;
      CiscoVideoConferencerComponentImpl component = null;
      
      if (_module.getVideoConferencerComponentCount() >= index)
        component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);

      if (component == null)
        return;

      // Reading the current flag first means an update is issued only on a real change, so a
      // repeated "Activate" while already active does nothing.
      boolean value = component.bDoNotDisturb;

      // The "Deactiv" prefix covers both "Deactivate" and "Deactivated", while "Inactive" must
      // match exactly; "Deactivate" cannot reach the "Activ" test because it does not start with
      // those letters.
      if (VALUE.startsWith("Deactiv") || VALUE.equals("Inactive"))
      {
        if (value)
          component.updateDoNotDisturb(false);
      }
      else if (VALUE.startsWith("Activ"))
      {
        if (!value)
          component.updateDoNotDisturb(true);
      }
    }
    catch(Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_DONOTDISTURB: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_CAMERA_AUTOFOCUS(int index, String VALUE)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CAMERA_AUTOFOCUS(").append(index).append(",").append(VALUE).append(") called").toString());
    }

    try
    {
      CiscoCameraComponentImpl component = null;
      
      // The camera index comes from the feedback line, so the count check keeps a report for a
      // camera that is not configured away from the components.
      if (_module.getCameraComponentCount() >= index)
      {
        component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
      }

      if (component == null)
      {
        return;
      }

      // Values starting with "Auto" enable autofocus and those starting with "Manual" disable it;
      // anything else is ignored.
      if (VALUE.startsWith("Auto"))
      {
        component.updateAutoFocus(true);
      }
      else if (VALUE.startsWith("Manual"))
      {
        component.updateAutoFocus(false);
      }

    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CAMERA_AUTOFOCUS: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

	//------------------------------------------------------------

	protected void UPDATE_POWER(String state)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_POWER(").append(state).append(") called").toString());
    }

		try
		{
			CiscoPowerComponentImpl component = null;
      
			// Power state is kept on power component 1; with no power component configured the
			// update is dropped.
			if (_module.getPowerComponentCount() >= 1)
			{
				component = (CiscoPowerComponentImpl) _module.getPowerComponent(1);
			}

			if (component == null)
			{
				return;
			}

      // Four device states share the first branch and only the exact string "Off" reaches the
      // second; any other state string leaves the component unchanged.
      if(state.equals("On") || state.equals("Standby")
         || state.equals("EnteringStandby") || state.equals("Halfwake"))
      {
        component.updatePowerState(PowerState.OFF);
      }
      else if(state.equals("Off"))
      {
        component.updatePowerState(PowerState.ON);
      }

    }
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in UPDATE_POWER: ", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	//------------------------------------------------------------

	protected void UPDATE_VOLUME(int VALUE)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_VOLUME(").append(VALUE).append(") called").toString());
    }

		// Convert value to a percentage value
		VALUE = (int) _module.getPanelValue(VALUE, 0 ,100,1);
		// The scaling above runs outside this try block and before the lookup, so it happens even
		// when no volume component exists.
		try
		{
			int index = 1;
			CiscoVolumeComponentImpl volumeComponentDefault = null;
      if (_module.getVolumeComponentCount() >= index)
        volumeComponentDefault = (CiscoVolumeComponentImpl) _module.getVolumeComponent(index);
      if (volumeComponentDefault == null)
        return;

			// While mute is on, volume reports are ignored altogether, so the stored level stays
			// at its value from before muting.
			if (volumeComponentDefault.isVolumeMuteOn())
			{
				return;
			}
      volumeComponentDefault.updateVolume(VALUE);
		}
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in UPDATE_VOLUME: ", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	//------------------------------------------------------------

	protected void UPDATE_VOLUME_MUTE(String VALUE)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_VOLUME_MUTE(").append(VALUE).append(") called").toString());
    }

		try
		{
			int index = 1;
			CiscoVolumeComponentImpl volumeComponentDefault = null;
      if (_module.getVolumeComponentCount() >= index)
        volumeComponentDefault = (CiscoVolumeComponentImpl) _module.getVolumeComponent(index);
      if (volumeComponentDefault == null)
        return;

      // The comparison ignores case, so "ON" and "on" also mute; every other value, including
      // "Off" and unexpected text, unmutes.
      if (VALUE.equalsIgnoreCase("On"))
      {
        volumeComponentDefault.updateVolumeMute(true);
      }
      else
      {
        volumeComponentDefault.updateVolumeMute(false);
      }
		}
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in UPDATE_VOLUME: ", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

  //------------------------------------------------------------

  protected void UPDATE_PAN(int index, int value)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_PAN(").append(index).append(",").append(value).append(") called").toString());
    }

    // When min is greater than max the range is inverted, so mirror the value before scaling
    if (CiscoCameraComponentImpl.PAN_MIN > CiscoCameraComponentImpl.PAN_MAX)
    {
			// min - value + max reflects the reading inside the range: a reading equal to PAN_MIN
			// becomes PAN_MAX and the reverse, and the midpoint stays put; the bounds are then
			// passed low first. With min 10 and max 0, for instance, a reading of 3 becomes 10 - 3
			// + 0 = 7.
			value = (int) _module.getPanelValue(CiscoCameraComponentImpl.PAN_MIN - value + CiscoCameraComponentImpl.PAN_MAX,
                                      CiscoCameraComponentImpl.PAN_MAX, CiscoCameraComponentImpl.PAN_MIN, 1);
    }
    else
    {
      // Normal order: the reading is scaled directly between PAN_MIN and PAN_MAX.
      value = (int) _module.getPanelValue(value, CiscoCameraComponentImpl.PAN_MIN, CiscoCameraComponentImpl.PAN_MAX, 1);
    }

    try
    {
      CiscoCameraComponentImpl component = null;
      
      // The index is the camera number taken from the feedback line; a camera beyond the
      // configured count is skipped.
      if (_module.getCameraComponentCount() >= index)
      {
        component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
      }

      if (component == null)
      {
        return;
      }

      component.updatePan(value);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_PAN: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_TILT(int index, int value)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_TILT(").append(index).append(",").append(value).append(") called").toString());
    }

    // When min is greater than max the range is inverted, so mirror the value before scaling
    if (CiscoCameraComponentImpl.TILT_MIN > CiscoCameraComponentImpl.TILT_MAX)
    {
      // Same reflection as for pan: with min 20 and max 0, a reading of 5 becomes 20 - 5 + 0 = 15
      // before scaling between TILT_MAX and TILT_MIN.
      value = (int) _module.getPanelValue(CiscoCameraComponentImpl.TILT_MIN - value + CiscoCameraComponentImpl.TILT_MAX,
                                          CiscoCameraComponentImpl.TILT_MAX, CiscoCameraComponentImpl.TILT_MIN, 1);
    }
    else
    {
      value = (int) _module.getPanelValue(value, CiscoCameraComponentImpl.TILT_MIN, CiscoCameraComponentImpl.TILT_MAX, 1);
    }

    try
    {
      CiscoCameraComponentImpl component = null;
      
      if (_module.getCameraComponentCount() >= index)
      {
        component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
      }

      if (component == null)
      {
        return;
      }

      component.updateTilt(value);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_TILT: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_ZOOM(int index, int value)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_ZOOM(").append(index).append(",").append(value).append(") called").toString());
    }

    // Zoom is always scaled with ZOOM_MIN as the lower and ZOOM_MAX as the upper bound; unlike
    // pan, tilt and focus there is no test for a reversed range.
    value = (int) _module.getPanelValue(value,
      CiscoCameraComponentImpl.ZOOM_MIN, CiscoCameraComponentImpl.ZOOM_MAX, 1);

    try
    {
      CiscoCameraComponentImpl component = null;
      
      if (_module.getCameraComponentCount() >= index)
      {
        component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
      }

      if (component == null)
      {
        return;
      }

      component.updateZoom(value);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_ZOOM: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_FOCUS(int index, int value)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_FOCUS(").append(index).append(",").append(value).append(") called").toString());
    }

    // Scale within the focus range, whichever order min and max are in
    if (CiscoCameraComponentImpl.FOCUS_MIN > CiscoCameraComponentImpl.FOCUS_MAX)
    {
			// Only the bounds are swapped so that the smaller one comes first; the reading itself
			// is not reflected the way pan and tilt readings are.
			value = (int) _module.getPanelValue(value, CiscoCameraComponentImpl.FOCUS_MAX, CiscoCameraComponentImpl.FOCUS_MIN, 1);
    }
    else
    {
      value = (int) _module.getPanelValue(value, CiscoCameraComponentImpl.FOCUS_MIN, CiscoCameraComponentImpl.FOCUS_MAX, 1);
    }

    try
    {
      CiscoCameraComponentImpl component = null;
      
      if (_module.getCameraComponentCount() >= index)
      {
        component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
      }

      if (component == null)
      {
        return;
      }

      component.updateFocus(value);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_FOCUS: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_CONNECTOR(int index, String value)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_CONNECTOR(").append(index).append(",").append(value).append(") called").toString());
    }

    try
    {
      CiscoSourceSelectComponentImpl component = null;
      
      // Connector types of every index are recorded on source-select component 1; index identifies
      // the connector inside that component.
      if (_module.getSourceSelectComponentCount() >= 1)
      {
        component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(1);
      }

      if (component == null)
      {
        return;
      }

      component.updateConnector(index, value);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_CONNECTOR: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_INPUT_SOURCE(int index, String value, String connector)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_INPUT_SOURCE(").append(index).append(",").append(value).append(",").append(connector).append(") called").toString());
    }

    try
    {
      CiscoSourceSelectComponentImpl component = null;
      
      if (_module.getSourceSelectComponentCount() >= index)
      {
        component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(index);
      }

      if (component == null)
      {
        return;
      }

      // Runs once: the first input-source update marks the data as initialized, refreshes the
      // module and turns echo off. Setting the flag before refresh means a nested call reached
      // during the refresh does not run this block again, and it stops UPDATE_VERSION from
      // re-querying the device.
      if (!_module.isDataInitialized())
      {
        _module.setDataInitialized(true);
        _module.refresh();
        _module.ECHO_OFF();
      }

      // The source number arrives as text, such as "4" from the connector-type branch, and is
      // converted with ValidateUtil.ATOI; the connector name, possibly empty, is passed alongside.
      component.updateInputSource(ValidateUtil.ATOI(value), connector);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_INPUT_SOURCE: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

  protected void UPDATE_FAREND_INPUT_SOURCE(int index, int inputNumber)
  {
    if (logger().doInfo())
    {
      logger().itgLog(3, 
                new StringBuffer("UPDATE_FAREND_INPUT_SOURCE(").append(index).append(",").append(inputNumber).append(") called").toString());
    }

    try
    {
      CiscoSourceSelectComponentImpl component = null;
      
      if (_module.getSourceSelectComponentCount() >= index)
      {
        component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(index);
      }

      if (component == null)
      {
        return;
      }

      // Far-end sources are recorded against the named far-end input with the source number, while
      // index picks the far-source slot computed by parseResponse from the call's dialer index.
      component.updateInputSource(CiscoNamedInputTSE.FAREND, inputNumber);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in UPDATE_FAREND_INPUT_SOURCE: ", e);
      if (logger().doInfo())
        e.printStackTrace();
    }
  }

  //------------------------------------------------------------

	protected void UPDATE_SELFVIEWPOSITION(String VALUE)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_SELFVIEWPOSITION(").append(VALUE).append(") called").toString());
    }

		try
		{
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
      
			if (_module.getVideoConferencerComponentCount() >= index)
			{
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			}
			if (component == null)
				return;

			// The position text is passed on unchanged; no check is made here against allowed
			// positions.
			component.updateSelfViewPosition(VALUE);
		}
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in UPDATE_SELFVIEWPOSITION: ", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

  //------------------------------------------------------------

	protected void UPDATE_SELFVIEW(String VALUE)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_SELFVIEW(").append(VALUE).append(") called").toString());
    }

		try
		{
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;

			if (_module.getVideoConferencerComponentCount() >= index)
			{
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			}
			if (component == null)
				return;
			// Only the exact value "On" shows self view; every other value, including "on", hides
			// it.
			if (VALUE.equals("On"))
			{
				component.updatePIPOn(true);
			}
			else
			{
				component.updatePIPOn(false);
			}
		}
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in UPDATE_SELFVIEW: ", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

  //------------------------------------------------------------

	protected void UPDATE_VERSION(String value)
	{
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_VERSION(").append(value).append(") called").toString());
    }
    // The module is checked for null here before any of its state is touched.
    if (_module == null) return;

		try
		{
      // The version is stored before the firmware check, so it is kept even when the warning below
      // is logged.
      _module.setFWVersion(value);
      // Only the leading two characters are examined, in either lower or upper case; the warning
      // is logged and processing goes on, so the device is still brought online.
      if (value.startsWith("tc") || value.startsWith("TC"))
			{
				logger().itgLog(1,
            "\n******************************************************************" +
            "\n**  WARNING: THIS MODULE IS DESIGNED FOR CISCO CE FIRMWARE ONLY **" +
            "\n**  SOFTWARE VERSION CONTAINS TC.  PLEASE CONFIRM THE FIRMWARE  **" +
            "\n**  IF CISCO IS USING TC FIRMWARE PLEASE SELECT THE TC MODULE   **" +
            "\n******************************************************************");
			}

      // The online flag is set only once, so the feedback reset below runs on the first version
      // reply after the device was marked offline, not on every reply.
      if (!_module.isDeviceOnLine())
      {
        _module.setDeviceOnLine(true);
        // Reset asynchronous feedback: turn it off, then on again
        _module.setAsyncFeedbackOn(false, false);
        _module.setAsyncFeedbackOn(true, false);
      }

      // Until UPDATE_INPUT_SOURCE marks the data as initialized, each version reply triggers
      // another full device query.
      if (!_module.isDataInitialized())
      {
        _module.queryDevice();
      }
		}
		catch (Exception e)
		{
			logger().itgLog(1, "Exception in VERSION:", e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

  //------------------------------------------------------------

  protected void UPDATE_PHONEBOOK_RECORD(int index, String ID, String number, String name,
                                         String protocol, String type, String rate)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_PHONEBOOK_RECORD(").append(index).append(",").append(ID).append(",")
                                 .append(number).append(",").append(name).append(",")
                                 .append(protocol).append(",").append(type).append(",").append(rate).append(") called").toString());
    }

    // Index 1 or 2 selects the local or corporate phonebook component; if it does not exist the
    // record is dropped.
    _comp = getPhonebookComponent(index);
    if (_comp == null)
    {
      return;
    }

    // The argument order differs from this method's signature: name is passed before number.
    _comp.updatePhonebookRecord(ID, name, number, protocol, type, rate);
  }

  //------------------------------------------------------------

  protected void UPDATE_PHONEBOOK_RECORD_COUNT(int index)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("UPDATE_PHONEBOOK_RECORD_COUNT(").append(index).append(") called").toString());
    }

    _comp = getPhonebookComponent(index);
    if (_comp == null)
    {
      return;
    }

    // The search count is taken from the component's own state; this method passes no number.
    _comp.updateSearchCount();
  }

  //------------------------------------------------------------

  protected void CLEAR_SEARCH_RESULTS(int index)
  {
    if (logger().doInfo())
    {
            logger().itgLog(3,
                new StringBuffer("CLEAR_SEARCH_RESULTS(").append(index).append(") called").toString());
    }

    _comp = getPhonebookComponent(index);
    if (_comp == null)
    {
      return;
    }

    // Clears only the component at the given index; the other phonebook keeps its results.
    _comp.clearSearchResults();
  }

	//------------------------------------------------------------

private void parsePhonebookResponse(ArrayList response)
{
  // The command sent last decides whether this reply belongs to the local or the corporate
  // phonebook, so it is captured before parsing begins.
  ByteBuffer lastMsgSent = null;
  if (_module != null)
  {
    lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
  }

  logger().itgLog(4,
                new StringBuffer("ParseResponse(): Last Message ").append(lastMsgSent.toHex()).toString());
  // An empty reply is logged and leaves the component's search state untouched.
  if (response.size() < 1)
  {
    logger().itgLog(1,  "parsePhonebookResponse: no phonebook records found.");
    return;
  }

  // fidx and cidx hold the device's index of the folder and contact being built, and a change of
  // index closes the previous record. bHasFolder and bHasContact mark whether that record received
  // the line that makes it worth keeping: a Name for folders, a ContactMethodId for contacts.
  CiscoPhonebookComponentImpl comp = null;
  String pbtype = "";
  int index_pbType=1;
  boolean pbType = false;
  int pbTypeIdx = 0;
  String failedWhy = null;
  boolean bSrchFailed = false;
  Folder folder = null;
  Folders folders = new Folders();
  boolean bHasFolder = false;
  int fidx = 0;
  Contacts contacts = new Contacts();
  Contact contact = new Contact();
  boolean bHasContact = false;
  int cidx = 0;
  int cmidx = 0;
  int offset=0;int limit=0;int total=0;

  try
  {
    String token = "";
    String recordName = "";
    String name = "";
    String value = "";
    String recid = "";
    int idx, i;

    // dynamically determine if local or corporate phonebook
    if (StringUtils.containsIgnoreCase(lastMsgSent.toString(), "local"))
    {
      // A last command mentioning "local", or one containing "Software Version", maps to phonebook
      // component 1; anything else is taken as a corporate search on component 2, whose
      // second-phonebook name is read into pbtype.
      index_pbType = 1;
      pbtype= "Local";
    }
    else if(StringUtils.containsIgnoreCase(lastMsgSent.toString(), "Software Version"))
    {
      index_pbType = 1;
      pbtype= "Local";
    }
    else
    {
      index_pbType=2;
      comp = getPhonebookComponent(index_pbType);
      pbtype = comp.getSecondPhonebookName();
    }

    // The chosen component's earlier search results are cleared before any record of this reply is
    // added.
    comp = getPhonebookComponent(index_pbType);
    comp.clearSrchResult();
    for (i=0;i<response.size();i++)
    {
      // Each line is split at its first colon; the value is trimmed and its double quotes are
      // turned into spaces before a final trim.
      token = (String)response.get(i);
      idx = token.indexOf(":");
      if (idx >= 0)
      {
        name = token.substring(0, idx);
        value = token.substring(idx+1).trim();
      }
      else
      {
        name = token;
        value = "";
      }
      value = value.replace('"',' ').trim();
      // The name is split into words; for a line such as "*r PhonebookSearchResult Contact 3
      // ContactMethod 1 Number" they hold the section at [2], the contact index at [3], the field
      // at [4], and, for contact methods, the method index at [5] and its field at [6].
      String[] tokens = StringUtils.split(name," ");
      // With fewer than four words there is no section and field, so parsing stops; the failure
      // flag is checked after the test for missing folder and contact indexes.
      if(tokens.length < 4)
      {
        failedWhy =  new StringBuffer("parsePhonebookResponse: Invalid tokens for the phonebook record,").append(name).toString();
        bSrchFailed = true;

        logger().itgLog(1,  failedWhy);
        break;
      }

      // Paging figures are copied into the module's LAST_PB_SEARCH_ fields, where other code can
      // read them; a non-numeric value throws and ends the whole parse in the catch below.
      if (tokens[2].equals("ResultInfo"))
      {
        if(tokens[3].equals("Offset")) //Offset of the result within the complete result set
        {
          offset = Integer.parseInt(value);
          _module.LAST_PB_SEARCH_OFFSET = offset;
        }
        else if(tokens[3].equals("Limit"))//Maximum number of results for this search
        {
          limit = Integer.parseInt(value);
          _module.LAST_PB_SEARCH_LIMIT = limit;
        }
        else if(tokens[3].equals("TotalRows"))//Total number of matching results for this search
        {
          total = Integer.parseInt(value);
          _module.LAST_PB_SEARCH_TOTALROWS = total;
        }

      }
      else if (tokens[2].equals("Folder"))
      {
        if(tokens.length < 5)
        {
          failedWhy =  new StringBuffer("parsePhonebookResponse: Invalid Folder tokens,").append(name).toString();
          bSrchFailed = true;

          logger().itgLog(1,  failedWhy);
          break;
        }
        // A new folder index flushes the folder being built, but only if it received a Name; a
        // folder that got only ids is discarded.
        int temp = Integer.parseInt(tokens[3]);
        if (temp != fidx)
        {
          if (folder != null && bHasFolder)
          {
            comp.AddFolder(folder);
          }
          folder = new Folder();
          bHasFolder = false;
          fidx = temp;
        }
        if (tokens[4].equals("Name"))
        {
          bHasFolder = true;
          folder.setFolderName(value);
          // recordName keeps the last Name seen so it can be reapplied if the target component
          // changes when the id line arrives.
          recordName = value;
        }
        else if (tokens[4].equals("FolderId"))
        {
          // The first folder id without "local" while still on component 1 marks the reply as
          // corporate: component 1's results are cleared, parsing moves to component 2, that
          // component is cleared too, and the folder name read just before is set again.
          if((index_pbType == 1)&& (!StringUtils.containsIgnoreCase(value,"local")))//set the corporate dir name
          {
            comp.clearSrchResult();//clear previous phonebook data
            index_pbType=2;
            comp = getPhonebookComponent(index_pbType);
            pbtype = comp.getSecondPhonebookName();//get the name of 2nd pnbk

            //now set the values.
            comp.clearSrchResult();
            temp = Integer.parseInt(tokens[3]);
            if (temp != fidx)
            {
              if (folder != null && bHasFolder)
              {
                comp.AddFolder(folder);
              }
              folder = new Folder();
              bHasFolder = false;
              fidx = temp;
            }
            bHasFolder = true;
            folder.setFolderName(recordName);
          }

          // The id is stored on the current folder whether or not the component changed above.
          folder.setFolderID(value);

        }
        else if (tokens[4].equals("ParentFolderId"))
        {
          folder.setParentID(value);
        }
      }
      else if (tokens[2].equals("Contact"))
      {
        // The first contact line closes any folder still open; clearing bHasFolder stops the same
        // folder from being added again at the end.
        if (folder != null && bHasFolder)
        {
          comp.AddFolder(folder);
          bHasFolder = false;
        }
        if(tokens.length < 5)
        {
          failedWhy =  new StringBuffer("parsePhonebookResponse: Invalid Contact tokens,").append(name).toString();
          bSrchFailed = true;

          logger().itgLog(1,  failedWhy);
          break;
        }

        // A new contact index flushes the contact being built, after giving it a dial command, but
        // only if a ContactMethodId marked it as complete.
        int temp = Integer.parseInt(tokens[3]);
        if (temp != cidx)
        {
          if (contact != null && bHasContact)
          {
            contact.setDialCommand(pbCreateDialCommand(contact));
            comp.AddContact(contact);
            bHasContact = false;
          }
          contact = new Contact();
          cidx = temp;
        }

        if (tokens[4].equals("Name"))
        {
          contact.setContactName(value);
          recordName = value;
        }
        else if (tokens[4].equals("ContactId"))
        {
          // Same switch as for folders: a contact id without "local" while on component 1 moves
          // parsing to component 2 and reapplies the contact name read on the preceding line.
          if((index_pbType == 1) && (!StringUtils.containsIgnoreCase(value,"local"))) //set corporate dir name
          {
            comp.clearSrchResult();//clear previous phonebook data
            index_pbType=2;
            comp = getPhonebookComponent(index_pbType);
            pbtype = comp.getSecondPhonebookName();//get the name of 2nd pnbk

            //now set the values.
            comp.clearSrchResult();
            temp = Integer.parseInt(tokens[3]);
              if (temp != cidx)
            {
              if (contact != null && bHasContact)
              {
                contact.setDialCommand(pbCreateDialCommand(contact));
                comp.AddContact(contact);
                bHasContact = false;
              }
              contact = new Contact();
              cidx = temp;
            }

            contact.setContactName(recordName);
          }
          // recid is kept across lines because the contact id comes before its contact methods and
          // becomes part of each method's record id.
          recid = value;

        }
        else if (tokens[4].equals("FolderId"))
        {
          contact.setFolderID(value);
        }
        else if (tokens[4].equals("ContactMethod"))
        {
          if(tokens.length < 7)
          {
            failedWhy =  new StringBuffer("parsePhonebookResponse: Invalid Contact Method tokens,").append(name).toString();
            bSrchFailed = true;

            logger().itgLog(1,  failedWhy);
            break;
          }
          // Each contact method becomes a separate Contact. When the method index changes, the
          // finished one is added and a fresh Contact starts with the same name and folder and an
          // empty protocol, while number, call type and rate start unset.
          temp = Integer.parseInt(tokens[5]);
          if (temp != cmidx)
          {
            if (contact != null && bHasContact)
            {
                contact.setDialCommand(pbCreateDialCommand(contact));
              comp.AddContact(contact);
              String fid = contact.getFolderID();
              String cn = contact.getContactName();
              contact = new Contact();
              contact.setContactName(cn);
              contact.setProtocol("");
              contact.setFolderID(fid);
              bHasContact = false;
            }
            cmidx = temp;
          }

          if (tokens[6].equals("ContactMethodId"))
          {
            bHasContact = true;
            // With contact id c7, method id 2 and contact index 3 the record id is "c7:2_3"; this
            // line is also what marks the contact as worth keeping.
            contact.setRecordID(new StringBuffer(String.valueOf(recid)).append(":").append(value).append("_").append(tokens[3]).toString());
          }
          else if (tokens[6].equals("Number"))
          {
            contact.setContactNumber(value);
          }
          else if (tokens[6].equals("Protocol"))
          {
            contact.setProtocol(value);
          }
          else if (tokens[6].equals("CallType"))
          {
            contact.setCallType(value);
          }
          else if (tokens[6].equals("CallRate"))
          {
            contact.setCallRate(value);
          }
        }
      }
    }

  }
  catch (Exception e)
  {
    // Any exception, such as a non-numeric index, abandons the reply without telling the component
    // it is complete or empty; records added before the bad line remain.
    failedWhy =  new StringBuffer("Invalid response data from device. ").append(e.getMessage()).toString();
    logger().itgLog(1,  "ParsePhonebookResponse():", e);
    return;
  }

  try
  {
    // If neither index moved above zero, no folder or contact line was parsed; this is tested
    // before the failure flag, so a reply that failed on its first record is reported as empty.
    if (fidx <= 0 && cidx <= 0)
    {
      // No valid data returned, so abort the retreival and indicate as such
      failedWhy =  "No valid data returned in response from device, retreival aborted.";

      logger().itgLog(1,  "ParsePhonebookResponse(): both fidx and cidx are 0");
      comp.searchEMPTY();
    }
    else if (bSrchFailed)
    {
      // the search has failed, log the reason for the failure
      logger().itgLog(1,  new StringBuffer("ParsePhonebookResponse() Failed:").append(failedWhy).toString());
      // A failed parse is only logged; the component is told neither complete nor empty, and
      // records added before the bad line stay in place.
      return;
    }
    else
    {
        // The last folder and contact are still open after the loop and are flushed here under the
        // same keep rules as inside it.
        if (folder !=null && bHasFolder)
        {
          comp.AddFolder(folder);
        }
        if (contact !=null && bHasContact)
        {
          contact.setDialCommand(pbCreateDialCommand(contact));
          comp.AddContact(contact);
        }
        comp.searchComplete();
    }
  }
  catch (IndexOutOfBoundsException e)
  {
    // Only an IndexOutOfBoundsException is caught here; it is logged and the search is left
    // unfinished.
    failedWhy = new StringBuffer("Unable to update data from device. ").append(e.getMessage()).toString();
    logger().itgLog(1,  "ParsePhonebookResponse():", e);
    return;
  }
}

//------------------------------------------------------------

	public void parseResponse(ArrayList response)
	{
		// An empty list is ignored without logging.
		if (response.size() < 1)
		{
			return;
		}
		if (logger().doInfo())
    {
            logger().itgLog(4,
                new StringBuffer(" parseResponse called: response is ").append(response.toString().length()).append(" characters in length").toString());
    }

		int idx;
		String  token = "";
		String  temp  = "";
    String  name  = "";
    String  value = "";
		ByteBuffer buffer = null;


		int i = 0;
		// i advances only at the bottom of the loop. Most handled branches break out of the whole
		// loop after one token, because an inner scan already read the rest of the reply or the
		// rest is not needed; branches without a break fall through to i++ and go on to the next
		// token.
		while (i < response.size())
		{
			// A short pause is taken before tokens 0, 25, 50 and so on, so a long reply is
			// processed in spaced batches.
			if (i % 25 == 0) Pauser.pauseFor(5);

			// The name keeps any spaces before the colon while the value is trimmed; a token
			// without a colon becomes a name with an empty value.
			token = (String) response.get(i);
      idx = token.indexOf(":");
      if (idx >= 0)
      {
        name = token.substring(0, idx);
        value = token.substring(idx+1).trim();
      }
      else
      {
        name = token;
        value = "";
      }

			// get the x.y.z version and handle the startup
      if (name.endsWith("SystemUnit Software Version"))
			{
				// A one-line reply carries the version on that line; a two-line reply has it on
				// the line after the header; replies of three or more lines carrying this name are
				// skipped.
				temp = "";
	      if (response.size() == 1)
	      {
	        if (name.endsWith("Software Version"))
	        {
            value = value.replace('"',' ').trim();
            // A value of 20 characters keeps its first 16; shorter values pass whole.
            if (value.length() >= 16)
            {
              temp = value.substring(0, 16);
            }
            else
            {
              temp = value;
            }
            UPDATE_VERSION(temp);
          }
        }
        else if (response.size() == 2)
        {
          // In the two-line case the version line must contain a colon, otherwise parsing ends
          // without an update.
          for (int j = i + 1; j < response.size(); j++)
          {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              return;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
            value = value.replace('"',' ').trim();
            if (name.endsWith("Software Version"))
            {
              if (value.length() >= 16)
              {
                temp = value.substring(0, 16);
              }
              else
              {
                temp = value;
              }
              UPDATE_VERSION(temp);
              return;
            }
          }
          return;
        }

        break;
      }

      //------------------------------------------------------------
      // Check for phonebook response data

			if (name.startsWith("*r ResultSet ResultInfo")
              || name.startsWith("*r PhonebookSearchResult ResultInfo"))
			{
        // Both phonebook parsers read the whole list again from its first line, so the loop stops
        // once one of them has run.
        if (_module.rpmPBSearch)
        {
          pbRPMParsePhonebookResponse(response);
        }
        else
        {
          parsePhonebookResponse(response);
        }

				break;
			}
      else if (name.startsWith("*r PhonebookSearchResult (status=Error)"))
      {
        if (_module.rpmPBSearch)
        {
          // The search has failed: send back a single entry describing the failure
          // and mark the search as complete.

          CiscoPhonebookComponentImpl comp = null;
          String pbtype = "";
          int pbTypeIdx=0;
          Contacts contacts = new Contacts();
          Contact contact = new Contact();
          Folders folders = new Folders();

          // For an RPM search the module's active port, not the last command, decides between
          // local (port 1) and corporate.
          if ((_module.getActivePort()) ==  1)
          {
            pbtype = "Local";
            pbTypeIdx = 1;
            comp = getPhonebookComponent(pbTypeIdx);
            contact.setContactName("PHONEBOOK SEARCH FAILED");
          }
          else // corp search
          {
            pbTypeIdx = 2;
            comp = getPhonebookComponent(pbTypeIdx);
            pbtype = comp.getSecondPhonebookName();
            contact.setContactName("SEARCH FAILED - PLEASE VERIFY CONNECTION TO CORPORATE SERVER");
          }

          // A single placeholder contact with record id n/a and number INVALID is written as a
          // complete result, and then the search is closed.
          contact.setRecordID("n/a");
          contact.setContactNumber("INVALID");
          contacts.addContact(contact);
          writeOutCollectedData(comp, folders, contacts, true);
          comp.pbSearchComplete();
        }
        else
        {
          ByteBuffer lastMsgSent = null;
          CiscoPhonebookComponentImpl comp = null;
          String failedWhy = null;
          if (_module != null)
          {
            lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
          }

          // Outside RPM mode the last command text decides which phonebook reports an empty
          // search, matching the choice made by parsePhonebookResponse.
          if (StringUtils.containsIgnoreCase(lastMsgSent.toString(), "local"))
          {
              comp = getPhonebookComponent(1);
              failedWhy = "Recieved *r PhonebookSearchResult (status=Error) ";
          }
          else
          {
            comp = getPhonebookComponent(2);
            failedWhy = "Recieved *r PhonebookSearchResult (status=Error) - please verify the connection to the corporate server!";
          }
          logger().itgLog(1, new StringBuffer("ParsePhonebookResponse(): ").append(failedWhy).toString() );
          comp.searchEMPTY();
        }
        break;
      }

      //------------------------------------------------------------

      else if (name.endsWith("Standby Active") || name.endsWith("Standby State"))
			{
				// An empty standby value is skipped; there is no break, so later tokens of the
				// same reply are still examined.
				if (value.length() > 0)
				{
	        UPDATE_POWER(value);
	      }
      }
			else if (name.startsWith("xStatus Audio"))
			{
	      // A full audio status dump is scanned from the next line on; a line without a colon ends
	      // the whole parse, and each volume or mute update has its own empty catch so one bad
	      // number does not stop the scan.
	      for (int j = i+1;j< response.size(); j++)
	      {
          token = (String) response.get(j);
          idx = token.indexOf(":");
          if (idx < 0)
          {
            return;
          }

          name = token.substring(0, idx).trim();
          value = token.substring(idx+1).trim();
          if (name.endsWith("Audio VolumeMute"))
          {
									try { UPDATE_VOLUME_MUTE(value); } catch (Exception e) {};
          }
          else if (name.endsWith("Audio Volume"))
          {
									try { UPDATE_VOLUME(Integer.parseInt(value)); } catch (Exception e) {};
          }
        }

        break;
      }
      else if (name.endsWith("*s Audio Volume"))
      {
        // A non-numeric volume is swallowed by the empty catch; the loop then continues with the
        // next token.
        try
        {
          if (value.length() > 0)
          {
            UPDATE_VOLUME(Integer.parseInt(value));
          }
								} catch (Exception e) {};
      }
      else if (name.endsWith("*s Audio VolumeMute") || name.startsWith("*s Audio VolumeMute"))
      {
        try
        {
          if (value.length() > 0)
          {
            UPDATE_VOLUME_MUTE(value);
          }
								} catch (Exception e) {};
      }

			//------------------------------------------------------------

	 // Get  the PAN, TILT, ZOOM, FOCUS
	    else if ((name.endsWith("PositionSet CameraId")))
	    {
	      // The camera id is read from the value with ATOI and a negative id ends the parse; the
	      // number after the value's own colon goes to whichever of Pan, Tilt, Zoom or Focus the
	      // value mentions, tested in that order.
	      int index = ValidateUtil.ATOI(value);
	      if (index < 0)
        {
          return;
        }

	      idx = value.indexOf(":");
	      if (idx < 0)
          return;
				temp = value.substring(idx+1).trim();
	      try
	      {
		      if (value.indexOf("Pan") != -1)
	        {
						UPDATE_PAN(index, Integer.parseInt(temp));
	        }
		      else if (value.indexOf("Tilt") != -1)
	        {
						UPDATE_TILT(index, Integer.parseInt(temp));
	        }
		      else if (value.indexOf("Zoom") != -1)
	        {
						UPDATE_ZOOM(index, Integer.parseInt(temp));
	        }
		      else if (value.indexOf("Focus") != -1)
	        {
						UPDATE_FOCUS(index, Integer.parseInt(temp));
	        }
	      }
								catch (Exception e) {};
	    } //Get  the FOCUS
	    else if ((name.endsWith("Position Focus")))
	    {
	      if (value.length() > 0)
	      {
	        // Here the camera index comes from the name; a negative index ends the parse, while an
	        // empty value just moves on to the next token.
	        int index = ValidateUtil.ATOI(name);
	        if (index < 0)
	          return;
          UPDATE_FOCUS(index, Integer.parseInt(value));
	      }
	    } //Get  the PAN
	    else if ((name.endsWith("Position Pan")))
	    {
	      if (value.length() > 0)
	      {
	        int index = ValidateUtil.ATOI(name);
	        if (index < 0)
	          return;
          UPDATE_PAN(index, Integer.parseInt(value));
	      }
	    } //Get  the TILT
	    else if ((name.endsWith("Position Tilt")))
	    {
	      if (value.length() > 0)
	      {
	        int index = ValidateUtil.ATOI(name);
	        if (index < 0)
	          return;
          UPDATE_TILT(index, Integer.parseInt(value));
	      }
	    } //Get  the ZOOM
	    else if ((name.endsWith("Position Zoom")))
	    {
	      if (value.length() > 0)
	      {
	        int index = ValidateUtil.ATOI(name);
	        if (index < 0)
	          return;
          UPDATE_ZOOM(index, Integer.parseInt(value));
	      }
	    }

			else if (name.startsWith("xStatus Camera"))
			{
	      // A full camera status dump is scanned from the next line; each axis update has its own
	      // empty catch, and a line without a colon ends the parse.
	      for (int j = i+1;j< response.size(); j++)
	      {
          token = (String) response.get(j);
          idx = token.indexOf(":");
          if (idx < 0)
          {
            return;
          }

          name = token.substring(0, idx).trim();
          value = token.substring(idx+1).trim();
          if (name.endsWith("Position Pan"))
          {
	          try
	          {
		          int index = ValidateUtil.ATOI(name);
							UPDATE_PAN(index, Integer.parseInt(value));
	          }
			         catch (Exception e) {};
          }
          else if (name.endsWith("Position Tilt"))
          {
	          try
	          {
		          int index = ValidateUtil.ATOI(name);
							UPDATE_TILT(index, Integer.parseInt(value));
	          }
			         catch (Exception e) {};
          }
          else if (name.endsWith("Position Zoom"))
          {
	          try
	          {
		          int index = ValidateUtil.ATOI(name);
							UPDATE_ZOOM(index, Integer.parseInt(value));
	          }
			         catch (Exception e) {};
          }
          else if (name.endsWith("Position Focus"))
          {
	          try
	          {
		          int index = ValidateUtil.ATOI(name);
							UPDATE_FOCUS(index, Integer.parseInt(value));
	          }
			         catch (Exception e) {};
          }
        }

        break;
      }

			//------------------------------------------------------------

			// Default source is not tracked
	    else if(name.endsWith("Video Presentation DefaultSource"))
	    {
	      break;
	    }
			// Get current source
	    else if ((name.endsWith("Video Input MainVideoSource")))
	    {
	      // When the header line has no value, following lines are scanned; the scan stops at the
	      // first matching name or at a line without a colon, and whatever value was read last is
	      // what the test below sees.
	      if (value.length()==0)
        {
					// Get current source
	        for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("DefaultPresentationSource"))
	            break;
	        }
	      }
	      if (value.length() > 0)
	      {
            UPDATE_INPUT_SOURCE(1,value,"");
	      }

        break;
	    } //Get the current input id
	    else if ((name.startsWith("xCommand Video Input SetMainVideoSource ConnectorId")
                     || name.startsWith("xCommand Video Input Source SetActiveConnector ConnectorId")))
	    {
	      // Same scan as for the main video source, stopping at a connector id line; the value
	      // found is applied to source-select component 1.
	      if (value.length()==0)
	      {
					// Get current source
	        for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("SetMainVideoSource ConnectorId")
              || name.endsWith("Source SetActiveConnector ConnectorId"))
	            break;
	        }
	      }

	      if (value.length() > 0)
	      {
          UPDATE_INPUT_SOURCE(1, value, "");
	      }

        break;
	    } //Get the current input id
	    else if (name.endsWith("*s Video Input Source 2 ConnectorId"))
	    {
	      // Same pattern for the second source's connector id; a value for the first or the second
	      // source ends the scan.
	      if (value.length()==0)
	      {
					// Get current source
	        for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("Source 1 ConnectorId")
								|| name.endsWith("Source 2 ConnectorId"))
	            break;
	        }
	      }
	      if (value.length() > 0)
	      {
          UPDATE_INPUT_SOURCE(1, value, "");
	      }

        break;
			} //Get the current connector type
			else if (name.startsWith("xConfiguration Video Input Connector"))
			{
	      // Each connector type maps to a fixed input number passed as text, with the type name as
	      // connector; an unrecognized type sends no update.
	      if (value.length() > 0)
	      {
	        if (value.equalsIgnoreCase("Digital"))
	        {
            UPDATE_INPUT_SOURCE(1,"4",value); // Digital
	        }
	        else if (value.equalsIgnoreCase("AnalogRGB"))
	        {
            UPDATE_INPUT_SOURCE(1,"5",value); // AnalogRGB
	        }
	        else if (value.equalsIgnoreCase("AnalogYPbPr"))
	        {
	          UPDATE_INPUT_SOURCE(1,"6",value); // AnalogYPbPr
	        }
	        else if (value.equalsIgnoreCase("Composite"))
	        {
            UPDATE_INPUT_SOURCE(1,"7",value); // Composite
	        }
	        else if (value.equalsIgnoreCase("YC"))
	        {
            UPDATE_INPUT_SOURCE(1,"8",value); // YC
	        }
				}

        break;
			}

      //------------------------------------------------------------
			else if (name.endsWith("DoNotDisturb Deactivate")
              || name.endsWith("DoNotDisturb Activate")
							|| name.startsWith("*s Conference DoNotDisturb"))
	    {
	      // With no value, the text after the first lowercase "b" in the name is used; for a name
	      // ending in "DoNotDisturb Activate" whose earlier words hold no "b", that leaves
	      // "Activate".
	      if (value.length()== 0)
	      {
	        idx = name.indexOf("b");
	        value = name.substring(idx+1).trim();
	      }
	      if (value.length() > 0)
	      {
          UPDATE_DONOTDISTURB(value);
        }

        break;
			}

      //------------------------------------------------------------
      else if (name.endsWith("Focus Mode"))
      {
        // With no value on the header, every later "Focus Mode" line is applied to the camera
        // whose id ATOI reads from its name; ids of zero or less are skipped and a line without a
        // colon ends the parse.
        if(value.length()== 0)
        {
	        for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              return;
            }
            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("Focus Mode"))
	          {
              int cameraId = ValidateUtil.ATOI(name);
	            if(cameraId> 0)
              {
                UPDATE_CAMERA_AUTOFOCUS(cameraId, value);
              }
	          }
          }
        }
        else // (value.length() > 0)
        {
          int cameraId = ValidateUtil.ATOI(name);
	        if(cameraId> 0)
          {
            UPDATE_CAMERA_AUTOFOCUS(cameraId, value);
          }
        }

        break;
			}

			//------------------------------------------------------------

      else if (name.endsWith("SoundsAndAlerts RingVolume"))
	    {
	      // The ring volume is read from the header or the first later RingVolume line; there is
	      // no break, so the outer loop continues with the next token even though the inner scan
	      // read ahead.
	      if (value.length()==0)
        {
          for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("RingVolume"))
	            break;
	        }
	      }

	      if (value.length() > 0)
	      {
	        try
	        {
	          UPDATE_AUDIBLERING(Integer.parseInt(value));
	        }
								catch (Exception e) {};
	      }

			}
			else if (name.endsWith("AutoAnswer Mode"))
			{
	      // Same scan pattern for auto-answer; the value found goes to dialer component 1.
	      if (value.length()==0)
	      {
          for (int j = i+1;j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }

            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("AutoAnswer Mode"))
	            break;
	        }
	      }

	      if (value.length() > 0)
	      {
          UPDATE_AUTOANSWER(value);
	      }

        break;
			}

			//------------------------------------------------------------

			// Self View support
	    else if ((name.endsWith("PIP Presentation Position")))
	    {
	      // The scan starts at the current line and covers the rest of the reply, applying every
	      // position line it finds, so the last one wins.
	      for (int j = i;j< response.size(); j++)
	      {
          token = (String) response.get(j);
          idx = token.indexOf(":");
          if (idx >= 0)
          {
            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("PIP Presentation Position"))
            {
              UPDATE_SELFVIEWPOSITION(value);
            }
	        }
        }

        break;
      }

			//------------------------------------------------------------

			// xCommand Audio Microphones Mute
      else if (name.startsWith("xCommand Audio Microphones"))
			{
				// "UnMute" is tested first because a name ending in UnMute also ends in Mute.
				if (name.endsWith("UnMute"))
				{
          UPDATE_PRIVACYMUTE("Off");
        }
				else if (name.endsWith("Mute"))
				{
          UPDATE_PRIVACYMUTE("On");
        }

        break;
      }
	    else if (name.startsWith("*r AudioMicrophonesMuteResult (status=OK)")
	      || name.startsWith("*r MicrophonesMuteResult (status=OK)"))
	    {
        // Get the 'on' mute state after sending a mute command
        UPDATE_PRIVACYMUTE("On");

        break;
      }
	    else if (name.startsWith("*r AudioMicrophonesUnmuteResult (status=OK)")
	      || name.startsWith("*r MicrophonesUnmuteResult (status=OK)"))
	    {
	      // Get the 'off' mute state after sending an unmute command
        UPDATE_PRIVACYMUTE("Off");

        break;
      }
	    else if (name.startsWith("*s Audio Microphones Mute"))
	    {
	      // Only the exact values "Off" and "On" update the mute state.
	      if(value.equals("Off"))
        {
          UPDATE_PRIVACYMUTE("Off");
        }
	      if(value.equals("On"))
        {
          UPDATE_PRIVACYMUTE("On");
        }

        break;
      }

			//------------------------------------------------------------

			// Presentation mode
			else if (name.startsWith("xCommand Presentation"))
			{
	      // Start and stop commands set presentation mode without waiting for a status report.
	      if (name.endsWith("Start"))
	      {
          UPDATE_PRESENTATION_MODE("On");
        }
	      else if (name.endsWith("Stop"))
	      {
          UPDATE_PRESENTATION_MODE("Off");
        }

        break;
      }
      else if (name.endsWith("Presentation Mode"))
      {
        // Same look-ahead scan as the other status branches; the value found goes to
        // UPDATE_PRESENTATION_MODE, where anything but "Off…" means on.
        if(value.length()== 0)
        {
	        for (int j = i+1; j< response.size(); j++)
	        {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }
            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("Presentation Mode"))
	            break;
	        }
        }
	      if(value.length() > 0)
        {
          UPDATE_PRESENTATION_MODE(value);
        }

        break;
      }
			else if (name.startsWith("*r PresentationStopResult"))
			{
        UPDATE_PRESENTATION_MODE("Off");

        break;
      }
			else if (name.startsWith("*r PresentationStartResult"))
			{
        UPDATE_PRESENTATION_MODE("On");

        break;
      }

			//------------------------------------------------------------

			else if (name.startsWith("*s Call")) // Call status
			{
	      // Every line from the current one on is treated as a call status line; a line without a
	      // colon, or one whose name yields a call id of zero or less, ends the whole parse.
	      for (int j = i;j<response.size(); j++)
	      {
          token = (String) response.get(j);
          idx = token.indexOf(":");
          if (idx < 0)
          {
            return;
          }

          name = token.substring(0, idx);// Call Id
          value = token.substring(idx + 1).trim(); // Status

          int callId = ValidateUtil.ATOI(name);
          if(callId <= 0)
            return;
          if (name.endsWith("Status"))
	        {
						// The result of getDialer is used as the dialer index; a negative result
						// skips only this line.
						int index =_module.getDialer(callId);
           		if(index<0) continue;

            CiscoDialerComponentImpl component = null;
            if (_module.getDialerComponentCount()>= index)
            {
                component = (CiscoDialerComponentImpl)
                                 _module.getDialerComponent(index);
            }

			      if(component == null)
						{
			        return;
						}
			      // The call id is stored before the status is applied, and "Disconnecting" then
			      // overwrites it with Integer.MIN_VALUE; statuses not listed update only the
			      // stored id.
			      component.callID = callId;
			      if(value.equals("Connected"))
			      {
  							component.updateDialerStatus(DialerStatus.CONNECTED);
			      }
			      else if(value.equals("Disconnecting"))
			      {
  							component.callID = Integer.MIN_VALUE;
  							component.updateDialerStatus(DialerStatus.DISCONNECTED);
			      }
			      else if(value.equals("Connecting"))
			      {
  							component.updateDialerStatus(DialerStatus.NEGOTIATING);
			      }
			      else if(value.equals("Ringing"))
			      {
  							component.updateDialerStatus(DialerStatus.RINGING);
			      }
			      else if(value.equals("Dialing") || value.equals("Dialling"))
			      {
  							component.updateDialerStatus(DialerStatus.DIALING);
			      }
			      else if(value.equals("OnHold"))
			      {
	 						component.updateDialerStatus(CiscoDialerStatusTSE.HOLD);
			      }
			    }
	        // This is a separate if rather than part of the Status chain, but a name ending in
	        // Status cannot also end in these suffixes, so at most one branch runs.
	        if (name.endsWith("CallbackNumber"))
	        {
						int index = _module.getDialer(callId);
	          if (index < 0)
	          {
              continue;
	          }
            // Quotes become spaces and the value is trimmed, then everything after its first
            // colon, if any, is kept untrimmed.
            value = value.replace('"',' ').trim();
            idx = value.indexOf(":");
	          if (idx >= 0)
            {
              value = value.substring(idx+1);
            }

	          CALLIPINFO(index, value);
	        }
          else if (name.endsWith("Direction"))
          {
		        int _index = _module.getDialer(callId);
            if (_index < 0)
            {
              continue;
            }
            // Same colon stripping as the callback number, without the quote replacement.
            idx = value.indexOf(":");
		        if (idx >= 0)
            {
              value = value.substring(idx+1);
            }

            UPDATE_CALLDIRECTION(_index, value);
          }

          else if (name.endsWith("CallType"))
          {
            int index = _module.getDialer(callId);
	          if (index < 0)
		        {
              continue;
		        }
            idx = value.indexOf(":");
		        if (idx >= 0)
            {
              value = value.substring(idx+1);
            }

            UPDATE_CALLTYPE(index, value);
          }
          else if (name.endsWith("Protocol"))
          {
            int index = _module.getDialer(callId);
	          if (index < 0)
            {
              continue;
            }
            idx = value.indexOf(":");
		        if (idx >= 0)
            {
              value = value.substring(idx+1);
            }

            UPDATE_CALLPROTOCOL(index, value);
          }
          else if (name.endsWith("DisplayName"))
          {
						int index =_module.getDialer(callId);

            if(index < 0)
            {
                continue;
            }
						idx = value.indexOf(":");
            if(idx >= 0)
            {
              value = value.substring(idx+1);
            }

            UPDATE_CALLDISPLAYNAME(index, value);
          }
        }

        break;
      }

			else if (name.startsWith("*e") ) // Call Events
			{
				if (name.startsWith("*e CallDisconnect"))
				{
            // Reset on call finished/disconnected
	          int idx1 = value.indexOf(":");
	          // The value holds either just the id or "CallId:" followed by it; the offset 7 is
	          // the length of "CallId:".
	          int callId=0;
	          if(idx1<0)
              callId = ValidateUtil.ATOI(value);
	          else
	          {
	            idx1 = value.indexOf("CallId:");// CallDisconnect CallId: 14
	            if(idx1<0)
              {
                return;
              }
              callId = ValidateUtil.ATOI(value.substring(idx1 + 7));
	          }
	          if (callId <= 0)
	            return;
						// Events use getCallIdIndex to find the dialer, while status lines and
						// call indications use getDialer.
						int index = _module.getCallIdIndex(callId);
	          if (index < 0)
	            return;

            CiscoDialerComponentImpl component = null;
            if (_module.getDialerComponentCount()>= index)
            {
                component = (CiscoDialerComponentImpl)
                                 _module.getDialerComponent(index);
            }

	          if(component == null)
	            return;
	          // Clearing the stored call id before reporting disconnection matches what the
	          // "Disconnecting" status does.
	          component.callID = Integer.MIN_VALUE;

					component.updateDialerStatus(DialerStatus.DISCONNECTED);
	      }
	      else if(name.startsWith("*e CallSuccessful"))
	      {
						// Set the value once connected
	          // CallSuccessful CallId: 14 DisplayNameValue: "..." CallType: SIP
	          int idx1 = value.indexOf("CallId:");
	          // A success event without "CallId:" in its value is ignored.
	          if (idx1 < 0)
	            return;
	          int callId = ValidateUtil.ATOI(value.substring(idx1 + 7));
	          if(callId <= 0)
							return;
	          idx1 = value.indexOf("CallId:");//"CallId"

						int index = _module.getCallIdIndex(callId);
	          if (index < 0)
	            return;

						CiscoDialerComponentImpl component = null;
            if (_module.getDialerComponentCount()>= index)
            {
                component = (CiscoDialerComponentImpl)
                                 _module.getDialerComponent(index);
            }

            if(component == null)
	          {
	            return;
	          }
            // The call id is stored and the dialer marked connected in one step, even if no
            // Connected status line was seen.
            component.callID = callId;
	          component.updateDialerStatus(DialerStatus.CONNECTED);
	        }
	        else if(name.startsWith("*e OutgoingCallIndication"))
	        {
	          // The whole value is given to ValidateUtil.ATOI to obtain the call id; zero or less
	          // ends the parse.
	          int callId = ValidateUtil.ATOI(value);
	          //*e OutgoingCallIndication CallId: 191 CallType: SIP DisplayNameValue: "..." DisplayNameSource: Dialed
	          if(callId <= 0)
	          {
	            return;
	          }

						int index = _module.getDialer(callId);
						if (index < 0)
						{
							return;
						}

						CiscoDialerComponentImpl component = null;
            if (_module.getDialerComponentCount()>= index)
            {
                component = (CiscoDialerComponentImpl)
                                 _module.getDialerComponent(index);
            }

						if(component == null)
						{
							return;
						}
						component.callID = callId;
	          component.updateDialerStatus(DialerStatus.DIALING);
	        }
	        // Get the incoming call id
	        else if(name.startsWith("*e IncomingCallIndication"))
	        {
		        String incomingNum = "";
	          // A value without a colon is treated as the bare call id; otherwise both labelled
	          // fields are read from it.
	          int idx1 = value.indexOf(":");
	          int callId = 0;
	          if (idx1 < 0)
		          callId = ValidateUtil.ATOI(value);
	          else // The value carries CallId: and DisplayNameValue: fields
	          {
	            idx1 = value.indexOf("CallId:");//IncomingCallIndication DisplayNameValue: "..." CallId: 329
		          if (idx1 < 0)
		            return;
		          callId = ValidateUtil.ATOI(value.substring(idx1 + 7));
		          // Add display name here.
		          int didx = value.indexOf("DisplayNameValue:");
		          // A value with CallId but no display name ends the parse without marking the
		          // call as ringing.
		          if(didx<0)
		            return;
		          else
		          {
		            // The offset 17 is the length of "DisplayNameValue:"; the name is the text
		            // from there up to "CallId:", so the display name must come before the call id
		            // in the value.
		            incomingNum = value.substring(didx + 17, idx1).replace('"',' ').trim();
	          	}
	          }

	          if(callId <= 0)
	            return;
						int index = _module.getDialer(callId);
	          if(index<0)
	            return;

						CiscoDialerComponentImpl component = null;
            if (_module.getDialerComponentCount()>= index)
            {
                component = (CiscoDialerComponentImpl)
                                 _module.getDialerComponent(index);
            }

			if(component == null)
	          {
	            return;
	          }
	          component.callID = callId;
            // The dialer is set ringing before the event is raised; when no name was sent, the
            // component's stored display name is used instead.
            component.updateDialerStatus(DialerStatus.RINGING);
		          // If no number was sent, fall back to the display name
	          if(incomingNum.equals(""))
	          {
	            incomingNum = component.getDisplayName().replace('"',' ').trim();
              }
	          _module.processIncomingCallEvent(new DialerComponentEvent(_module,
                              incomingNum, index));
	        }

        break;
      }

			else if (name.endsWith("Delete ContactId"))
	    {
        // A record id starting with "local" belongs to phonebook component 1; any other id to the
        // corporate component 2.
        int index = 1;
        if (value.startsWith("local"))
        {
          index =1;//if 'local contact'
        }
        else
        {
          index =2;//if corporate dir
        }

				// A one-line reply deletes the record in the component directly; a longer reply
				// raises a delete event instead.
				if (response.size() == 1)
        {
  				DELETE_PHONEBOOK_RECORD(index, value, true);
  			}
        else
  			{
          DELETE_PHONEBOOK_RECORD(index, value, false);
        }

        break;
			}

			else if (name.endsWith("Modify ContactId"))
			{
        int index = 1;

        if (value.startsWith("local"))
        {
          index =1;//if 'local contact'
        }
        else
        {
          index =2;//if corporate dir
        }

        // The value holds the record id, then "Name:" and the new name; the offset 5 is the length
        // of "Name:". Without that label nothing is modified.
        int idx1 = value.indexOf("Name:");
        if (idx1 >= 0)
        {
            String recID = value.substring(0, idx1).trim();
            String recName = value.substring(idx1+5).trim();
          if (response.size() == 1)
          {
  						MODIFY_PHONEBOOK_RECORD(index, recID, recName, true);
  				}
          else
  				{
            MODIFY_PHONEBOOK_RECORD(index, recID, recName, false);
          }
        }
				break;
			}


      //------------------------------------------------------------

			// Get all inputs
	    else if (name.endsWith("Connector Type"))
      {
	      // The scan starts from the first line of the reply, and only the first connector type
	      // line found is applied before the inner loop stops.
	      for (int j = 0; j < response.size(); j++)
        {
          token = (String) response.get(j);
          idx = token.indexOf(":");
          if (idx >= 0)
          {
            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
            if (name.endsWith("Type"))
            {
                idx = name.indexOf("Connector");
              if(idx < 0)
              {
                return;
              }
              // ATOI is given the name from "Connector" onward to obtain the connector index; a
              // name ending in Type without that word ends the parse.
              int index = ValidateUtil.ATOI(name.substring(idx));
              if(index >= 0)
              {
              UPDATE_CONNECTOR(index,value);
              break;
              }
            }
          }
        }

        break;
      }

			//------------------------------------------------------------

			// xCommand DoNotDisturb
			else if (name.startsWith("*r DeactivateResult") || name.startsWith("*r DoNotDisturbDeactivateResult"))
	    {
      	// Command results are mapped to the same words the status lines use, so
      	// UPDATE_DONOTDISTURB handles both alike.
      	UPDATE_DONOTDISTURB("Deactivate");

        break;
      }
	    else if (name.startsWith("*r ActivateResult") || name.startsWith("*r DoNotDisturbActivateResult"))
	    {
        UPDATE_DONOTDISTURB("Activate");

        break;
      }

			//------------------------------------------------------------

	    // Check for other responses to get inputs

      else if (name.startsWith("*r ConnectorSetResult (status=OK)"))
      {
	      // The reply has no source in it, so the source is taken from the last command after its
	      // first colon; with no colon the index is -1 and the whole command text is used.
	      buffer = new ByteBuffer(_module._lastCommand.msg);
        String lastCommand = buffer.toString();
	      idx = lastCommand.indexOf(":");
        value = lastCommand.substring(idx+1).trim();
	      if (value.length() > 0)
        {
          UPDATE_INPUT_SOURCE(1,value,"");
        }

        break;
      }
	    else if (name.startsWith("*r FECCSelectSourceResult (status=OK)"))
		          {
	      // FE_Value adds one to the source id read from the last command, and the far-end slot is
	      // FAR_SOURCE_OFFSET plus the dialer index minus one, so dialer 1 uses FAR_SOURCE_OFFSET
	      // itself; nothing is updated unless both numbers are positive.
	      int index=0; int FE_Value = 0;
	      buffer = new ByteBuffer(_module._lastCommand.msg);
	      String lastCommand = buffer.toString();
	      idx = lastCommand.indexOf(":");
	      name = lastCommand.substring(0,idx);
	      value = lastCommand.substring(idx+1);
	      if(name.endsWith("CallId") && value.length() > 0)
	      {
		        idx = value.indexOf("SourceId:");//'CallId' and 'SourceId'
							index = _module.getCallIdIndex(ValidateUtil.ATOI(value.substring(0,idx).trim()));
		        FE_Value = ValidateUtil.ATOI(value.substring(idx+1).trim())+1;
	      }
	      if(index>0 && FE_Value>0)
        {
          UPDATE_FAREND_INPUT_SOURCE(CiscoSourceSelectComponentImpl.FAR_SOURCE_OFFSET+index - 1, FE_Value);
        }

        break;
      }

			//------------------------------------------------------------

			// Check for self view : Off, PIP
      else if (name.startsWith("*c xConfiguration Video SelfviewDefault Mode")
               || name.startsWith("*s Video Selfview Mode"))
      {
        // Same look-ahead scan; a later name ending in "Selfview" stops it, and the value read
        // last is applied.
        if (value.length() == 0)
        {
	        for (int j = i+1;j< response.size(); j++)
          {
            token = (String) response.get(j);
            idx = token.indexOf(":");
            if (idx < 0)
            {
              break;
            }
            name = token.substring(0, idx).trim();
            value = token.substring(idx+1).trim();
	          if (name.endsWith("Selfview"))
	          {
	            break;
            }
	        }
        }
	      if (value.length() > 0)
        {
          UPDATE_SELFVIEW(value);
        }

		    break;
        }
	    else if (name.startsWith("*r SelfviewSetResult (status=OK)"))
      {
	      // The reply does not echo the setting, so the last command is read instead; without a
	      // colon in it the parse ends.
	      buffer = new ByteBuffer(_module._lastCommand.msg);
	      String lastCommand = buffer.toString();
	      idx = lastCommand.indexOf(":");
	      if(idx<0)
	      {
		        return;
	      }
        else
	      {
	        value = lastCommand.substring(idx+1).trim();
	        // On/Off: query the self view state; any other value is a position
	        if(value.length() > 0)
          {
	          // An on/off setting is confirmed by querying the self-view state; any other value is
	          // taken as a position and applied at once.
	          if((value.equalsIgnoreCase("on")) || (value.equalsIgnoreCase("off")))
            {
              _module.command.GET_SELF_VIEW();
            }
	          else
            {
	          // For position get the feedback
            UPDATE_SELFVIEWPOSITION(value);
            }
          }
        }

        break;
      }

      //------------------------------------------------------------

      i++;
		}
	}

//============================================================
  public void parseResponse(ByteBuffer response){}

// ------------------------------------------------------------
// ============================================================

private void pbRPMParsePhonebookResponse(ArrayList response)
{
  // Builds the same folder and contact records as parsePhonebookResponse, but collects them in
  // local lists that are handed to the component in one call per page.
  if (logger().doInfo())
  {
    logger().itgLog(3, " pbRPMParsePhonebookResponse()");
  }

  // The paging figures stay local here and drive the follow-up search at the end rather than being
  // stored on the module.
  String failedWhy = null;
  CiscoPhonebookComponentImpl comp = null;
  String pbtype = "";
  int pbTypeIdx = 0;
  Folder folder = null;
  Folders folders = new Folders();
  boolean bHasFolder = false;
  int fidx = 0;
  Contacts contacts = new Contacts();
  Contact contact = new Contact();
  boolean bHasContact = false;
  int cidx = 0;
  int cmidx = 0;
  boolean bSrchFailed = false;

  int offset=0;int limit=0;int total=0;

  try
  {
    if (response.size() < 1)
    {
      logger().itgLog(1,  "pbRPMParsePhonebookResponse: no phonebook records found.");
      return;
    }

    String token = "";
    String name = "";
    String value = "";
    String recid = "";
    int idx;

    for (int i = 0; i < response.size(); i++)
    {
      token = (String)response.get(i);
      idx = token.indexOf(":");
      if (idx >= 0)
      {
        name = token.substring(0, idx);
        value = token.substring(idx+1).trim();
      }
      else
      {
        name = token;
        value = "";
      }
      value = value.replace('"',' ').trim();
      // The same word layout as in parsePhonebookResponse: section at [2], index at [3], field at
      // [4], and method index and field at [5] and [6].
      String[] tokens = StringUtils.split(name," ");
      if (tokens.length < 4)
      {
        failedWhy = new StringBuffer("pbRPMParsePhonebookResponse: Invalid tokens for the phonebook record,").append(name).toString();
        bSrchFailed = true;
        logger().itgLog(1,  failedWhy);
        break;
      }
      if (tokens[2].equals("ResultInfo"))
      {
        if(tokens[3].equals("Offset")) //offset of the result within the complete result set
        {
          offset = Integer.parseInt(value);
        }
        else if(tokens[3].equals("Limit"))//maximum number of results for this search
        {
          limit = Integer.parseInt(value);
        }
        else if(tokens[3].equals("TotalRows"))//total number of matching results for this search
        {
          total = Integer.parseInt(value);
        }

      }
      else if (tokens[2].equals("Folder"))
      {
        if(tokens.length < 5)
        {
          failedWhy = new StringBuffer("pbRPMParsePhonebookResponse: Invalid Folder tokens,").append(name).toString();
          bSrchFailed = true;
          logger().itgLog(1,  failedWhy);
          break;
        }

        // A new folder index adds the previous folder to the list only if it received a Name.
        int temp = Integer.parseInt(tokens[3]);
        if (temp != fidx)
        {
          if (folder != null && bHasFolder)
          {
            folders.addFolder(folder);
          }
          folder = new Folder();
          bHasFolder = false;
          fidx = temp;
        }
        if (tokens[4].equals("Name"))
        {
          bHasFolder = true;
          folder.setFolderName(value);
        }
        else if (tokens[4].equals("FolderId"))
        {
          folder.setFolderID(value);
        }
        else if (tokens[4].equals("ParentFolderId"))
        {
          folder.setParentID(value);
        }
      }
      else if (tokens[2].equals("Contact"))
      {
        // The first contact line closes any open folder so it is not added a second time at the
        // end.
        if (folder != null && bHasFolder)
        {
          folders.addFolder(folder);
          bHasFolder = false;
        }
        if(tokens.length < 5)
        {
          failedWhy = new StringBuffer("pbRPMParsePhonebookResponse: Invalid Contact tokens,").append(name).toString();
          bSrchFailed = true;
          logger().itgLog(1,  failedWhy);
          break;
        }
        // A new contact index adds the finished contact, with its dial command, only when a
        // ContactMethodId marked it as kept.
        int temp = Integer.parseInt(tokens[3]);
        if (temp != cidx)
        {
          if (contact != null && bHasContact)
          {
            contact.setDialCommand(pbCreateDialCommand(contact));
            contacts.addContact(contact);
            bHasContact = false;
          }
          contact = new Contact();
          cidx = temp;
        }

        if (tokens[4].equals("Name"))
        {
          contact.setContactName(value);
        }
        else if (tokens[4].equals("ContactId"))
        {
          // The contact id is remembered for the method ids that follow; here it is not compared
          // with "local" and no component switch happens.
          recid = value;
        }
        else if (tokens[4].equals("FolderId"))
        {
          contact.setFolderID(value);
        }
        else if (tokens[4].equals("ContactMethod"))
        {
          if(tokens.length < 7)
          {
            failedWhy = new StringBuffer("pbRPMParsePhonebookResponse: Invalid Contact Method tokens,").append(name).toString();
            bSrchFailed = true;
            logger().itgLog(1,  failedWhy);
            break;
          }
          // As in the other parser, each contact method becomes its own Contact carrying over only
          // the name and folder.
          temp = Integer.parseInt(tokens[5]);
          if (temp != cmidx)
          {
            if (contact != null && bHasContact)
            {
              contact.setDialCommand(pbCreateDialCommand(contact));
              contacts.addContact(contact);
              String fid = contact.getFolderID();
              String cn = contact.getContactName();
              contact = new Contact();
              contact.setContactName(cn);
              contact.setProtocol("");
              contact.setFolderID(fid);
              bHasContact = false;
            }
            cmidx = temp;
          }
          if (tokens[6].equals("ContactMethodId"))
          {
            bHasContact = true;
            // The record id joins contact id and method id with no separator, so c7 and 2 give
            // "c72"; the contact index is not included.
            contact.setRecordID(new StringBuffer(String.valueOf(recid)).append(value).toString());
          }
          else if (tokens[6].equals("Number"))
          {
            contact.setContactNumber(value);
          }
          else if (tokens[6].equals("Protocol"))
          {
            contact.setProtocol(value);
          }
          else if (tokens[6].equals("CallType"))
          {
            contact.setCallType(value);
          }
        }
      }
    }

  }
  catch (Exception e)
  {
    // Any parse exception is reported as a failed request on phonebook component 1, whichever
    // phonebook was searched.
    failedWhy = new StringBuffer("Invalid response data from device. ").append(e.getMessage()).toString();
    logger().itgLog(1,  "RPMParsePhonebookResponse():", e);
    comp = getPhonebookComponent(1);
    if (comp != null)
    {
      comp.pbFailedRequest(failedWhy);
    }
    return;
  }

  try
  {
    // The active port decides the phonebook: port 1 is the local one, any other port the corporate
    // one named by component 2.
    if (_module.getActivePort() == 1)//set the local dir name
    {
      pbtype = "Local";
      pbTypeIdx = 1;
      comp = getPhonebookComponent(pbTypeIdx);
    }
    else
    {
      pbTypeIdx = 2;
      comp = getPhonebookComponent(pbTypeIdx);
      if (comp != null)
      {
        pbtype = comp.getSecondPhonebookName();
      }
    }

    // If the chosen component does not exist, the failure is reported on component 1 instead.
    if (comp == null)
    {
      failedWhy = "Invalid response data from device.";
      logger().itgLog(1,
                new StringBuffer("RPMParsePhonebookResponse(): pbType: ").append(pbtype).append(" -- must not be blank, pbTypeIdx:").append(pbTypeIdx).append(" must be > 0 )").toString());
      comp = getPhonebookComponent(1);
      if (comp != null)
      {
        comp.pbFailedRequest(failedWhy);
      }

      return;
    }

    // No folder or contact index above zero means nothing usable came back; that is reported on
    // component 1 and takes precedence over the failure flag.
    if (fidx <= 0 && cidx <= 0)
    {
      failedWhy = "No valid data returned in response from device, retreival aborted.";
      logger().itgLog(1,  "RPMParsePhonebookResponse(): both fidx and cidx are 0");
      comp = getPhonebookComponent(1);
      if (comp != null)
      {
        comp.pbFailedRequest(failedWhy);
      }
    }
    else if (bSrchFailed)
    {
      // A failed parse is reported on the chosen component and nothing collected so far is
      // written.
      comp.pbFailedRequest(failedWhy);
      return;
    }
    else
    {
      if (folder != null && bHasFolder)
      {
        folders.addFolder(folder);
      }
      if (contact != null && bHasContact)
      {
        contact.setDialCommand(pbCreateDialCommand(contact));
        contacts.addContact(contact);
      }

      // With offset 0, limit 50 and total 120, 0 + 50 < 120, so the page is written as incomplete
      // and the next search starts at 50; after that 50 + 50 = 100 is still below 120, and the
      // page at offset 100 gives 150 >= 120, which completes the search.
      boolean done = offset+limit >= total;
      writeOutCollectedData(comp, folders, contacts, done);
      if (done)
      {
        comp.pbSearchComplete();
      }
      else
      {
        if (logger().doInfo())
        {
          logger().itgLog(3, " Fetching more records....");
        }
        // The follow-up search asks for the same page size starting right after the current page.
        comp.pbSearch(pbtype, limit, limit+offset);
      }

    }
  }
  catch (IndexOutOfBoundsException e)
  {
    // Only an IndexOutOfBoundsException is caught here; it is reported as a failed request on
    // component 1.
    failedWhy = new StringBuffer("Unable to update data from device. ").append(e.getMessage()).toString();
    logger().itgLog(1,  "RPMParsePhonebookResponse():", e);
    comp = getPhonebookComponent(1);
    if (comp != null)
    {
      comp.pbFailedRequest(failedWhy);
    }
    return;
  }
}

/**
 * Returns the phonebook component at the given index, or null when the module has fewer components
 * than that; callers pass 1 for the local phonebook and 2 for the corporate one.
 */
private CiscoPhonebookComponentImpl getPhonebookComponent(int pbTypeIdx)
{
  CiscoPhonebookComponentImpl comp = null;
  if (_module.getPhonebookComponentCount() >= pbTypeIdx)
  {
    comp = (CiscoPhonebookComponentImpl)
                     _module.getPhonebookComponent(pbTypeIdx);
  }

  return comp;
}

private String pbCreateDialCommand(Contact ct)
{
  // format of dial command to be sent back from module meant for TSE/client to use
  String dialCmd = ct.getContactNumber();
  // The protocol is appended only when it is not blank; number 1234 with protocol SIP gives
  // "1234;SIP", which is then prefixed with "DIALNUMBER-" and handed to
  // RPMPhonebookImpl.pbBuildDialCommand.
  if (StringUtils.isNotBlank(ct.getProtocol()))
  {
    dialCmd = new StringBuffer(String.valueOf(dialCmd)).append(";").append(ct.getProtocol()).toString();
  }

  return RPMPhonebookImpl.pbBuildDialCommand(ct, "DIALNUMBER-".concat(dialCmd));
}

private void writeOutCollectedData(CiscoPhonebookComponentImpl comp, Folders folders, Contacts contacts, boolean complete)
{
  // Without a component the page is dropped after a banner is printed to standard output; nothing
  // is logged through the module logger.
  if (comp == null)
  {
    System.out.println("=========================");
    System.out.println("========================= ERROR: (CiscoPhonebookComponentImpl) module.getPhonebookComponent()");
    System.out.println("=========================");
    return;
  }

  // The complete flag is passed through unchanged, so the component learns from this call whether
  // more pages will follow.
  comp.pbAddPhonebookData(folders, contacts, complete);
}

}
