/*
 * Pairs a ByteBuffer message with the IMainProcessListener that sent it, so the sender travels
 * with the message text it produced.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

public class BiampOutgoingMessage
  {
    private IMainProcessListener sender = null;
    private ByteBuffer msg = null;
    
    public BiampOutgoingMessage()
      {
        msg = new ByteBuffer();
      }
    
    public BiampOutgoingMessage(IMainProcessListener sender, ByteBuffer msg)
      {
        this.sender = sender;
        this.msg = msg;
      }
    
    public ByteBuffer getMsg()
        {
          return msg;
        }
    
    public IMainProcessListener getSender()
      {
        return sender;
      }
    
    /**
     * Assigns a new empty buffer rather than emptying the old one, so a buffer already handed out
     * by getMsg keeps its content.
     */
    public void clear()
      {
        msg = new ByteBuffer();
        sender = null;
      }
  }
