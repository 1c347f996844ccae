/*
 * Handles the reply to the mixi album-list request for MixiClientActivity and picks the upload
 * path. Fatal, error and cancel all show the same failure toast and finish the activity. A
 * successful reply is parsed into PhotoEntity albums. If at least one album exists, its id becomes
 * activity.albumId and uploadPhoto runs; otherwise createAlbum is called so that an album is made
 * first.
 */
package com.brirovia.photosticker.activity;

import android.os.Bundle;
import android.util.Log;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.model.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import jp.mixi.android.sdk.CallbackListener;
import jp.mixi.android.sdk.ErrorInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MixiAlbumListener implements CallbackListener {

	private final MixiClientActivity activity;
	
	MixiAlbumListener(MixiClientActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFatal(ErrorInfo error) {
	  Log.d("MixiClientActivity", "getAlbumId fatal" + error.getMessage());
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
	  activity.finish();
	}
	@Override
	public void onError(ErrorInfo error) {
	  Log.d("MixiClientActivity", "getAlbumId erroe" + error.getMessage());
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
	  activity.finish();
	}
	@Override
	public void onComplete(Bundle values) {

	  Log.d("MixiClientActivity", "getAlbumId onComplete" + values.toString());

	  //变量声明
	  JSONArray jsonArray;
	  JSONObject jsonObj;
	  List<PhotoEntity> albumList = null;

	  //JSON处理
	  try {
		  // JSONObjectを取得
	      String response = values.getString("response");
	      // The Bundle's "response" string holds the JSON body; a malformed body throws
	      // JSONException and ends in the catch below.
	      JSONObject json = new JSONObject(response);

	      // getInt throws JSONException if any of these three fields is absent, so even these log
	      // lines can send the reply down the failure path.
	      Log.d("MixiClientActivity", "totalResults = " + json.getInt("totalResults"));
	      Log.d("MixiClientActivity", "itemsPerPage = " + json.getInt("itemsPerPage"));
	      Log.d("MixiClientActivity", "startIndex = " + json.getInt("startIndex"));

	      //把数据转换为list
	      Object objEntry = json.get("entry");
	      // entry may be a lone JSONObject or a JSONArray, and both end up as a list: a lone
	      // object gives a one-element list, and an array of three gives three entities.
	      if( objEntry instanceof JSONObject ){
	    	  jsonObj = (JSONObject)objEntry;
	    	  albumList = new ArrayList<PhotoEntity>();
	    	  albumList.add(new PhotoEntity(jsonObj));
	      }else{
	        jsonArray = (JSONArray)objEntry;
	        //把JsonArray数据转换为PhotoEntity数组
	        albumList = new ArrayList<PhotoEntity>();
	        for (int i = 0; i < jsonArray.length(); i++) {
	          jsonObj = jsonArray.getJSONObject(i);
	          albumList.add(new PhotoEntity(jsonObj));
	        }
	      }
	      Log.d("MixiClientActivity", "albums count = " + albumList.size());

	      //ユーザーのアルバムが存在するか判定
			if(albumList.size()>0){

				//アルバムIDシーケンス生成
				List<String> albumIdList = new ArrayList<String>();
				Log.d("MixiClientActivity", "getId" + albumList.get(0).getId());
				Log.d("MixiClientActivity", "getOwnerId" + albumList.get(0).getOwnerId());
				
				// Every id is collected, but only the first album's id is used as the upload
				// target.
				for(int i=0;i < albumList.size() ;i++){
					albumIdList.add(albumList.get(i).getId());
				}
				this.activity.albumId = albumIdList.get(0);
			    MixiClientActivity.uploadPhoto(activity);

			}else{
				//如果没有专辑，创建专辑
				MixiClientActivity.createAlbum(activity);
			}

	  } catch (JSONException e) {
		Log.e("MixiClientActivity", "json exception" + e.getMessage());
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
		activity.finish();
	  }

	}
	@Override
	public void onCancel() {
	  Log.d("MixiClientActivity", "getAlbumId onCancel");
		activity.showToast(activity.getString(R.string.menu_share_msg_contentfaile));
	  activity.finish();
	}

}
