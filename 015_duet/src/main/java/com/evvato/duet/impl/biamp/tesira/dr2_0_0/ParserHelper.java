package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * Helper class designed to return only required contents of a device package
 * 
 * 
 */
public class ParserHelper
  {

    /**
     * Used to get a bounded section by two unique tokens
     * 
     * @param response the buffer to search
     * @param openToken the beginning token to search for
     * @param closeToken the ending token to search for
     * @return a buffer that contains only information located between the two
     *         tokens or an empty buffer
     */
    public final static ByteBuffer getBoundByteBuffer(
        ByteBuffer response,
        String openToken,
        String closeToken)
      {
        // An empty buffer, never null, is returned when the input is null or empty, or when either
        // token is missing.
        ByteBuffer rbb = new ByteBuffer();

        if ((response != null) && (response.length() > 0))
          {
            int start = response.indexof(openToken);
            if (start >= 0)
              {
                // Moves start past the open token so the token itself is not part of the result.
                start += openToken.length();
                // The search begins at the content start. A close token right after the open
                // token is therefore found there and gives an empty result.
                int end = response.indexof(closeToken, start);

                // An empty span or a missing close token (end is -1) leaves the result empty.
                if (start < end)
                  {
                    rbb = response.substring(start, end);
                  }
              }
          }
        return rbb;
      }

    /**
     * Used to get the end of a section starting with a unique token
     * 
     * @param response the buffer to search
     * @param key the token at which the search should begin
     * @return a buffer that contains only information located at the end of the
     *         buffer starting at the given token or an empty buffer
     */
    public final static ByteBuffer getEndByteBuffer(ByteBuffer response, String key)
      {
        // Returns everything after the first occurrence of key, or an empty buffer if key is
        // absent or nothing follows it.
        ByteBuffer rbb = new ByteBuffer();

        if ((response != null) && (response.length() > 0))
          {
            int start = response.indexof(key);
            if (start >= 0)
              {
                start += key.length();
                int end = response.length();

                if (start < end)
                  {
                    rbb = response.substring(start, end);
                  }
              }
          }
        return rbb;
      }

    /**
     * Used to get a bounded section by two unique tokens
     * 
     * @param response the String to search
     * @param openToken the beginning token to search for
     * @param closeToken the ending token to search for
     * @return a String that contains only information located between the two
     *         tokens or an empty String
     */
    static public final String getBoundString(
        String response,
        String openToken,
        String closeToken)
      {
        String rbb = "";

        if ((response != null) && (response.length() > 0))
          {
            // Same rules as getBoundByteBuffer, applied to a String. For example ("a[xy]b", "[",
            // "]") gives "xy", and "[]" gives "".
            int start = response.indexOf(openToken);
            if (start >= 0)
              {
                start += openToken.length();
                int end = response.indexOf(closeToken, start);

                if (start < end)
                  {
                    rbb = response.substring(start, end);
                  }
              }
          }
        return rbb;
      }

    /**
     * Used to get the end of a section starting with a unique token
     * 
     * @param response the String to search
     * @param key the token at which the search should begin
     * @return a String that contains only information located at the end of the
     *         String starting at the given token or an empty String
     */
    static public final String getEndString(String response, String key)
      {
        String rbb = "";

        if ((response != null) && (response.length() > 0))
          {
            // For example ("level 12", "level ") gives "12". Only the first match of key counts.
            int start = response.indexOf(key);
            if (start >= 0)
              {
                start += key.length();
                int end = response.length();

                if (start < end)
                  {
                    rbb = response.substring(start, end);
                  }
              }
          }
        return rbb;
      }

  }
