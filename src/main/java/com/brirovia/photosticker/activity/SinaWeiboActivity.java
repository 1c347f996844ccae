/*
 * Composer for a Weibo post that carries the picture named by the 'file_path' extra. The toolbar
 * buttons add text to the edit field (a topic prefix, a friend's name returned by
 * SinaChooseFriendActivity, or a bracketed face tag), show or hide the face panel, and switch
 * location on or off. The top bar's right button sends the text, optional coordinates and file
 * through WeiboShare. The face panel is a three-page ViewPager with a row of dots, and currentPage
 * is shared by page building and dot tracking, so the pages must be created before initDots resets
 * it.
 */
package com.brirovia.photosticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovia.photosticker.R;
import com.brirovia.photosticker.adapter.FacePagerAdapter;
import com.brirovia.photosticker.adapter.FaceAdapter;
import com.brirovia.photosticker.utils.LocationHelper;
import com.brirovia.photosticker.utils.WeiboShare;
import com.brirovia.photosticker.widget.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SinaWeiboActivity extends BaseActivity implements OnPageChangeListener,
        View.OnClickListener {
    private TopBar topBar;
    private EditText contentEdit;
    TextView lengthText;
    private Button toButton;
    private Button topicButton;
    private Button faceButton;
    private Button locationButton;
    private Button locationIndicator;
    private LinearLayout faceLayout;
    private String filePath;
    private ImageView shareImage;
    private ViewPager facePager;
    private List<View> facePages;
    private ImageView[] dots;
    private int currentPage = 0;
    /**
     * Request code for the friend picker; onActivityResult acts only on this code.
     */
    private static int chooseFriendRequestCode = 1001;
    private boolean locationEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_weibo);
        filePath = this.getIntent().getStringExtra("file_path");
        if (filePath == null) {
            finish();
            return;
        }
        contentEdit = (EditText) this.findViewById(R.id.edit_content);
        locationIndicator = (Button)this.findViewById(R.id.iv_location_here);
        lengthText = (TextView) this.findViewById(R.id.txt_content_length);
        toButton = (Button) this.findViewById(R.id.btn_to);
        locationButton = (Button) this.findViewById(R.id.btn_location);
        faceButton = (Button) this.findViewById(R.id.btn_face);
        topicButton = (Button) this.findViewById(R.id.btn_topic);
        topBar = (TopBar) this.findViewById(R.id.topbar);
        shareImage = (ImageView) this.findViewById(R.id.image_share);
        faceLayout = (LinearLayout) this.findViewById(R.id.layout_show_face);
        toButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        topBar.setRightButtonText(this.getString(R.string.weibosdk_send));
        topBar.setRightButtonTextColor(this.getResources().getColor(android.R.color.white));
        topBar.setTitle(this.getString(R.string.share_sina));
        topBar.setRightButtonClickListener(this);
        topBar.setBackgroundResource(R.drawable.sina_top_bk);
        topBar.setLeftIcon(R.drawable.top_bar_return);
        topBar.setRightButtonDrawable(R.drawable.sina_send_selector);
        // finish() only schedules closing, so when the file is gone the face pager below is still
        // set up; the preview and text watcher are added only for an existing file.
        File file = new File(filePath);
        if (!file.exists()) {
            finish();
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            shareImage.setImageBitmap(bitmap);
            contentEdit.addTextChangedListener(new SinaWeiboTextWatcher(this));
        }
        facePager = (ViewPager) findViewById(R.id.view_page_face);
        // Each createFacePage call gives its FaceAdapter the current value of currentPage and then
        // increments it, so the three pages get indexes 0, 1 and 2 and currentPage ends at 3.
        facePages = new ArrayList<View>();
        facePages.add(createFacePage());
        facePages.add(createFacePage());
        facePages.add(createFacePage());

        facePager.setAdapter(new FacePagerAdapter(facePages));
        facePager.setCurrentItem(0);
        facePager.setOnPageChangeListener(this);

        // Must run after the pages are built: it resets currentPage from 3 back to 0, which
        // onPageSelected relies on to index dots.
        initDots();
    }

    @Override
    public void onClick(View view) {
        // One listener serves the four toolbar buttons, the face panel and the top bar's send
        // button, told apart by view id.
        if (view.getId() == R.id.btn_to) {
            Intent intent = new Intent(this, SinaChooseFriendActivity.class);
            startActivityForResult(intent, chooseFriendRequestCode);
        } else if (view.getId() == R.id.btn_topic) {
            String topicPrefix = this.getString(R.string.your_topic);
            // The topic text is appended at the end and the cursor is moved after it, wherever the
            // cursor was before.
            String newContent = contentEdit.getText().toString() + topicPrefix;
            contentEdit.setText(newContent);
            contentEdit.setSelection(contentEdit.length());
        } else if (view.getId() == R.id.btn_face) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (faceLayout.getVisibility() == View.GONE) {
                faceLayout.setVisibility(View.VISIBLE);
            } else {
                faceLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.btn_location) {
            // Turning location on starts a request and shows the indicator. Coordinates are read
            // only when sending, so a post sent while location is off carries null latitude and
            // longitude.
            locationEnabled = !locationEnabled;
            if(locationEnabled){
                LocationHelper.requestLocation();
                locationIndicator.setVisibility(View.VISIBLE);
            }else {
                locationIndicator.setVisibility(View.INVISIBLE);
            }
        } else if (view.getId() == R.id.top_bar_right_btn) {
            String content = contentEdit.getText().toString();
            String latitude = null;
            String longitude = null;
            if(locationEnabled){
                latitude = LocationHelper.getLatitude();
                longitude = LocationHelper.getLongitude();
            }
            // postStatus receives the activity, the post text, the coordinates or nulls, and the
            // picture path; the reply goes to a SinaWeiboShareCallback holding this activity.
            WeiboShare.create(this).postStatus(this, content, latitude, longitude, filePath,
                    new SinaWeiboShareCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == chooseFriendRequestCode) {
            // The picker must return result code 0 with a 'name' extra; for example, text 'Hi '
            // and name '@friend' become 'Hi @friend ' with the cursor at the end.
            if (resultCode == 0 && data != null) {
                String name = data.getStringExtra("name");
                String newContent = contentEdit.getText().toString() + name + " ";
                contentEdit.setText(newContent);
                contentEdit.setSelection(contentEdit.length());
            }
        }

    }

    private void initDots() {
        // Expects dot_layout to hold at least three ImageView children; all start enabled, and the
        // dot for page 0 is disabled to mark it as current.
        dots = new ImageView[3];
        currentPage = 0;
        LinearLayout layout = (LinearLayout) findViewById(R.id.dot_layout);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (ImageView) layout.getChildAt(i);
            dots[i].setEnabled(true);
        }
        dots[currentPage].setEnabled(false);
    }

    private View createFacePage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sina_face_page, null);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view_face);
        gridView.setAdapter(new FaceAdapter(this, currentPage));
        currentPage++;
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swaps the marker: moving from page 0 to page 2 re-enables dot 0, disables dot 2 and
        // stores 2.
        dots[currentPage].setEnabled(true);
        dots[position].setEnabled(false);
        currentPage = position;
    }

    public final void insertFace(String faceTag) {
        // A tag such as 'smile' is appended as '[smile]', and the face panel is hidden after each
        // pick.
        String newContent = contentEdit.getText().toString() + "[" + faceTag + "]";
        contentEdit.setText(newContent);
        contentEdit.setSelection(contentEdit.length());
        faceLayout.setVisibility(View.GONE);
    }

}
