/*
 * Defines this receiver's surround modes as fixed, shared singleton values of a SurroundMode
 * subclass, and publishes them in one read-only list. Each value is built once, during class
 * initialization, from a string that matches its field name. The list holds the 50 mode constants
 * in declaration order, followed by the base class's INVALID value, so code that walks it sees 51
 * entries with INVALID last. Adding a mode takes two edits: a new constant and a new entry in the
 * list. Without the second, the mode exists but is missing from the list.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SurroundMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Instances act as enum-like constants. Callers refer to the static fields below rather than
 * constructing values, so the values that exist are the ones created here plus any made by
 * subclasses or same-package code.
 */
public class OnkyoTXNR616SurroundModeTSE extends SurroundMode
{
   /**
    * Protected so that outside code cannot create new modes; only this class, its subclasses and
    * classes in this package can call it.
    */
   protected OnkyoTXNR616SurroundModeTSE(String tse)
   {
      // Hands the mode string unchanged to the SurroundMode constructor; this class adds no state
      // of its own.
      super(tse);
   }

   /**
    * Each constant is built from a string equal to its own field name, for example STEREO from
    * "STEREO". Keep that pairing when adding constants so field names and mode strings stay
    * aligned.
    */
   public static final OnkyoTXNR616SurroundModeTSE STEREO                      = new OnkyoTXNR616SurroundModeTSE("STEREO");
   public static final OnkyoTXNR616SurroundModeTSE DIRECT                      = new OnkyoTXNR616SurroundModeTSE("DIRECT");
   public static final OnkyoTXNR616SurroundModeTSE SURROUND                    = new OnkyoTXNR616SurroundModeTSE("SURROUND");
   public static final OnkyoTXNR616SurroundModeTSE FILM                        = new OnkyoTXNR616SurroundModeTSE("FILM");
   public static final OnkyoTXNR616SurroundModeTSE THX                         = new OnkyoTXNR616SurroundModeTSE("THX");
   public static final OnkyoTXNR616SurroundModeTSE ACTION                      = new OnkyoTXNR616SurroundModeTSE("ACTION");
   public static final OnkyoTXNR616SurroundModeTSE MUSICAL                     = new OnkyoTXNR616SurroundModeTSE("MUSICAL");
   public static final OnkyoTXNR616SurroundModeTSE ORCHESTRA                   = new OnkyoTXNR616SurroundModeTSE("ORCHESTRA");
   public static final OnkyoTXNR616SurroundModeTSE UNPLUGGED                   = new OnkyoTXNR616SurroundModeTSE("UNPLUGGED");
   public static final OnkyoTXNR616SurroundModeTSE STUDIO_MIX                  = new OnkyoTXNR616SurroundModeTSE("STUDIO_MIX");
   public static final OnkyoTXNR616SurroundModeTSE TV_LOGIC                    = new OnkyoTXNR616SurroundModeTSE("TV_LOGIC");      
   public static final OnkyoTXNR616SurroundModeTSE ALL_CH_STEREO               = new OnkyoTXNR616SurroundModeTSE("ALL_CH_STEREO");
   public static final OnkyoTXNR616SurroundModeTSE THEATER_DIMENSIONAL         = new OnkyoTXNR616SurroundModeTSE("THEATER_DIMENSIONAL");
   public static final OnkyoTXNR616SurroundModeTSE ENHANCED_7                  = new OnkyoTXNR616SurroundModeTSE("ENHANCED_7");      
   public static final OnkyoTXNR616SurroundModeTSE MONO                        = new OnkyoTXNR616SurroundModeTSE("MONO");
   public static final OnkyoTXNR616SurroundModeTSE PURE_AUDIO                  = new OnkyoTXNR616SurroundModeTSE("PURE_AUDIO");
   public static final OnkyoTXNR616SurroundModeTSE FULL_MONO                   = new OnkyoTXNR616SurroundModeTSE("FULL_MONO");
   public static final OnkyoTXNR616SurroundModeTSE AUDYSSEY_DSX                = new OnkyoTXNR616SurroundModeTSE("AUDYSSEY_DSX");      
   public static final OnkyoTXNR616SurroundModeTSE WHOLE_HOUSE_MODE            = new OnkyoTXNR616SurroundModeTSE("WHOLE_HOUSE_MODE");      
   public static final OnkyoTXNR616SurroundModeTSE GENRE_STAGE                 = new OnkyoTXNR616SurroundModeTSE("GENRE_STAGE");      
   public static final OnkyoTXNR616SurroundModeTSE GENRE_ACTION                = new OnkyoTXNR616SurroundModeTSE("GENRE_ACTION");      
   public static final OnkyoTXNR616SurroundModeTSE GENRE_MUSIC                 = new OnkyoTXNR616SurroundModeTSE("GENRE_MUSIC");      
   public static final OnkyoTXNR616SurroundModeTSE GENRE_SPORTS                = new OnkyoTXNR616SurroundModeTSE("GENRE_SPORTS");      
   public static final OnkyoTXNR616SurroundModeTSE STRAIGHT                    = new OnkyoTXNR616SurroundModeTSE("STRAIGHT");      
   /**
    * From here on, several constants form families that share a suffix such as _CINEMA, _MUSIC or
    * _GAMES, and the list below keeps them in the same order as they are declared.
    */
   public static final OnkyoTXNR616SurroundModeTSE DOLBY_EX                    = new OnkyoTXNR616SurroundModeTSE("DOLBY_EX");
   public static final OnkyoTXNR616SurroundModeTSE THX_CINEMA                 = new OnkyoTXNR616SurroundModeTSE("THX_CINEMA");
   public static final OnkyoTXNR616SurroundModeTSE THX_SURROUND_EX            = new OnkyoTXNR616SurroundModeTSE("THX_SURROUND_EX");      
   public static final OnkyoTXNR616SurroundModeTSE THX_MUSIC                   = new OnkyoTXNR616SurroundModeTSE("THX_MUSIC");
   public static final OnkyoTXNR616SurroundModeTSE THX_GAMES                   = new OnkyoTXNR616SurroundModeTSE("THX_GAMES");
   public static final OnkyoTXNR616SurroundModeTSE U2_S2_CINEMA                = new OnkyoTXNR616SurroundModeTSE("U2_S2_CINEMA");
   public static final OnkyoTXNR616SurroundModeTSE U2_S2_MUSIC                 = new OnkyoTXNR616SurroundModeTSE("U2_S2_MUSIC");
   public static final OnkyoTXNR616SurroundModeTSE U2_S2_GAMES                 = new OnkyoTXNR616SurroundModeTSE("U2_S2_GAMES");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_MOVIE                  = new OnkyoTXNR616SurroundModeTSE("PLII_MOVIE");
   public static final OnkyoTXNR616SurroundModeTSE PLII_MUSIC                 = new OnkyoTXNR616SurroundModeTSE("PLII_MUSIC");
   public static final OnkyoTXNR616SurroundModeTSE NEO6_CINEMA                 = new OnkyoTXNR616SurroundModeTSE("NEO6_CINEMA");      
   public static final OnkyoTXNR616SurroundModeTSE NEO6_MUSIC                  = new OnkyoTXNR616SurroundModeTSE("NEO6_MUSIC");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_THX_CINEMA             = new OnkyoTXNR616SurroundModeTSE("PLII_THX_CINEMA");      
   public static final OnkyoTXNR616SurroundModeTSE NEO6_THX_CINEMA             = new OnkyoTXNR616SurroundModeTSE("NEO6_THX_CINEMA");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_GAME                   = new OnkyoTXNR616SurroundModeTSE("PLII_GAME");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_THX_GAMES              = new OnkyoTXNR616SurroundModeTSE("PLII_THX_GAMES");      
   public static final OnkyoTXNR616SurroundModeTSE NEO6_THX_GAMES              = new OnkyoTXNR616SurroundModeTSE("NEO6_THX_GAMES");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_THX_MUSIC              = new OnkyoTXNR616SurroundModeTSE("PLII_THX_MUSIC");      
   public static final OnkyoTXNR616SurroundModeTSE NEO6_THX_MUSIC              = new OnkyoTXNR616SurroundModeTSE("NEO6_THX_MUSIC");      
   /**
    * These four PLIIz_HEIGHT constants are declared and listed as a block: the plain one first,
    * then its three THX_ variants.
    */
   public static final OnkyoTXNR616SurroundModeTSE PLIIz_HEIGHT                = new OnkyoTXNR616SurroundModeTSE("PLIIz_HEIGHT");      
   public static final OnkyoTXNR616SurroundModeTSE PLIIz_HEIGHT_THX_CINEMA     = new OnkyoTXNR616SurroundModeTSE("PLIIz_HEIGHT_THX_CINEMA");      
   public static final OnkyoTXNR616SurroundModeTSE PLIIz_HEIGHT_THX_MUSIC      = new OnkyoTXNR616SurroundModeTSE("PLIIz_HEIGHT_THX_MUSIC");      
   public static final OnkyoTXNR616SurroundModeTSE PLIIz_HEIGHT_THX_GAMES      = new OnkyoTXNR616SurroundModeTSE("PLIIz_HEIGHT_THX_GAMES");      
   /**
    * The last three constants pair an existing PLII mode name with the _AUDYSSEY_DSX suffix.
    * PLII_GAME_AUDYSSEY_DSX is the fiftieth and final constant before the list.
    */
   public static final OnkyoTXNR616SurroundModeTSE PLII_MOVIE_AUDYSSEY_DSX     = new OnkyoTXNR616SurroundModeTSE("PLII_MOVIE_AUDYSSEY_DSX");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_MUSIC_AUDYSSEY_DSX     = new OnkyoTXNR616SurroundModeTSE("PLII_MUSIC_AUDYSSEY_DSX");      
   public static final OnkyoTXNR616SurroundModeTSE PLII_GAME_AUDYSSEY_DSX      = new OnkyoTXNR616SurroundModeTSE("PLII_GAME_AUDYSSEY_DSX");

   /**
    * Must stay after all the constants: static fields initialize top to bottom, so if this
    * declaration moved above any of them, the array would capture null for that mode. The array's
    * element type is TypeSafeEnumBase, and TypeSafeEnumBase.INVALID is appended after the 50
    * modes. Collections.unmodifiableList makes add, remove and set throw
    * UnsupportedOperationException, so every caller sees the same 51 entries. The list is a raw
    * List, so elements come back as Object and need a cast.
    */
   public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
   { STEREO, DIRECT, SURROUND, FILM, THX, ACTION, MUSICAL, ORCHESTRA, UNPLUGGED, STUDIO_MIX, TV_LOGIC,                   
	 ALL_CH_STEREO, THEATER_DIMENSIONAL, ENHANCED_7, MONO, PURE_AUDIO, FULL_MONO, AUDYSSEY_DSX, WHOLE_HOUSE_MODE, 
     GENRE_STAGE, GENRE_ACTION, GENRE_MUSIC, GENRE_SPORTS, STRAIGHT, DOLBY_EX, THX_CINEMA, THX_SURROUND_EX, 
     THX_MUSIC, THX_GAMES, U2_S2_CINEMA, U2_S2_MUSIC, U2_S2_GAMES, PLII_MOVIE, PLII_MUSIC,
     NEO6_CINEMA, NEO6_MUSIC,
     PLII_THX_CINEMA, NEO6_THX_CINEMA, 
     PLII_GAME, PLII_THX_GAMES, NEO6_THX_GAMES, PLII_THX_MUSIC, NEO6_THX_MUSIC, 
     PLIIz_HEIGHT, PLIIz_HEIGHT_THX_CINEMA, PLIIz_HEIGHT_THX_MUSIC, PLIIz_HEIGHT_THX_GAMES, 
     PLII_MOVIE_AUDYSSEY_DSX, PLII_MUSIC_AUDYSSEY_DSX, PLII_GAME_AUDYSSEY_DSX, TypeSafeEnumBase.INVALID}));
}
