/*
 * Maps each of five names to a row of four frame-name strings. getFrameName picks one entry of a
 * row from a score and a name index. buildLookup must run first, since lookup stays null until
 * then, and it wraps the map so it cannot be changed.
 */
package com.garvator.troikainvaders.space.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpriteNames
{
  static String[] firstFrames = {"overlagarde1", "overlagarde2", "overlagarde3", "overlagarde4"};
  static String[] fourthFrames = {"overrajoy1", "overrajoy2", "overrajoy3", "overrajoy4"};
  static String[] thirdFrames = {"overhollande1", "overhollande2", "overhollande3", "overhollande4"};
  static String[] secondFrames = {"overdragui1", "overdragui2", "overdragui3", "overdragui4"};
  static String[] fifthFrames = {"overmerkell1", "overmerkell2", "overmerkell3", "overmerkell4"};
  /**
   * names[i] is paired with frameTable[i]. The order of this array, not the order in which the
   * frame arrays are declared, decides which row each name gets.
   */
  static String[][] frameTable = {firstFrames, secondFrames, thirdFrames, fourthFrames, fifthFrames};
  public static Map<String, String[]> lookup;
  public static String[] names = {"cagarde", "dragui", "polland", "frajoy", "merkell"};

  public static void buildLookup()
  {
    Map<String, String[]> tmp = new HashMap<String, String[]>();
    for(int i = 0; i < names.length; i++)
    {
      tmp.put(names[i], frameTable[i]);
    }
    lookup = Collections.unmodifiableMap(tmp);
  }

  /**
   * Picks the frame by score band: up to 300 gives 0, 301 to 999 gives 1, 1000 to 1999 gives 2,
   * and 2000 or more gives 3. nameIndex must be 0 to 4.
   */
  public static String getFrameName(int score, int nameIndex)
  {
    if(score <= 300)
    {
      return lookup.get(names[nameIndex])[0];
    } else if((score > 300) && (score < 1000))
    {
      return lookup.get(names[nameIndex])[1];
    } else if((score >= 1000) && (score < 2000))
    {
      return lookup.get(names[nameIndex])[2];
    } else if(score >= 2000)
    {
      return lookup.get(names[nameIndex])[3];
    }
    return "";
  }
}
