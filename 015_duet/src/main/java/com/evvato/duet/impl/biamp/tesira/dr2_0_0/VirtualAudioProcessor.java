/*
 * Represents one controllable block of an audio DSP as a component: a level, an on/off state, a
 * router or source selector, or a level together with its state. Callers first call one of the
 * activate methods to attach protocol descriptors. Then getInitialized sends an alias request, and
 * the class code in its reply lets finalGetInitialized fetch range limits, subscribe and read the
 * current value. Outgoing commands go through the listener on a command or poll queue.
 * processResponse and processSubscription parse replies and pushed updates, convert device levels
 * to the 0..255 component scale and raise events through the base class, while a repeating
 * Timeline drives level ramping.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentEventObjectPool;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.tools.math.biamp.tesira.dr2_0_0.RangeUtil;
import com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * Index-wide operations such as adding or removing components and recalling presets are forwarded
 * to caller. Everything specific to this block is handled here through three protocol descriptors,
 * each left null when its feature was not activated.
 */
public class VirtualAudioProcessor extends AudioProcessorComponentImpl implements TimelineListener, IMainProcessListener
{
	/**
	 * Bounds of the component-side level scale; device levels are mapped to and from this range
	 * with RangeUtil.fnScaleRange.
	 */
	private static final int MAX_AMX_LEVEL_VALUE = 255;
	private static final int MIN_AMX_LEVEL_VALUE = 0;

	/**
	 * Target of the delegated add, remove and preset calls; cleared in dispose.
	 */
	private IAudioProcessorComponent caller;

	/**
	 * Receives every outgoing command with its queue type, and the actual-level feedback events.
	 */
	private IVirtualComponentListener listener;

	/**
	 * Supplies reusable switch events; each borrowed event is returned right after
	 * processAudioProcessorSwitchEvent.
	 */
	private AudioProcessorComponentEventObjectPool m_AudioProcessorComponentEventObjectPool;

	/**
	 * Passed with each advanced event and pooled event, and used as the first field of
	 * subscription labels.
	 */
	private int myIndex;

	/**
	 * Each descriptor stays null until its activate method runs, and every send and parse path
	 * checks for null first, so an unactivated feature is skipped.
	 */
	private BiampProtocolInfo levelInfo;
	private BiampProtocolInfo stateInfo;
	private BiampProtocolInfo switcherInfo;

	/**
	 * Device-side level range. These defaults hold until finalGetInitialized or a min/max level
	 * reply replaces them, and scaling and clamping read them on every call.
	 */
	private int minLevel = -100;
	private int maxLevel = 0;
	/**
	 * Device units added or removed per ramp step; activateLevel only replaces it with a positive
	 * value.
	 */
	private int stepValue = 1;
	/**
	 * Last level reported by the device, in device units. Integer.MIN_VALUE marks that no report
	 * has arrived yet, so the first real report differs and triggers feedback.
	 */
	private int actualValue = Integer.MIN_VALUE;

	/**
	 * Current ramp direction, read by handleTimelineEvent on each tick.
	 */
	private LevelRamp volume;
	/**
	 * Passed to the ramping Timeline when it is first created; after that the same timeline is
	 * paused and restarted rather than rebuilt.
	 */
	private long[] rampTimes = {500};
	private Timeline ramping;
	
	private int maxInputs;
	private int maxOutputs;
	
	/**
	 * Input currently routed to each output, indexed by output minus one. Starts empty, is sized
	 * by activateSwitcher and is refilled with -1 by reinitialize.
	 */
	private int[] routerStatus = new int[0];

	public VirtualAudioProcessor(IAudioProcessorComponent caller, IVirtualComponentListener listener, int index)
	{
		super(caller, index);

		this.caller = caller;
		this.listener = listener;
		this.levelInfo = null;
		this.stateInfo = null;
		this.switcherInfo = null;
		this.myIndex = index;

		m_AudioProcessorComponentEventObjectPool = new AudioProcessorComponentEventObjectPool();
	}

	/**
	 * Stores the level descriptor. A step of zero or less keeps the previous step, so
	 * activateLevel(info, 0) leaves the default of 1.
	 */
	public void activateLevel(BiampProtocolInfo levelInfo, int stepValue)
	{
		this.levelInfo = levelInfo;
		if (stepValue > 0)
		{
			this.stepValue = stepValue;
		}
	}

	public void activateState(BiampProtocolInfo stateInfo)
	{
		this.stateInfo = stateInfo;
	}

	public void activateLevelState(BiampProtocolInfo levelInfo, BiampProtocolInfo stateInfo, int stepValue)
	{
		activateLevel(levelInfo, stepValue);
		activateState(stateInfo);
	}

	/**
	 * A sourceSelection attribute is treated as a selector with one output, so this.maxOutputs
	 * becomes 1 and later reads address no output index. routerStatus is sized from the maxOutputs
	 * argument.
	 */
	public void activateSwitcher(BiampProtocolInfo switcherInfo, int maxInputs, int maxOutputs)
	{
		this.switcherInfo = switcherInfo;
		this.maxInputs = maxInputs;
		this.maxOutputs = maxOutputs;
		if (switcherInfo.getAttributeCode().equals("sourceSelection"))
		{
			this.maxOutputs = 1;
		}
		routerStatus = new int[maxOutputs];
	}
	
	/**
	 * Takes a 0..255 value. fnScaleRange receives 0..255 as the first range and minLevel..maxLevel
	 * as the second, and setAudioProcessorScaledLevel range-checks the result again before
	 * sending.
	 */
	public void setAudioProcessorLevel(int level)
	{
		if (levelInfo != null)
		{
			int scaledLevel = RangeUtil.fnScaleRange(level, MIN_AMX_LEVEL_VALUE, MAX_AMX_LEVEL_VALUE, minLevel,
					maxLevel);
			setAudioProcessorScaledLevel(scaledLevel);
		}
	}

	/**
	 * Only the sign of offset matters. A positive or negative offset sends one step at once and
	 * starts or resumes the timeline, so further steps follow on each tick. Zero records STOP and
	 * pauses the timeline.
	 */
	public void adjustAudioProcessorLevel(int offset)
	{
		if (levelInfo != null)
		{
			if (offset > 0)
			{
				this.volume = LevelRamp.UP;
				startRampingTimeline();
				setAudioProcessorScaledLevel(getNextIncrementValue());
			}
			else if (offset < 0)
			{
				this.volume = LevelRamp.DOWN;
				startRampingTimeline();
				// decrement
				setAudioProcessorScaledLevel(getNextDecrementValue());
			}
			else
			{
				this.volume = LevelRamp.STOP;
				stopRampingTimeline();
			}
		}
	}

	/**
	 * Sends a set of the state attribute on the command queue. The component state itself changes
	 * only when the device reply or a subscription update is parsed.
	 */
	public void setAudioProcessorStateOn(boolean state)
	{
		if (stateInfo != null)
		{
			ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(stateInfo, "set", state);
			listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
		}
	}
	
	/**
	 * Inputs above maxInputs are dropped. A sourceSelection block sends only the input. Otherwise
	 * a copy of the descriptor gets output as index2, leaving the shared descriptor unchanged;
	 * input 3 to output 2 sends a set on index2 2 with value 3.
	 */
	public void switchAudioProcessorInputToOutput(int input, int output)
	{
		if (switcherInfo != null && input <= maxInputs)
		{
			if (switcherInfo.getAttributeCode().equals("sourceSelection"))
			{
				ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(switcherInfo, "set", input);
				listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
			}
			else
			{
				BiampProtocolInfo t = new BiampProtocolInfo(switcherInfo);
				t.setIndex2(output);
				ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(t, "set", input);
				listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);						
			}
		}
	}
	
	/**
	 * Outputs are one-based. An event is raised only when the stored input for that output
	 * changes, so repeated reports of the same route stay silent. With routerStatus {2, -1}, input
	 * 2 and outputs {1, 2}, output 1 is left alone and one event is raised for output 2.
	 */
	public void updateAudioProcessorInputOutput(int input, int[] output)
	{
		for (var x = 0; x < output.length; x++)
		{
			var out = output[x];
			if (out <= routerStatus.length)
			{			
				if (routerStatus[out - 1] != input)
				{
					routerStatus[out - 1] = input;
					// routerStatus is written before this block, so an exception swallowed here
					// still leaves the new route recorded.
					try
					{
						var event = (AudioProcessorComponentEvent) m_AudioProcessorComponentEventObjectPool.borrowObject(this, input, new int[] {out}, myIndex);
						processAudioProcessorSwitchEvent(event);
						m_AudioProcessorComponentEventObjectPool.returnObject(event);
					}
					catch (Exception e)
					{
					}
				}
			}
		}		
	}
		
	/**
	 * Creates the timeline on first use. Afterwards a paused timeline is restarted and a running
	 * one is left as it is, so repeated adjust calls do not add timers.
	 */
	private void startRampingTimeline()
	{
		if (ramping != null)
		{
			if (ramping.isPaused())
			{
				ramping.restart();
			}
		}
		else
		{
			ramping = new Timeline(this, rampTimes, false, -1);
			ramping.start();
		}
	}

	/**
	 * Only pauses, keeping the instance for a later restart.
	 */
	private void stopRampingTimeline()
	{
		if (ramping != null && ramping.isRunning())
		{
			ramping.pause();
		}
	}

	/**
	 * Adds stepValue to the last reported level and clamps at maxLevel: actualValue 11, step 2 and
	 * maxLevel 12 give 12. Before any report actualValue is Integer.MIN_VALUE, so the result falls
	 * below minLevel and setAudioProcessorScaledLevel sends nothing.
	 */
	private int getNextIncrementValue()
	{
		int scaledLevel = actualValue;
		scaledLevel += stepValue;
		if (scaledLevel > maxLevel)
		{
			scaledLevel = maxLevel;
		}
		return scaledLevel;
	}

	/**
	 * Mirrors getNextIncrementValue, clamped at minLevel: actualValue -99, step 5 and minLevel
	 * -100 give -100. From the Integer.MIN_VALUE start the subtraction wraps to a large positive
	 * value, which is above maxLevel and is also not sent.
	 */
	private int getNextDecrementValue()
	{
		int scaledLevel = actualValue;
		scaledLevel -= stepValue;
		if (scaledLevel < minLevel)
		{
			scaledLevel = minLevel;
		}
		return scaledLevel;
	}

	/**
	 * Values outside minLevel..maxLevel are dropped rather than clamped, so only levels inside the
	 * current range are sent.
	 */
	public void setAudioProcessorScaledLevel(int scaledLevel)
	{
		if (levelInfo != null)
		{
			if (scaledLevel >= minLevel && scaledLevel <= maxLevel)
			{
				ByteBuffer msg = BiampProtocolMachine.buildBiampMessage(levelInfo, "set", scaledLevel);
				listener.processCommand(this, msg, ProcessQueueType.CMD_QUEUE);
			}
		}
	}

	/**
	 * Runs once the alias reply yields the class code. For level blocks it either fixes the range
	 * in code or queues gets of the max and min attributes ahead of the level get, so the poll
	 * queue carries the limits before the value they scale. Blocks in the default branch also
	 * re-subscribe under a label built from myIndex and the attribute, which processSubscription
	 * later matches.
	 */
	private void finalGetInitialized(String classID)
	{
		int cls = NumericUtil.ATOI(classID);

		if (levelInfo != null)
		{
			switch (cls)
			{
				// For these class codes the level attribute gets a fixed -100..12 range and no
				// subscription, so its value is refreshed only by poll.
				case 1024 :
				case 1025 :
				case 1027 :
				case 1030 :
					if (levelInfo.getAttributeCode().equals("level"))
					{
						minLevel = -100;
						maxLevel = 12;
						ByteBuffer out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
				break;
				// Same handling as the group above, but with a fixed -100..0 range.
				case 1028 :
				case 1031 :
					if (levelInfo.getAttributeCode().equals("level"))
					{
						minLevel = -100;
						maxLevel = 0;
						ByteBuffer out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
				break;
				// For these class codes input and output levels read their limits from the device,
				// and crosspointLevel uses a fixed -100..0. None of them subscribes.
				case 1537 :
				case 1538 :
					if (levelInfo.getAttributeCode().equals("inputLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("inputMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("inputMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
					}
					else if (levelInfo.getAttributeCode().equals("outputLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("outputMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("outputMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
					else if (levelInfo.getAttributeCode().equals("crosspointLevel"))
					{
						minLevel = -100;
						maxLevel = 0;
						var out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
				break;
				// Every other class code reads its limits from the device and subscribes. A label
				// such as "[3*level*VirtualAudioProcessor]" (quoted) is unsubscribed first to
				// clear an earlier registration under it, then subscribed, and then the level is
				// read once.
				default :
					if (levelInfo.getAttributeCode().equals("level"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("maxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("minLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						var args = new Object[]{new Integer(myIndex), levelInfo.getAttributeCode(),"VirtualAudioProcessor"};
						var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "unsubscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "subscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
					else if (levelInfo.getAttributeCode().equals("inputLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("inputMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("inputMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
					}
					else if (levelInfo.getAttributeCode().equals("outputLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("outputMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("outputMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						var args = new Object[]{new Integer(myIndex), levelInfo.getAttributeCode(),"VirtualAudioProcessor"};
						var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "unsubscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "subscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
					else if (levelInfo.getAttributeCode().equals("channelLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("channelMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("channelMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						var args = new Object[]{new Integer(myIndex), levelInfo.getAttributeCode(),"VirtualAudioProcessor"};
						var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "unsubscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "subscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
					else if (levelInfo.getAttributeCode().equals("sourceLevel"))
					{
						var info = new BiampProtocolInfo(levelInfo);
						info.setAttributeCode("sourceMaxLevel");
						var out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						info.setAttributeCode("sourceMinLevel");
						out = BiampProtocolMachine.buildBiampMessage(info, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						var args = new Object[]{new Integer(myIndex), levelInfo.getAttributeCode(),"VirtualAudioProcessor"};
						var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "unsubscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "subscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
						out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}				
				break;
			}
		}

		// The state attribute is only read for the listed class codes. The default branch
		// subscribes unless the attribute is crosspointLevelState.
		if (stateInfo != null)
		{
			switch (cls)
			{
				case 1024 :
				case 1025 :
				case 1028 :
				case 1031 : {
					var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
					listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);					
				}
				break;
				case 1536 :
				case 1537 : {
					var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
					listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				}
				break;
				case 1538 : {
					var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
					listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				}
				break;
				default :
					if (stateInfo.getAttributeCode().equals("crosspointLevelState"))
					{
						var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
					}
					else
					{
						var args = new Object[]{new Integer(myIndex), stateInfo.getAttributeCode(),"VirtualAudioProcessor"};
						var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
						var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "unsubscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						out = BiampProtocolMachine.buildBiampMessage(stateInfo, "subscribe", format.format(args));
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
						out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
						listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);						
					}
				break;
			}
		}
	}

	/**
	 * Resends the last level even when unchanged, through the forced overload.
	 */
	public void processActualLevelValue()
	{
		updateActualLevelValue(actualValue, true);
	}
	
	private void updateActualLevelValue(int actualValue)
	{
		updateActualLevelValue(actualValue, false);
	}

	/**
	 * Without force, feedback is sent only on change; refresh and processActualLevelValue force
	 * it.
	 */
	private void updateActualLevelValue(int actualValue, boolean force)
	{
		if (this.actualValue != actualValue || force)
		{
			this.actualValue = actualValue;
			listener.sendAdvancedEventFeedback(new Integer(actualValue), CustomAdvancedEvent.ACTUAL_LEVEL_VALUE, myIndex);
		}
	}

	/**
	 * Each tick sends one more step while the component level, read from the base class on the
	 * 0..255 scale, has not reached its end. It pauses the timeline once that end is reached or
	 * the direction is STOP. Each step is computed from actualValue, so ramping advances only as
	 * fast as device replies update it.
	 */
	@Override
	public void handleTimelineEvent(Timeline tl)
	{
		if (tl.equals(ramping))
		{
			boolean rampingInuse = false;

			if (this.volume.equals(LevelRamp.UP))
			{
				// increment
				if (getAudioProcessorLevel() < MAX_AMX_LEVEL_VALUE)
				{
					rampingInuse = true;
					setAudioProcessorScaledLevel(getNextIncrementValue());
				}
			}
			else if (this.volume.equals(LevelRamp.DOWN))
			{
				if (getAudioProcessorLevel() > MIN_AMX_LEVEL_VALUE)
				{
					rampingInuse = true;
					setAudioProcessorScaledLevel(getNextDecrementValue());
				}
			}
			if (!rampingInuse)
			{
				stopRampingTimeline();
			}
		}
	}

	/**
	 * responseMsg holds the sent command text, and response the device reply, which must start
	 * with +OK or nothing is handled. Each configured descriptor is checked in turn, so
	 * descriptors sharing an instance tag can all be updated by one reply.
	 */
	@Override
	public void processResponse(ByteBuffer responseMsg, ByteBuffer response)
	{
		if (response.startsWith("+OK"))
		{
			// check if it is initial responses from alias request
			if (responseMsg.startsWith("SESSION") && responseMsg.indexof("get") > 0)
			{
				// The text inside the brackets must split into exactly three space-separated
				// tokens, and the second is taken as the class code for finalGetInitialized.
				if (responseMsg.indexof("alias") > 0)
				{
					var data = ParserHelper.getBoundByteBuffer(response, "[", "]");
					var tokens = new StringTokenizer(data.toString(), " ");
					if (tokens.countTokens() == 3)
					{
						tokens.nextToken(); // instanceTag
						String classID = tokens.nextToken(); // classCode
						finalGetInitialized(classID);
					}
				}
			}

			if (switcherInfo != null && responseMsg.startsWith(switcherInfo.getInstanceTag()))
			{
				if (responseMsg.indexof("set") > 0)
				{
					var output = 1;
					ByteBuffer t;
					var input = 1;
					// A match at index 0 is not needed: the message begins with the instance tag,
					// so the attribute can only appear later.
					if (responseMsg.indexof(switcherInfo.getAttributeCode()) > 0)
					{
						if (switcherInfo.getAttributeCode().equals("sourceSelection"))
						{
							// For a set, the value follows the command prefix. Cutting the length
							// of a bare set command plus one separator leaves the input for a
							// selector, or "output input" for a router.
							t = BiampProtocolMachine.buildBiampMessage(switcherInfo, "set");
							t = responseMsg.delete(t.length()+1);
							input = NumericUtil.atoi(t.toString());
							updateAudioProcessorInputOutput(input, new int[]{output});
						}
						else
						{
							t = BiampProtocolMachine.buildBiampMessage(switcherInfo, "set");
							t = responseMsg.delete(t.length()+1);
							var tokens = new StringTokenizer(t.toString(), " ");
							if (tokens.countTokens() == 2)
							{
								output = NumericUtil.ATOI(tokens.nextToken());
								input = NumericUtil.atoi(tokens.nextToken());
								updateAudioProcessorInputOutput(input, new int[]{output});
							}
						}
					}
				}
				else if (responseMsg.indexof("get") > 0)
				{
					var output = 1;
					ByteBuffer data;
					var input = 1;
					if (responseMsg.indexof(switcherInfo.getAttributeCode()) > 0)
					{
						if (switcherInfo.getAttributeCode().equals("sourceSelection"))
						{
							data = ParserHelper.getEndByteBuffer(response, " ");
							input = NumericUtil.atoi(data.toString());														
							updateAudioProcessorInputOutput(input, new int[]{output});
							switcherInfo.setInitialized(true);
						}
						else
						{
							// For a router get, the output comes from the command and the input
							// from the last field of the reply. The block counts as initialized
							// when the reply for output maxOutputs arrives, the last of the
							// per-output reads queued by getInitialized and poll.
							var t = BiampProtocolMachine.buildBiampMessage(switcherInfo, "get");
							t = responseMsg.delete(t.length()+1);
							output = NumericUtil.ATOI(t.toString());
							data = ParserHelper.getEndByteBuffer(response, " ");
							input = NumericUtil.atoi(data.toString());							
							updateAudioProcessorInputOutput(input, new int[]{output});
							if (output == maxOutputs)
							{
								switcherInfo.setInitialized(true);								
							}							
						}
					}
				}
				else if (responseMsg.indexof("subscribe") > 0)
				{
					switcherInfo.setRegisteredSubscription(true);
				}
			}

			if (levelInfo != null && responseMsg.startsWith(levelInfo.getInstanceTag()))
			{
				if (responseMsg.indexof("set") > 0)
				{
					var value = 0;
					int amxValue;
					ByteBuffer t;
					// A space before and a space or newline after the attribute keeps "level" from
					// matching inside "maxLevel". A get of maxLevel fails this test and falls
					// through to the branch that updates maxLevel.
					if (responseMsg.indexof(" " + levelInfo.getAttributeCode() + " ") > 0
							|| responseMsg.indexof(" " + levelInfo.getAttributeCode() + "\n") > 0)
					{
						t = BiampProtocolMachine.buildBiampMessage(levelInfo, "set");
						t = responseMsg.delete(t.length()+1);
						value = NumericUtil.atoi(t.toString());
						amxValue = RangeUtil.fnScaleRange(value, minLevel, maxLevel, MIN_AMX_LEVEL_VALUE,
								MAX_AMX_LEVEL_VALUE);
						updateAudioProcessorLevel(amxValue);
						updateActualLevelValue(value);
					}
				}
				else if (responseMsg.indexof("get") > 0)
				{
					ByteBuffer data;
					var value = 0;
					int amxValue;
					if (responseMsg.indexof(" " + levelInfo.getAttributeCode() + " ") > 0
							|| responseMsg.indexof(" " + levelInfo.getAttributeCode() + "\n") > 0)
					{
						// A level read completes initialization of the level descriptor. The last
						// field of the reply is scaled to 0..255 for the component and kept
						// unscaled as actualValue.
						levelInfo.setInitialized(true);
						data = ParserHelper.getEndByteBuffer(response, " ");
						value = NumericUtil.atoi(data.toString());
						amxValue = RangeUtil.fnScaleRange(value, minLevel, maxLevel, MIN_AMX_LEVEL_VALUE,
								MAX_AMX_LEVEL_VALUE);
						updateAudioProcessorLevel(amxValue);
						updateActualLevelValue(value);
					}
					else if (responseMsg.indexof("maxLevel") > 0 || responseMsg.indexof("MaxLevel") > 0)
					{
						// Also covers prefixed forms such as inputMaxLevel or channelMaxLevel. The
						// new limit applies only to later scaling; the current component level is
						// not rescaled.
						data = ParserHelper.getEndByteBuffer(response, " ");
						maxLevel = NumericUtil.atoi(data.toString());
					}
					else if (responseMsg.indexof("minLevel") > 0 || responseMsg.indexof("MinLevel") > 0)
					{
						data = ParserHelper.getEndByteBuffer(response, " ");
						minLevel = NumericUtil.atoi(data.toString());
					}
				}
				else if (responseMsg.indexof("subscribe") > 0)
				{
					levelInfo.setRegisteredSubscription(true);
				}
			}

			if (stateInfo != null && responseMsg.startsWith(stateInfo.getInstanceTag()))
			{
				if (responseMsg.indexof("set") > 0)
				{
					ByteBuffer t;
					boolean value = false;
					String stateText;
					if (responseMsg.indexof(" " + stateInfo.getAttributeCode() + " ") > 0
							|| responseMsg.indexof(" " + stateInfo.getAttributeCode() + "\n") > 0)
					{
						t = BiampProtocolMachine.buildBiampMessage(stateInfo, "set");
						t = responseMsg.delete(t.length()+1);
						// Anything other than "true", ignoring case and surrounding spaces, counts
						// as off.
						stateText = t.toString().trim();
						value = stateText.equalsIgnoreCase("true");
						updateAudioProcessorStateOn(value);
					}
				}
				else if (responseMsg.indexof("get") > 0)
				{
					ByteBuffer data;
					boolean value = false;
					if (responseMsg.indexof(" " + stateInfo.getAttributeCode() + " ") > 0
							|| responseMsg.indexof(" " + stateInfo.getAttributeCode() + "\n") > 0)
					{
						stateInfo.setInitialized(true);
						data = ParserHelper.getEndByteBuffer(response, " ");
						value = data.toString().equalsIgnoreCase("true");
						updateAudioProcessorStateOn(value);
					}
				}
				else if (responseMsg.indexof("subscribe") > 0)
				{
					stateInfo.setRegisteredSubscription(true);
				}				
			}
		}
	}

	/**
	 * Handles pushed updates under labels registered in finalGetInitialized or getInitialized.
	 * Matching "*attr*" picks out the label's attribute field, and the value is the text after the
	 * closing bracket, quote and space. Only a sourceSelection switcher is handled here, so router
	 * routes are read through repeated poll replies.
	 */
	@Override
	public void processSubscription(ByteBuffer msg)
	{
		ByteBuffer data;
		int amxValue;
		boolean value;
		
		if (switcherInfo != null)
		{
			if (msg.indexof(switcherInfo.getAttributeCode()) > 0)
			{
				var input = 1;
				if (switcherInfo.getAttributeCode().equals("sourceSelection"))
				{
					data = ParserHelper.getEndByteBuffer(msg, "]\" ");
					input = NumericUtil.atoi(data.toString());
					updateAudioProcessorInputOutput(input, new int[]{1});
				}
			}
		}

		if (levelInfo != null)
		{
			if (msg.indexof("*" + levelInfo.getAttributeCode() + "*") > 0)
			{
				data = ParserHelper.getEndByteBuffer(msg, "]\" ");
				int deviceLevel = NumericUtil.atoi(data.toString());
				amxValue = RangeUtil.fnScaleRange(deviceLevel, minLevel, maxLevel, MIN_AMX_LEVEL_VALUE, MAX_AMX_LEVEL_VALUE);
				updateAudioProcessorLevel(amxValue);
				updateActualLevelValue(deviceLevel);
			}
		}

		if (stateInfo != null)
		{
			if (msg.indexof("*" + stateInfo.getAttributeCode() + "*") > 0)
			{
				data = ParserHelper.getEndByteBuffer(msg, "]\" ");
				value = data.toString().equalsIgnoreCase("true");
				updateAudioProcessorStateOn(value);
			}
		}
	}

	/**
	 * Only descriptors without a registered subscription are polled, so subscribed blocks rely on
	 * pushed updates. A router gets one read per output, from 1 to maxOutputs.
	 */
	@Override
	public void poll()
	{
		if (switcherInfo != null && !switcherInfo.isRegisteredSubscription())
		{
			if (!switcherInfo.getAttributeCode().equals("sourceSelection"))
			{
				for (var output = 1; output <= maxOutputs; output++)
				{
					var t = new BiampProtocolInfo(switcherInfo);
					t.setIndex2(output);
					var out = BiampProtocolMachine.buildBiampMessage(t, "get");
					listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
				}				
			}
			else 
			{
				var out = BiampProtocolMachine.buildBiampMessage(switcherInfo, "get");
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
			}
		}

		if (levelInfo != null && !levelInfo.isRegisteredSubscription())
		{
			var out = BiampProtocolMachine.buildBiampMessage(levelInfo, "get");
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
		}

		if (stateInfo != null && !stateInfo.isRegisteredSubscription())
		{
			var out = BiampProtocolMachine.buildBiampMessage(stateInfo, "get");
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
		}
	}

	/**
	 * Starts initialization. A router is read per output, and a selector subscribes and then
	 * reads. Level and state blocks send an alias request instead, and the rest happens when its
	 * reply reaches finalGetInitialized; state sends its own alias only without a level
	 * descriptor, since finalGetInitialized covers both.
	 */
	@Override
	public void getInitialized()
	{
		if (switcherInfo != null)
		{
			if (!switcherInfo.getAttributeCode().equals("sourceSelection"))
			{
				for (var output = 1; output <= maxOutputs; output++)
				{
					var t = new BiampProtocolInfo(switcherInfo);
					t.setIndex2(output);
					var out = BiampProtocolMachine.buildBiampMessage(t, "get");
					listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				}
			}
			else
			{
				var args = new Object[]{new Integer(myIndex), switcherInfo.getAttributeCode(),"VirtualAudioProcessor"};
				var format = new MessageFormat("\"[{0}*{1}*{2}]\"");
				var out = BiampProtocolMachine.buildBiampMessage(switcherInfo, "unsubscribe", format.format(args));
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);	
				out = BiampProtocolMachine.buildBiampMessage(switcherInfo, "subscribe", format.format(args));
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
				out = BiampProtocolMachine.buildBiampMessage(switcherInfo, "get");
				listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
			}
		}

		if (levelInfo != null)
		{
			var out = BiampProtocolMachine.buildBiampAliasMessage(levelInfo);
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
		}

		if (levelInfo == null && stateInfo != null)
		{
			var out = BiampProtocolMachine.buildBiampAliasMessage(stateInfo);
			listener.processCommand(this, out, ProcessQueueType.POLL_QUEUE);
		}
	}

	/**
	 * True only when every activated descriptor has finished initialization; with nothing
	 * activated it returns true.
	 */
	@Override
	public boolean isInitialized()
	{
		if (levelInfo != null && !levelInfo.isInitialized())
		{
			return false;
		}

		if (stateInfo != null && !stateInfo.isInitialized())
		{
			return false;
		}

		if (switcherInfo != null && !switcherInfo.isInitialized())
		{
			return false;
		}		
		
		return true;
	}

	/**
	 * Clears the initialization and subscription flags so the next getInitialized and poll cycle
	 * sets them up again. The -1 fill makes any input reported afterwards differ from the stored
	 * one, so it raises a switch event.
	 */
	@Override
	public void reinitialize()
	{
		if (levelInfo != null)
		{
			levelInfo.setClassCode("");
			levelInfo.setInitialized(false);
			levelInfo.setRegisteredSubscription(false);
		}

		if (stateInfo != null)
		{
			stateInfo.setClassCode("");
			stateInfo.setInitialized(false);
			stateInfo.setRegisteredSubscription(false);
		}

		if (switcherInfo != null)
		{
			switcherInfo.setInitialized(false);
			switcherInfo.setRegisteredSubscription(false);
		}
		
		routerStatus = new int[maxOutputs];
		for (var x = 0; x < routerStatus.length; x++)
		{
			routerStatus[x] = -1;
		}		
	}

	/**
	 * Replays current state: forced actual-level feedback, then one switch event per output taken
	 * from routerStatus, including -1 entries after reinitialize.
	 */
	@Override
	public void refresh()
	{
		// update all event listeners
		super.refresh();

		// update internal variables such as actualValue
		if (levelInfo != null)
		{
			updateActualLevelValue(actualValue, true);
		}
		
		if (switcherInfo != null)
		{
			for (var x = 0; x < routerStatus.length; x++)			
			{
				var out = x+1;
				try
				{
					var event = (AudioProcessorComponentEvent) m_AudioProcessorComponentEventObjectPool.borrowObject(this, routerStatus[x], new int[] {out}, myIndex);
					processAudioProcessorSwitchEvent(event);
					m_AudioProcessorComponentEventObjectPool.returnObject(event);
				}
				catch (Exception e)
				{
				}				
			}
		}
	}

	/**
	 * The timeline is paused before it is dropped, so it stops calling handleTimelineEvent.
	 */
	@Override
	public void dispose()
	{
		stopRampingTimeline();
		this.ramping = null;
		this.levelInfo = null;
		this.stateInfo = null;
		this.switcherInfo = null;
		this.caller = null;
		this.listener = null;
	}

	@Override
	public int getIndex()
	{
		return myIndex;
	}

	/**
	 * Index-wide operations pass to caller unchanged.
	 */
	@Override
	public boolean addAudioProcessorComponent(int index, String audioProcessorAddress)
	{
		return caller.addAudioProcessorComponent(index, audioProcessorAddress);
	}

	@Override
	public boolean removeAudioProcessorComponent(int index)
	{
		return caller.removeAudioProcessorComponent(index);
	}

	@Override
	public boolean removeAudioProcessorComponent(String audioProcessorAddress)
	{
		return caller.removeAudioProcessorComponent(audioProcessorAddress);
	}

	@Override
	public void setAudioProcessorPreset(int preset)
	{
		caller.setAudioProcessorPreset(preset);
	}
}
