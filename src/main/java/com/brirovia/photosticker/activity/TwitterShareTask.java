/*
 * Exchanges the OAuth verifier from Twitter's callback URL for an access token and saves it. It
 * then either reports back to a caller that expects a result or posts the share text with the
 * image at activity.filePath. exchangeTokenAndShare runs off the main thread and returns a code.
 * onPostExecute turns that code into a toast or a result and always finishes
 * LoginTwitterUsingActivity.
 */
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

final class TwitterShareTask extends AsyncTask<String, Void, Integer> {

	private final LoginTwitterUsingActivity activity;
	
	TwitterShareTask(LoginTwitterUsingActivity activity){
		super();
		this.activity = activity;
	}

	protected Integer doInBackground(String... params) {
		return exchangeTokenAndShare(params);
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Codes: 0 posted, 1 image file missing, 2 post failed, 3 token saved for a caller
        // expecting a result, 4 token exchange failed. Code 4 falls through to the last branch.
        if(result == 0) {
			//分享成功
			Toast.makeText(activity, activity.getString(R.string.weibosdk_send_sucess), Toast.LENGTH_SHORT).show();
		}else if (result == 1) {
			//取り込んだ画像が存在しなかった時のエラー
			//file not exist
			Toast.makeText(activity, activity.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
        }else if (result == 2) {
			//Toastでエラー表示
			//分享失败
			Toast.makeText(activity, activity.getString(R.string.weibosdk_send_failed), Toast.LENGTH_SHORT).show();
        }else if (result == 3) {
        	// Code 3 sets result 2 without a toast, while result 1 below marks failure for the
        	// same kind of caller.
        	activity.setResult(2);
    	} else {
            if(activity.resultExpected){
                    activity.setResult(1);
            }else{
				//Toastでエラー表示
				//分享失败
				Toast.makeText(activity, activity.getString(R.string.weibosdk_send_failed), Toast.LENGTH_SHORT).show();
            }
        }
        activity.finish();

    }

	private Integer exchangeTokenAndShare(String ... params){
		
    	int returnValue = 0;
    	
        String verifier;
        
        if(params[0].contains("tel")){
	        verifier = "".substring("".lastIndexOf(":") + 1);
	    }else{
	    	// The verifier is the value after the last "=" in the segment that starts at the last
	    	// "&". For example, "...&oauth_verifier=xyz" gives "&oauth_verifier=xyz" and then
	    	// "xyz".
	    	verifier = params[0].substring(params[0].lastIndexOf("&"));
	    	verifier = verifier.substring(verifier.lastIndexOf("=") + 1);
	    }
        
        Log.d("LoginTwitterUsingActivity", "MySyncGetTokenUpdateStatusTask " + verifier);

  		AccessToken accessToken = null;
  		
      	try {
			// Get the access token to authenticate us in the further
			accessToken = activity.twitter.getOAuthAccessToken(activity.requestToken, verifier);

			// The key and secret are saved before posting, so TwitterPostStatusTask can rebuild
			// the token from preferences without another login.
			PreferenceStore.putString("twitter_key", accessToken.getToken());
			PreferenceStore.putString("twitter_secret", accessToken.getTokenSecret());

		} catch (TwitterException e) {
			Log.d("LoginTwitterUsingActivity", "TwitterException " + e.getMessage());
			//エラートースト表示させるためのリターン値
			returnValue = 4;
			// Returning here skips the post entirely, since there is no access token to post with.
			return returnValue;
		}

	    // When the caller expects a result, the token is only saved and nothing is posted.
	    if(activity.resultExpected){
	    	returnValue = 3;
	    }else{
      		//システムフラグを変更
      		PreferenceStore.putBoolean("share_bbs_preference_key2", true);
	    	
	    	//投稿する
			try {
				Log.d("LoginTwitterUsingActivity", "updateStatus go");
				// The new token is installed on the activity's twitter client before updateStatus
				// uses it.
				activity.twitter.setOAuthAccessToken(accessToken);
				
				StatusUpdate statusUpdate = new StatusUpdate(activity.getString(R.string.menu_newsetting_sharetofriend_subject));

				// A missing image file throws FileNotFoundException before anything is sent, which
				// gives code 1; so does no path at all (the editor could not write the picture).
				if (activity.filePath == null) {
					throw new FileNotFoundException("no file path");
				}
				statusUpdate.setMedia("pic", new FileInputStream(new File(activity.filePath)));
				activity.twitter.updateStatus(statusUpdate);
				Log.d("LoginTwitterUsingActivity", "updateStatus go success");

				//分享成功
				returnValue = 0;

			} catch (FileNotFoundException e) {
				Log.d("LoginTwitterUsingActivity", "FileNotFoundException " + e.getMessage());
				//取り込んだ画像が存在しなかった時のエラー
				returnValue = 1;
			} catch (TwitterException e) {
				Log.d("LoginTwitterUsingActivity", "TwitterException " + e.getMessage());
				returnValue = 2;
			}
	    }
		
		return returnValue;
	}

}
