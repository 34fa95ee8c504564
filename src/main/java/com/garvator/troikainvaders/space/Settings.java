/*
 * Holds one boolean flag, true by default, in a lazily created singleton. load and save read or
 * write it as a single line in the file .spaceinvadersSettings. Each tries the primary location of
 * the given FileStorage first and its fallback location after an IOException. If both fail, the
 * in-memory value stays as it was and the errors are only logged.
 */
package com.garvator.troikainvaders.space;

import android.util.Log;

import com.garvator.troikainvaders.framework.FileStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings
{
  private static Settings instance = null;

  private boolean enabled = true;

  private Settings()
  {

  }

  public synchronized static Settings getInstance()
  {
    if(instance == null)
    {
      instance = new Settings();
    }
    return instance;
  }

  public void load(FileStorage storage)
  {
    BufferedReader in = null;
    try
    {

      in = new BufferedReader(new InputStreamReader(storage.openInput(".spaceinvadersSettings")));
      // Boolean.parseBoolean yields true only for the text true, in any letter case. Any other
      // line gives false, and so does null when the file is empty.
      enabled = Boolean.parseBoolean(in.readLine());

    } catch(IOException e)
    {
      Log.d("EN0618", e.getMessage());
      if(in != null)
        try { in.close(); } catch(IOException ex) {}
      try
      {
        in = new BufferedReader(new InputStreamReader(storage.openFallbackInput(".spaceinvadersSettings")));
        enabled = Boolean.parseBoolean(in.readLine());
      } catch(IOException ex)
      {
        Log.d("EN0618", ex.getMessage());
      }

    } catch(NumberFormatException e)
    {
      // :( It's ok, defaults save our day
    } finally
    {
      if(in != null)
      {
        try
        {
          in.close();
        } catch(IOException e) {}
      }
    }
  }

  public void save(FileStorage storage)
  {
    BufferedWriter out = null;
    try
    {
      out = new BufferedWriter(new OutputStreamWriter(storage.openOutput(".spaceinvadersSettings")));
      // Writes true or false with no line break, which load reads back with readLine.
      out.write(Boolean.toString(enabled));
      out.flush();
    } catch(IOException e)
    {
      Log.d("EN0618", e.getMessage());
      if(out != null)
        try { out.close(); } catch(IOException ex) {}
      try
      {
        out = new BufferedWriter(new OutputStreamWriter(storage.openFallbackOutput(".spaceinvadersSettings")));
        out.write(Boolean.toString(enabled));
        out.flush();
      } catch(IOException ex)
      {
        Log.d("EN0618", ex.getMessage());
      }
    } finally
    {
      // Whichever writer is in use at this point, primary or fallback, is closed here. Closing a
      // BufferedWriter also closes the stream under it.
      if(out != null)
      {
        try
        {
          out.close();
        } catch(IOException e) {}
      }
    }
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

}
