/*
 * Loads the user's profile picture off the main thread and shows it in ControlFragment's image
 * view. A picture cached in the preferences as Base64 is decoded directly. Otherwise the picture
 * is downloaded from the Facebook Graph picture URL for the user's id, then saved as PNG and
 * cached. The bitmap is kept in a field so that onPostExecute, on the main thread, can show it.
 */
package com.rentafen.core.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.rentafen.user.account.FacebookAccount;
import com.rentafen.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class UserPictureTask extends AsyncTask<Void, Void, Void> {
     final ControlFragment controlFragment;

     Bitmap picture = null;
     SharedPreferences prefs;

     public UserPictureTask(ControlFragment controlFragment, SharedPreferences prefs) {
          this.controlFragment = controlFragment;
          this.prefs = prefs;
     }

     protected Void doInBackground(Void... params) {
          try {

               // The null default tells whether a picture is cached; once it is, the empty default
               // in the second read is never used.
               if (prefs.getString("com.rentafen.userPicture", null) != null) {
                    byte[] imageBytes = Base64.decode(prefs.getString("com.rentafen.userPicture", "").getBytes(),
                            Base64.DEFAULT);
                    picture = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
               } else {
                    URL imgUrl = new URL("https://graph.facebook.com/" + ((FacebookAccount) controlFragment.user).getId() + "/picture?type=normal");
                    URLConnection conn = imgUrl.openConnection();
                    conn.connect();
                    try (InputStream in = conn.getInputStream()) {
                         picture = BitmapFactory.decodeStream(in);
                    }
                    // Data that is no image decodes to null: nothing to show or store.
                    if (picture == null) {
                         return null;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality of 100 is ignored; the bytes are then
                    // Base64-encoded to fit in a string preference.
                    picture.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
                    editor.putString("com.rentafen.userPicture", imageEncoded);
                    // commit blocks until the write finishes, and here it runs on the background
                    // thread.
                    editor.commit();
               }
          } catch (IOException e) {
               AppLog.logError("Error during facebook picture loading.");
               e.printStackTrace();
          }
          return null;
     }

     /**
      * Runs on the main thread after doInBackground. If an error comes before decoding, or the
      * data is not an image, picture stays null and the view is left unchanged.
      */
     protected void onPostExecute(Void result) {
          super.onPostExecute(result);
          if (picture != null) {
               this.controlFragment.mUserImageView.setImageBitmap(picture);
          }
     }
}
