/*
 * Uploads a score bitmap in the background and, on success, fills a share Intent with the
 * resulting link and starts it. upload creates an UploadTask, whose onPreExecute shows a
 * non-cancelable progress dialog and records itself in task. Its onUploaded dismisses the dialog,
 * clears task, sets link, and then either starts the share Intent or shows an error toast.
 * UploadTask builds its dialog from activity when it is created, so upload needs the
 * three-argument constructor.
 */
package com.garvator.troikainvaders.space;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garvator.troikainvaders.R;

public class ScoreShare
{
  private Activity activity;
  private String link;
  private UploadTask task;
  private Bitmap bitmap;
  private Intent intent;

  public ScoreShare()
  {
  }

  public ScoreShare(Activity activity, Bitmap bitmap, Intent intent)
  {
    this.activity = activity;
    this.bitmap = bitmap;
    this.intent = intent;
  }

  public void upload()
  {
    // The Uri argument is null, so the upload works from the bitmap alone.
    new UploadTask(null, bitmap).execute();
  }

  void copyLink(View v)
  {
    ClipboardManager mgr = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the view with id copy_link puts the link on the clipboard, but the confirmation toast
    // is shown for any view.
    if(v.getId() == R.id.copy_link)
      mgr.setText(link);
    Toast.makeText(activity, R.string.copied_link, Toast.LENGTH_SHORT).show();
  }

  private class UploadTask extends ImageUploadTask
  {
    ProgressDialog dialog = new ProgressDialog(activity);

    protected void onPostExecute(Object result)
    {
      onUploaded((String)result);
    }

    public UploadTask(Uri imageUri, Bitmap bitmap)
    {
      super(imageUri, bitmap, activity);
    }

    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();

      dialog.setCancelable(false);
      dialog.setIcon(R.drawable.ic_launcher);
      dialog.setMessage(activity.getString(R.string.sendingscore));
      dialog.show();

      // A task recorded by an earlier upload is asked to stop without interrupting it. If that
      // call returns false, this task cancels itself instead.
      if(task != null)
      {
        // cancel running task
        if(!task.cancel(false))
        {
          // could not be cancelled (has already ended?)
          cancel(true);
        }
      }
      task = this;
      // link stays null from here until onUploaded sets it.
      link = null;
    }

    /**
     * The link comes from imageId when it is present, otherwise from imageLink. The upload counts as
     * failed only when both are null.
     */
    protected void onUploaded(String imageId)
    {
      // The base class's onPostExecute runs first with the same id, before the dialog is
      // dismissed.
      super.onPostExecute(imageId);
      dialog.cancel();
      task = null;
      Log.i("tag", "url subida: "+imageLink);

      if((imageId == null) && (imageLink == null)) // fail
      {
        link = null;
        activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Toast toast = Toast.makeText(activity, R.string.imgur_upload_error, Toast.LENGTH_LONG);
            toast.show();
          }
        });

      }
      else
      {
        // success
        if(imageId != null)
        {link = "www.i.imgur.com/" + imageId + ".png";}
        else
        {link = imageLink;}

        // The same link goes into both EXTRA_STREAM, as a Uri, and EXTRA_TEXT before the share
        // activity starts.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(link));
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The share activity is started before the please-wait toast is posted.
        activity.startActivity(intent);
        activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.pleasewait), Toast.LENGTH_LONG);
            toast.show();
          }
        });
      }
    }
  }
}
