package com.evvato.duet.util.regexp.Samsung.QM85D.dr1_0_0;

/**
 * Title: DUET Framework
 * <p>
 * Description: This is the character iterator for RegularExpression.
 */

public interface CharacterIterator {
  /**
   * Gives RegularExpression its input text, addressed by character position.
   */
  abstract String substring(int start, int end);
  abstract String substring(int startIndex);
  abstract char charAt(int pos);
  abstract boolean isEnd(int pos);
}
