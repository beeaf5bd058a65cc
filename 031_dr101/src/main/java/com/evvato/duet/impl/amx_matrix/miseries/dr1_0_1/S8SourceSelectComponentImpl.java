package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;

/**
 * The source routed to the zone (SRC z s, 1-8; ?ZONE z asks for it). A source chosen by kind and
 * number (INPUT-CD,5) routes matrix source 5, and the kind is kept as that source's label for the
 * zone's status; a source never chosen by kind reports as Undefined. The matrix's link has no
 * privacy or keypad lock, so those send nothing and report off.
 */
public class S8SourceSelectComponentImpl extends SourceSelectComponentImpl implements IS8SourceSelectComponent
{
	private final MatrixAudioS8 m_module;
	/** The kind each matrix source (1-8) was last chosen as. */
	private final InputSourceSelect[] m_kinds = new InputSourceSelect[9];

	public S8SourceSelectComponentImpl(MatrixAudioS8 module)
	{
		super(module);
		m_module = module;
	}

	/** Routes a source (1-8) to the zone. */
	public void setInputSelect(int source)
	{
		if (source < 1 || source > 8)
		{
			m_module.log(MatrixAudioS8.ERROR, "source out of range: " + source);
			return;
		}
		m_module.send("SRC " + m_module.zone() + " " + source);
	}

	/** Routes the source (1-8) to the zone, labelled as the kind. */
	public void setInputSource(InputSourceSelect kind, int source)
	{
		if (source >= 1 && source <= 8)
		{
			m_kinds[source] = kind;
		}
		setInputSelect(source);
	}

	public void setInputSource(InputSourceSelectInfo info)
	{
		setInputSource(info.getInputSourceSelect(), info.getInputNumber());
	}

	/** The source the matrix reports routed to the zone, by number and by kind. */
	void updateSource(int source)
	{
		updateInputSelect(source);
		if (source >= 1 && source <= 8)
		{
			updateInputSource(m_kinds[source] == null ? S8InputSourceSelect.UNDEFINED : m_kinds[source], source);
		}
	}

	/** Asks the matrix for the zone's status and returns the source known so far. */
	public int getInputSelect()
	{
		m_module.send("?ZONE " + m_module.zone());
		return super.getInputSelect();
	}

	public void setPrivacyOn(boolean on)
	{
	}

	public boolean isPrivacyOn()
	{
		return false;
	}

	public void setKeypadLockOn(boolean on)
	{
	}

	public boolean isKeypadLockOn()
	{
		return false;
	}
}
