/*
 * Builds Tesira command text as ByteBuffers from a BiampProtocolInfo. The core overload joins the
 * instance tag, the command, the attribute code and any positive indexes with spaces. The other
 * overloads take that text and add one trailing argument.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

import java.text.MessageFormat;

/**
 * Generic Tesira Protocol Machine
 * 
 * 
 */
public class BiampProtocolMachine
  {

    /**
     * For a tag Mixer1 this yields SESSION get alias "Mixer1"; the quotes come from
     * BiampProtocolInfo.
     */
    public static ByteBuffer buildBiampAliasMessage(BiampProtocolInfo info)
      {
        Object[] args = new Object[] { info.getInstanceTag() };
        MessageFormat mf = new MessageFormat("SESSION get alias {0}");
        return new ByteBuffer(mf.format(args));
      }

    public static ByteBuffer buildBiampMessage(BiampProtocolInfo info, String command)
      {
        Object[] args = null;
        MessageFormat mf = null;
        // Indexes are passed as plain text, so MessageFormat adds no locale grouping such as
        // 1,000.
        if ((info.getIndex1() > 0) && (info.getIndex2() > 0))
          {
            args = new Object[]
              { info.getInstanceTag(), command, info.getAttributeCode(), Integer.toString(info.getIndex1()),
                Integer.toString(info.getIndex2()) };
            mf = new MessageFormat("{0} {1} {2} {3} {4}");
          }
        else if ((info.getIndex1() > 0) && (info.getIndex2() == 0))
          {
            args = new Object[]
              { info.getInstanceTag(), command, info.getAttributeCode(), Integer.toString(info.getIndex1()) };
            mf = new MessageFormat("{0} {1} {2} {3}");
          }
        else if ((info.getIndex1() == 0) && (info.getIndex2() > 0))
          {
            args = new Object[]
              { info.getInstanceTag(), command, info.getAttributeCode(), Integer.toString(info.getIndex2()) };
            mf = new MessageFormat("{0} {1} {2} {3}");
          }
        else
          {
            args = new Object[]
              { info.getInstanceTag(), command, info.getAttributeCode() };
            mf = new MessageFormat("{0} {1} {2}");
          }

        return new ByteBuffer(mf.format(args));
      }

    /**
     * Appends arg after one space to the core text, for example "Level1" set label 1 Mic.
     */
    public static ByteBuffer buildBiampMessage(BiampProtocolInfo info, String command, String arg)
      {
        Object[] args = new Object[]
          { buildBiampMessage(info, command).toString(), arg };
        MessageFormat mf = new MessageFormat("{0} {1}");
        return new ByteBuffer(mf.format(args));
      }

    /**
     * Integer.toString keeps a negative value such as -12 as plain text, giving "Level1" set level
     * 1 -12.
     */
    public static ByteBuffer buildBiampMessage(BiampProtocolInfo info, String command, int arg)
      {
        Object[] args = new Object[]
          { buildBiampMessage(info, command).toString(), Integer.toString(arg) };
        MessageFormat mf = new MessageFormat("{0} {1}");
        return new ByteBuffer(mf.format(args));
      }

    /**
     * The Boolean is formatted through its string form, so the text ends in true or false.
     */
    public static ByteBuffer buildBiampMessage(BiampProtocolInfo info, String command, boolean arg)
      {
        Object[] args = new Object[]
          { buildBiampMessage(info, command).toString(), new Boolean(arg) };

        MessageFormat mf = new MessageFormat("{0} {1}");
        return new ByteBuffer(mf.format(args));
      }

  }
