package com.brirovia.photosticker.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.utils.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Posts the image using the token saved by an earlier login, then finishes the activity.
 */
final class TwitterPostStatusTask extends AsyncTask<Object, Void, Integer> {

	private final LoginTwitterUsingActivity activity;
	
	TwitterPostStatusTask(LoginTwitterUsingActivity activity){
		super();
		this.activity = activity;
	}
	
	protected Integer doInBackground(Object... params) {
		return postStatusWithSavedToken();
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Code 0 is success, 1 is a missing file and 2 is a post failure; any code gives a toast.
        if(result == 0) {
			//分享成功
			Toast.makeText(this.activity, this.activity.getString(R.string.weibosdk_send_sucess), Toast.LENGTH_SHORT).show();
		}else if (result == 1) {
			//取り込んだ画像が存在しなかった時のエラー
			//file not exist
			Toast.makeText(this.activity, this.activity.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
        }else if (result == 2) {
			//Toastでエラー表示
			//分享失败
			Toast.makeText(this.activity, this.activity.getString(R.string.weibosdk_send_failed), Toast.LENGTH_SHORT).show();
        }
    	this.activity.finish();

    }

	private Integer postStatusWithSavedToken(){
		Integer result = null;
	    //投稿する
		Log.d("LoginTwitterUsingActivity", "updateStatus go");
		// Builds the token from the stored key and secret; the activity starts this task only when
		// an earlier login saved them.
		this.activity.twitter.setOAuthAccessToken(new AccessToken(PreferenceStore.getString("twitter_key"), PreferenceStore.getString("twitter_secret")));
		
		//投稿文言を取得
		StatusUpdate statusUpdate = new StatusUpdate(activity.getString(R.string.menu_newsetting_sharetofriend_subject));
		
		try {
			// A missing file, or no path at all (the editor could not write the picture), stops the
			// post before any upload, which gives code 1.
			if (this.activity.filePath == null) {
				throw new FileNotFoundException("no file path");
			}
			statusUpdate.setMedia("pic", new FileInputStream(new File(this.activity.filePath)));
			this.activity.twitter.updateStatus(statusUpdate);
			Log.d("LoginTwitterUsingActivity", "updateStatus go success");

			//分享成功
			result = 0;

		} catch (FileNotFoundException e) {
			Log.d("LoginTwitterUsingActivity", "FileNotFoundException " + e.getMessage());
			//取り込んだ画像が存在しなかった時のエラー
			result = 1;
		} catch (TwitterException e) {
			Log.d("LoginTwitterUsingActivity", "TwitterException " + e.getMessage());
			result = 2;
		}
		
		return result;
	}

}
