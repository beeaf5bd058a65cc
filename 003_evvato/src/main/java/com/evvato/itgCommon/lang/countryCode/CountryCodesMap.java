/*
 * Builds three lookup tables that find the same CountryCode record by its two-letter code, its
 * three-letter code or its number. Each record is declared once in a private list whose
 * initializer adds the records one by one. A static block then walks that list and puts each
 * record into all three maps. Everything happens during class initialization, and the field must
 * come before the block in the source so the list is complete when the block reads it. The class
 * declares no methods, so the three protected maps are the only way it exposes the table.
 */
package com.evvato.itgCommon.lang.countryCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state is static and filled once when the class is first initialized, so no instance is ever
 * needed to use the tables. Nothing in this class writes to the maps after the static block has
 * run.
 */
public class CountryCodesMap {
    /**
     * Keyed by the string getAlpha2 returns, with the CountryCode itself as the value. HashMap
     * compares keys with String.equals, so the match is case-sensitive: get("US") finds the United
     * States entry, while get("us") returns null. The final modifier only fixes the reference. The
     * map's contents can still be changed by subclasses or by classes in this package, because the
     * field is protected.
     */
    protected static final Map alpha2Map = new HashMap();
    /**
     * Keyed by the string getAlpha3 returns. Like the alpha-2 map it is case-sensitive, so
     * get("USA") finds an entry and get("usa") returns null.
     */
    protected static final Map alpha3Map = new HashMap();
    /**
     * The keys are strings, not Integers. Each one is the plain decimal text of the int from
     * getNumeric, so a caller holding an int must convert it the same way before looking it up.
     */
    protected static final Map numericMap = new HashMap();

    /**
     * Built with double-brace initialization: an anonymous ArrayList subclass whose instance
     * initializer calls add once per country. There are 250 add calls, and the list keeps them in
     * that order. The list is private, and only the static block below reads it. It uses a raw
     * type, so each element comes back as Object and must be cast.
     */
    private static final List countryCodes =
            new ArrayList() {{
                // The order of entries matters only where two of them share a key. The map keeps
                // whichever entry is put last. None of the three maps is affected, because the
                // letter codes and numeric codes in this list are all distinct.
                add(new CountryCode("Andorra", "AD", "AND", 20));
                // The same object goes into all three maps. Here alpha2Map.get("AE"),
                // alpha3Map.get("ARE") and numericMap.get("784") all return this one instance.
                add(new CountryCode("United Arab Emirates", "AE", "ARE", 784));
                // The numeric key for this entry is String.valueOf(4), which is "4". A lookup with
                // a zero-padded string such as "004" therefore finds nothing, and the same holds
                // for every number below 100.
                add(new CountryCode("Afghanistan", "AF", "AFG", 4));
                add(new CountryCode("Antigua and Barbuda", "AG", "ATG", 28));
                add(new CountryCode("Anguilla", "AI", "AIA", 660));
                add(new CountryCode("Albania", "AL", "ALB", 8));
                add(new CountryCode("Armenia", "AM", "ARM", 51));
                add(new CountryCode("Netherlands Antilles", "AN", "ANT", 530));
                add(new CountryCode("Angola", "AO", "AGO", 24));
                add(new CountryCode("Antarctica", "AQ", "ATA", 10));
                add(new CountryCode("Argentina", "AR", "ARG", 32));
                // Numeric 16 belongs to this entry alone.
                add(new CountryCode("American Samoa", "AS", "ASM", 16));
                add(new CountryCode("Austria", "AT", "AUT", 40));
                add(new CountryCode("Australia", "AU", "AUS", 36));
                add(new CountryCode("Aruba", "AW", "ABW", 533));
                add(new CountryCode("?land Islands", "AX", "ALA", 248));
                add(new CountryCode("Azerbaijan", "AZ", "AZE", 31));
                add(new CountryCode("Bosnia and Herzegovina", "BA", "BIH", 70));
                add(new CountryCode("Barbados", "BB", "BRB", 52));
                add(new CountryCode("Bangladesh", "BD", "BGD", 50));
                add(new CountryCode("Belgium", "BE", "BEL", 56));
                add(new CountryCode("Burkina Faso", "BF", "BFA", 854));
                add(new CountryCode("Bulgaria", "BG", "BGR", 100));
                add(new CountryCode("Bahrain", "BH", "BHR", 48));
                add(new CountryCode("Burundi", "BI", "BDI", 108));
                add(new CountryCode("Benin", "BJ", "BEN", 204));
                // This name is written with a literal non-ASCII character. How it reads at run
                // time depends on the encoding javac uses for the source file, unlike the escaped
                // names elsewhere in the list.
                add(new CountryCode("Saint Barthélemy", "BL", "BLM", 652));
                add(new CountryCode("Bermuda", "BM", "BMU", 60));
                add(new CountryCode("Brunei Darussalam", "BN", "BRN", 96));
                add(new CountryCode("Plurinational State of Bolivia", "BO", "BOL", 68));
                add(new CountryCode("Bonaire, Sint Eustatius and Saba", "BQ", "BES", 535));
                add(new CountryCode("Brazil", "BR", "BRA", 76));
                add(new CountryCode("Bahamas", "BS", "BHS", 44));
                add(new CountryCode("Bhutan", "BT", "BTN", 64));
                add(new CountryCode("Bouvet Island", "BV", "BVT", 74));
                add(new CountryCode("Botswana", "BW", "BWA", 72));
                add(new CountryCode("Belarus", "BY", "BLR", 112));
                add(new CountryCode("Belize", "BZ", "BLZ", 84));
                add(new CountryCode("Canada", "CA", "CAN", 124));
                add(new CountryCode("Cocos Islands", "CC", "CCK", 166));
                add(new CountryCode("The Democratic Republic of the Congo", "CD", "COD", 180));
                add(new CountryCode("Central African Republic", "CF", "CAF", 140));
                add(new CountryCode("Congo", "CG", "COG", 178));
                add(new CountryCode("Switzerland", "CH", "CHE", 756));
                // Inside a double-quoted string the escape \' yields a plain apostrophe, so the
                // stored name has no backslash. The same holds for the other names written this
                // way.
                add(new CountryCode("Côte d\'Ivoire", "CI", "CIV", 384));
                add(new CountryCode("Cook Islands", "CK", "COK", 184));
                add(new CountryCode("Chile", "CL", "CHL", 152));
                add(new CountryCode("Cameroon", "CM", "CMR", 120));
                add(new CountryCode("China", "CN", "CHN", 156));
                add(new CountryCode("Colombia", "CO", "COL", 170));
                add(new CountryCode("Costa Rica", "CR", "CRI", 188));
                add(new CountryCode("Cuba", "CU", "CUB", 192));
                add(new CountryCode("Cape Verde", "CV", "CPV", 132));
                // The compiler turns Unicode escapes into characters before it parses the source.
                // This name therefore comes out the same whatever encoding the file is read with.
                add(new CountryCode("Cura\u00E7ao", "CW", "CUW", 531));
                add(new CountryCode("Christmas Island", "CX", "CXR", 162));
                add(new CountryCode("Cyprus", "CY", "CYP", 196));
                add(new CountryCode("Czech Republic", "CZ", "CZE", 203));
                add(new CountryCode("Germany", "DE", "DEU", 276));
                add(new CountryCode("Djibouti", "DJ", "DJI", 262));
                add(new CountryCode("Denmark", "DK", "DNK", 208));
                add(new CountryCode("Dominica", "DM", "DMA", 212));
                add(new CountryCode("Dominican Republic", "DO", "DOM", 214));
                add(new CountryCode("Algeria", "DZ", "DZA", 12));
                add(new CountryCode("Ecuador", "EC", "ECU", 218));
                add(new CountryCode("Estonia", "EE", "EST", 233));
                add(new CountryCode("Egypt", "EG", "EGY", 818));
                add(new CountryCode("Western Sahara", "EH", "ESH", 732));
                add(new CountryCode("Eritrea", "ER", "ERI", 232));
                add(new CountryCode("Spain", "ES", "ESP", 724));
                add(new CountryCode("Ethiopia", "ET", "ETH", 231));
                add(new CountryCode("Finland", "FI", "FIN", 246));
                add(new CountryCode("Fiji", "FJ", "FJI", 242));
                add(new CountryCode("Falkland Islands", "FK", "FLK", 238));
                add(new CountryCode("Federated States of Micronesia", "FM", "FSM", 583));
                add(new CountryCode("Faroe Islands", "FO", "FRO", 234));
                add(new CountryCode("France", "FR", "FRA", 250));
                add(new CountryCode("Gabon", "GA", "GAB", 266));
                // A worked lookup: alpha2Map.get("GB"), alpha3Map.get("GBR") and
                // numericMap.get("826") each return this entry.
                add(new CountryCode("United Kingdom", "GB", "GBR", 826));
                add(new CountryCode("Grenada", "GD", "GRD", 308));
                add(new CountryCode("Georgia", "GE", "GEO", 268));
                add(new CountryCode("French Guiana", "GF", "GUF", 254));
                add(new CountryCode("Guemsey", "GG", "GGY", 831));
                add(new CountryCode("Ghana", "GH", "GHA", 288));
                add(new CountryCode("Gibraltar", "GI", "GIB", 292));
                add(new CountryCode("Greenland", "GL", "GRL", 304));
                add(new CountryCode("Gambia", "GM", "GMB", 270));
                add(new CountryCode("Guinea", "GN", "GIN", 324));
                add(new CountryCode("Guadeloupe", "GP", "GLP", 312));
                add(new CountryCode("Equatorial Guinea", "GQ", "GNQ", 226));
                add(new CountryCode("Greece", "GR", "GRC", 300));
                add(new CountryCode("South Georgia and the South Sandwich Islands", "GS", "SGS", 239));
                add(new CountryCode("Guatemala", "GT", "GTM", 320));
                add(new CountryCode("Guam", "GU", "GUM", 316));
                add(new CountryCode("Guinea-Bissau", "GW", "GNB", 624));
                add(new CountryCode("Guyana", "GY", "GUY", 328));
                add(new CountryCode("Hong Kong", "HK", "HKG", 344));
                add(new CountryCode("Heard Island and McDonald Islands", "HM", "HMD", 334));
                add(new CountryCode("Honduras", "HN", "HND", 340));
                add(new CountryCode("Croatia", "HR", "HRV", 191));
                add(new CountryCode("Haiti", "HT", "HTI", 332));
                add(new CountryCode("Hungary", "HU", "HUN", 348));
                add(new CountryCode("Indonesia", "ID", "IDN", 360));
                add(new CountryCode("Ireland", "IE", "IRL", 372));
                add(new CountryCode("Israel", "IL", "ISR", 376));
                add(new CountryCode("Isle of Man", "IM", "IMN", 833));
                add(new CountryCode("India", "IN", "IND", 356));
                add(new CountryCode("British Indian Ocean Territory", "IO", "IOT", 86));
                add(new CountryCode("Iraq", "IQ", "IRQ", 368));
                add(new CountryCode("Islamic Republic of Iran", "IR", "IRN", 364));
                add(new CountryCode("Iceland", "IS", "ISL", 352));
                add(new CountryCode("Italy", "IT", "ITA", 380));
                add(new CountryCode("Jersey", "JE", "JEY", 832));
                add(new CountryCode("Jamaica", "JM", "JAM", 388));
                add(new CountryCode("Jordan", "JO", "JOR", 400));
                add(new CountryCode("Japan", "JP", "JPN", 392));
                add(new CountryCode("Kenya", "KE", "KEN", 404));
                add(new CountryCode("Kyrgyzstan", "KG", "KGZ", 417));
                add(new CountryCode("Cambodia", "KH", "KHM", 116));
                add(new CountryCode("Kiribati", "KI", "KIR", 296));
                add(new CountryCode("Comoros", "KM", "COM", 174));
                add(new CountryCode("Saint Kitts and Nevis", "KN", "KNA", 659));
                add(new CountryCode("Democratic People\'s Republic of Korea", "KP", "PRK", 408));
                add(new CountryCode("Republic of Korea", "KR", "KOR", 410));
                add(new CountryCode("Kuwait", "KW", "KWT", 414));
                add(new CountryCode("Cayman Islands", "KY", "CYM", 136));
                add(new CountryCode("Kazakhstan", "KZ", "KAZ", 398));
                add(new CountryCode("Lao People\'s Democratic Republic", "LA", "LAO", 418));
                add(new CountryCode("Lebanon", "LB", "LBN", 422));
                add(new CountryCode("Saint Lucia", "LC", "LCA", 662));
                add(new CountryCode("Liechtenstein", "LI", "LIE", 438));
                add(new CountryCode("Sri Lanka", "LK", "LKA", 144));
                add(new CountryCode("Liberia", "LR", "LBR", 430));
                add(new CountryCode("Lesotho", "LS", "LSO", 426));
                add(new CountryCode("Lithuania", "LT", "LTU", 440));
                add(new CountryCode("Luxembourg", "LU", "LUX", 442));
                add(new CountryCode("Latvia", "LV", "LVA", 428));
                add(new CountryCode("Libya", "LY", "LBY", 434));
                add(new CountryCode("Morocco", "MA", "MAR", 504));
                add(new CountryCode("Monaco", "MC", "MCO", 492));
                add(new CountryCode("Republic of Moldova", "MD", "MDA", 498));
                add(new CountryCode("Montenegro", "ME", "MNE", 499));
                add(new CountryCode("Saint Martin", "MF", "MAF", 663));
                add(new CountryCode("Madagascar", "MG", "MDG", 450));
                add(new CountryCode("Marshall Islands", "MH", "MHL", 584));
                add(new CountryCode("The former Yugoslav Republic of Macedonia", "MK", "MKD", 807));
                add(new CountryCode("Mali", "ML", "MLI", 466));
                add(new CountryCode("Myanmar", "MM", "MMR", 104));
                add(new CountryCode("Mongolia", "MN", "MNG", 496));
                add(new CountryCode("Macao", "MO", "MAC", 446));
                add(new CountryCode("Northern Mariana Islands", "MP", "MNP", 580));
                add(new CountryCode("Martinique", "MQ", "MTQ", 474));
                add(new CountryCode("Mauritania", "MR", "MRT", 478));
                add(new CountryCode("Montserrat", "MS", "MSR", 500));
                add(new CountryCode("Malta", "MT", "MLT", 470));
                add(new CountryCode("Mauritius", "MU", "MUS", 480));
                add(new CountryCode("Maldives", "MV", "MDV", 462));
                add(new CountryCode("Malawi", "MW", "MWI", 454));
                add(new CountryCode("Mexico", "MX", "MEX", 484));
                add(new CountryCode("Malaysia", "MY", "MYS", 458));
                add(new CountryCode("Mozambique", "MZ", "MOZ", 508));
                add(new CountryCode("Namibia", "NA", "NAM", 516));
                add(new CountryCode("New Caledonia", "NC", "NCL", 540));
                add(new CountryCode("Niger", "NE", "NER", 562));
                add(new CountryCode("Norfolk Island", "NF", "NFK", 574));
                add(new CountryCode("Nigeria", "NG", "NGA", 566));
                add(new CountryCode("Nicaragua", "NI", "NIC", 558));
                add(new CountryCode("Netherlands", "NL", "NLD", 528));
                add(new CountryCode("Norway", "NO", "NOR", 578));
                add(new CountryCode("Nepal", "NP", "NPL", 524));
                add(new CountryCode("Nauru", "NR", "NRU", 520));
                add(new CountryCode("Niue", "NU", "NIU", 570));
                add(new CountryCode("New Zealand", "NZ", "NZL", 554));
                add(new CountryCode("Oman", "OM", "OMN", 512));
                add(new CountryCode("Panama", "PA", "PAN", 591));
                add(new CountryCode("Peru", "PE", "PER", 604));
                add(new CountryCode("French Polynesia", "PF", "PYF", 258));
                add(new CountryCode("Papua New Guinea", "PG", "PNG", 598));
                add(new CountryCode("Philippines", "PH", "PHL", 608));
                add(new CountryCode("Pakistan", "PK", "PAK", 586));
                add(new CountryCode("Poland", "PL", "POL", 616));
                add(new CountryCode("Saint Pierre and Miquelon", "PM", "SPM", 666));
                add(new CountryCode("Pitcairn", "PN", "PCN", 612));
                add(new CountryCode("Puerto Rico", "PR", "PRI", 630));
                add(new CountryCode("Occupied Palestinian Territory", "PS", "PSE", 275));
                add(new CountryCode("Portugal", "PT", "PRT", 620));
                add(new CountryCode("Palau", "PW", "PLW", 585));
                add(new CountryCode("Paraguay", "PY", "PRY", 600));
                add(new CountryCode("Qatar", "QA", "QAT", 634));
                add(new CountryCode("R\u00E9union", "RE", "REU", 638));
                add(new CountryCode("Romania", "RO", "ROU", 642));
                add(new CountryCode("Serbia", "RS", "SRB", 688));
                add(new CountryCode("Russian Federation", "RU", "RUS", 643));
                add(new CountryCode("Rwanda", "RW", "RWA", 646));
                add(new CountryCode("Saudi Arabia", "SA", "SAU", 682));
                add(new CountryCode("Solomon Islands", "SB", "SLB", 90));
                add(new CountryCode("Seychelles", "SC", "SYC", 690));
                add(new CountryCode("Sudan", "SD", "SDN", 729));
                add(new CountryCode("Sweden", "SE", "SWE", 752));
                add(new CountryCode("Singapore", "SG", "SGP", 702));
                add(new CountryCode("Saint Helena, Ascension and Tristan da Cunha", "SH", "SHN", 654));
                add(new CountryCode("Slovenia", "SI", "SVN", 705));
                add(new CountryCode("Svalbard and Jan Mayen", "SJ", "SJM", 744));
                add(new CountryCode("Slovakia", "SK", "SVK", 703));
                add(new CountryCode("Sierra Leone", "SL", "SLE", 694));
                add(new CountryCode("San Marino", "SM", "SMR", 674));
                add(new CountryCode("Senegal", "SN", "SEN", 686));
                add(new CountryCode("Somalia", "SO", "SOM", 706));
                add(new CountryCode("Suriname", "SR", "SUR", 740));
                add(new CountryCode("South Sudan", "SS", "SSD", 728));
                add(new CountryCode("Sao Tome and Principe", "ST", "STP", 678));
                add(new CountryCode("El Salvador", "SV", "SLV", 222));
                add(new CountryCode("Sint Maarten", "SX", "SXM", 534));
                add(new CountryCode("Syrian Arab Republic", "SY", "SYR", 760));
                add(new CountryCode("Swaziland", "SZ", "SWZ", 748));
                add(new CountryCode("Turks and Caicos Islands", "TC", "TCA", 796));
                add(new CountryCode("Chad", "TD", "TCD", 148));
                add(new CountryCode("French Southern Territories", "TF", "ATF", 260));
                add(new CountryCode("Togo", "TG", "TGO", 768));
                add(new CountryCode("Thailand", "TH", "THA", 764));
                add(new CountryCode("Tajikistan", "TJ", "TJK", 762));
                add(new CountryCode("Tokelau", "TK", "TKL", 772));
                add(new CountryCode("Timor-Leste", "TL", "TLS", 626));
                add(new CountryCode("Turkmenistan", "TM", "TKM", 795));
                add(new CountryCode("Tunisia", "TN", "TUN", 788));
                add(new CountryCode("Tonga", "TO", "TON", 776));
                add(new CountryCode("Turkey", "TR", "TUR", 792));
                add(new CountryCode("Trinidad and Tobago", "TT", "TTO", 780));
                add(new CountryCode("Tuvalu", "TV", "TUV", 798));
                add(new CountryCode("Taiwan, Province of China", "TW", "TWN", 158));
                add(new CountryCode("United Republic of Tanzania", "TZ", "TZA", 834));
                add(new CountryCode("Ukraine", "UA", "UKR", 804));
                add(new CountryCode("Uganda", "UG", "UGA", 800));
                add(new CountryCode("United States Minor Outlying Islands", "UM", "UMI", 581));
                // Because one instance is shared across the maps, alpha2Map.get("US") ==
                // alpha3Map.get("USA") is true by reference. It also equals numericMap.get("840").
                add(new CountryCode("United States", "US", "USA", 840));
                add(new CountryCode("Uruguay", "UY", "URY", 858));
                add(new CountryCode("Uzbekistan", "UZ", "UZB", 860));
                add(new CountryCode("Holy See", "VA", "VAT", 336));
                add(new CountryCode("Saint Vincent and the Grenadines", "VC", "VCT", 670));
                add(new CountryCode("Bolivarian Republic of Venezuela", "VE", "VEN", 862));
                add(new CountryCode("British Virgin Islands", "VG", "VGB", 92));
                add(new CountryCode("Virgin Islands, U.S.", "VI", "VIR", 850));
                add(new CountryCode("Viet Nam", "VN", "VNM", 704));
                add(new CountryCode("Vanuatu", "VU", "VUT", 548));
                add(new CountryCode("Wallis and Futuna", "WF", "WLF", 876));
                add(new CountryCode("Samoa", "WS", "WSM", 882));
                add(new CountryCode("Yemen", "YE", "YEM", 887));
                add(new CountryCode("Mayotte", "YT", "MYT", 175));
                add(new CountryCode("South Africa", "ZA", "ZAF", 710));
                add(new CountryCode("Zambia", "ZM", "ZMB", 894));
                // Last add in the instance initializer. The initializer returns only after this
                // call, and the finished list is then assigned to countryCodes. Only after that
                // does the static block below run.
                add(new CountryCode("Zimbabwe", "ZW", "ZWE", 716));
            }};

    // Index every country by its alpha-2, alpha-3 and numeric code
    static {
        // Java runs static field initializers and static blocks in source order. If this block sat
        // above the countryCodes declaration, the field would still be null here. The iterator
        // call would then throw NullPointerException, and class initialization would fail with
        // ExceptionInInitializerError.
        for (final Iterator iterator = countryCodes.iterator(); iterator.hasNext(); ) {
            // The cast is needed because the raw list returns Object. Any element that was not a
            // CountryCode would throw ClassCastException here, during class initialization.
            final CountryCode cc = (CountryCode) iterator.next();
            // HashMap.put replaces any value already stored under an equal key. If two entries had
            // the same key, the one added later would win in that map alone, and the other two
            // maps would be unaffected.
            alpha2Map.put(cc.getAlpha2(), cc);
            alpha3Map.put(cc.getAlpha3(), cc);
            // String.valueOf turns the int into its shortest decimal text with no padding. For
            // example, 840 becomes "840" and 20 becomes "20", and these strings are the exact keys
            // callers must use.
            numericMap.put(String.valueOf(cc.getNumeric()), cc);
        }
    }
}
