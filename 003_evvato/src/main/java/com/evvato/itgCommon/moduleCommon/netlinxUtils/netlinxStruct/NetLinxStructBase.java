package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import com.evvato.itgCommon.lang.text.StringUtils;

/**
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: N/A</li>
 * <li>Interfaces: N/A</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          The NetLinxStructBase class is a foundational class that provides
 *          common utility support for items that contribute to a Netlinx
 *          Structure message.
 *
 */
public class NetLinxStructBase {
  /**
   * Each entry pairs by index with the same position in unEscaped; the two arrays must stay the
   * same length and in the same order.
   */
  private final String escaped[] = { "&quot;", "&apos;", "&lt;", "&gt;", "&amp;" };
  private final String unEscaped[] = { "\"", "\'", "<", ">", "&" };

  /**
   * Instantiates a new NetLinx structure base.
   */
  public NetLinxStructBase() {
  }

  /**
   * Encode the provided string.
   *
   * @param data
   *          A String containing the string to be encoded.
   *
   * @return A String containing result of the encoding.
   */
  protected String encode(final String data) {
    // A blank or null input is returned unchanged, without escaping.
    if (StringUtils.isBlank(data)) {
      return data;
    }
    // "&" sits last in the list. If replaceEach works in a single pass, the ampersands it inserts
    // for the other entities are not escaped a second time.
    return StringUtils.replaceEach(data, unEscaped, escaped);
  }
}
