package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;

/**
 * The source routed to the zone (SRC z s, 1-8; ?ZONE z asks for it). The matrix's link has no
 * privacy or keypad lock, so those send nothing and report off.
 */
public class S8SourceSelectComponentImpl extends SourceSelectComponentImpl implements IS8SourceSelectComponent
{
	private final MatrixAudioS8 m_module;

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
