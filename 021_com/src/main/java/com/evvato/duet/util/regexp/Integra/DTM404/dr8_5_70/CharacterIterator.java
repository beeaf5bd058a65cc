package com.evvato.duet.util.regexp.Integra.DTM404.dr8_5_70;

/**
 * The CharacterIterator interface presents an abstraction for a
 * sequence of characters which makes up the input for a regular
 * expression match operation.  The CharacterIterator is used as
 * the input source for most RE matching operations because it
 * allows a generic way of representing input and it allows the
 * CharacterIterator interface to be implemented such that the
 * regular expression pattern matching operation can communicate
 * directly with the input source, be it a simple String, a
 * character array, a file, or an arbitrary piece of code capable
 * of receiving a stream of characters.
 */

public interface CharacterIterator
{
  /** Returns a String containing the character data between
   *  the first character position and the second.  The first
   *  parameter is an inclusive offset and the second parameter
   *  is an exclusive offset, both relative to the start of
   *  input.
   *
   *  @param beginIndex An inclusive offset into input at
   *                    which the substring to be extracted
   *                    begins.
   *  @param endIndex   An exclusive offset into input at which
   *                    the substring segment to be extracted
   *                    ends.
   *  @return           A String containing the data from
   *                    offset beginIndex to one character
   *                    before endIndex.
   */

  public abstract String substring(int beginIndex, int endIndex);

  /** Returns a String containing the character data from the
   *  character offset provided to the end of the input.
   *
   *  @param beginIndex The inclusive start position from which
   *                    to collect characters from the input.
   *  @return           A String containing the data from
   *                    beginIndex until the end of the input.
   */
   
  public abstract String substring(int beginIndex);
  
  /** Retrieves the character at the indicated offset relative
   *  to the start of the input.
   *
   *  @param pos  An offset to retrieve the character at. 0 is
   *              the start of input.
   *  @return     The character at the indicated offset.
   */
   
  public abstract char charAt(int pos);
  
  /** Tests whether the offset indicated represents the end of
   *  the input, which is the character just after the input.
   *
   *  @return <code>true</code> if <code>pos</code> is
   *          outside of the input, otherwise
   *          <code>false</code>.
   */
   
  public abstract boolean isEnd(int pos);
}
