package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

import com.evvato.itgCommon.lang.ObjectRef;

/**
 * A value that encodes and decodes itself in the binary marshalling format, at the position
 * rPos of the buffer rBuffer; rPos moves past what was read or written.
 */
public interface IStruct
{
	public int binaryEncode(ObjectRef rBuffer, ObjectRef rPos);

	public int binaryDecode(ObjectRef rBuffer, ObjectRef rPos);
}
