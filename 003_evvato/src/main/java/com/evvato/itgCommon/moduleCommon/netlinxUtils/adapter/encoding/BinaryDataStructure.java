/*
 * Buffer whose encoded form is its accumulated bytes wrapped by the encoder's structure encoding,
 * so structures can nest.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding;

public class BinaryDataStructure extends BinaryDataBuffer {

    @Override
    public byte[] encode(){

        return BinaryDataEncoder.encodeStructure(_buffer);
    }

    /**
     * A null struct is skipped.
     */
    public void putStructure(BinaryDataStructure struct){

        this.putBinaryDataBuffer(struct);
    }
}
