/*
 * Screen for composing a circle post: a title, body text with an emoji panel, pictures picked from
 * the local album, and an optional address written into the body as a trailing "— 在 name 。"
 * suffix. onCreate runs initViews, which wires the inputs and listeners and depends on the footer
 * views found by initInputFooter, and then initData, which reads the launching intent, binds the
 * group spinner and asks the post request to load the user's groups. Text changes and picture
 * changes re-run updatePostButton, so the title-bar post action is enabled only when something has
 * been entered. addressName and oldAddressName record the current suffix so it can be found and
 * replaced, and so taps and touches keep the cursor in front of it.
 */
package com.selvono.android.common.ui.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.album.LocalAlbumPreActivity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.inputfooter.FacePagerAdapter;
import com.selvono.android.common.ui.base.inputfooter.SelectedPicsManager;
import com.selvono.android.common.ui.base.map.ChooseAddressActivity;
import com.selvono.android.common.ui.widget.MyViewPager;
import com.selvono.android.common.ui.widget.circlepageindicator.CirclePageIndicator;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the post screen; it is its own listener for text changes, clicks, focus, touch
 * and spinner selection on its views.
 */
@SuppressLint("NewApi")
public class DynamicPostActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
    
    /**
     * 事件列表
     */
    public static List<DynamicDetail>  dynamicDetails = new ArrayList<DynamicDetail>();
    /**
     * Returns the shared static list itself rather than a copy, so every caller sees the same
     * entries and later additions for the life of the process.
     */
    public static List<DynamicDetail> getPostingDynamics() {
        return dynamicDetails;
    }
    /**
     * 添加一个事件
     * @param dynamicDetail
     */
    public static void addPostingDynamic(DynamicDetail dynamicDetail){
        // Inserting at index 0 keeps the list newest-first.
        dynamicDetails.add(0,dynamicDetail);
    }
    
    
    SpannableStringBuilder spannable;
    private int maxImageCount = 40;// 发表一个动态最多可以添加的图片个数
    /**
     * Created in initViews before anything reads it; its size drives the album limit, the post
     * button and the picture strip's visibility.
     */
    ArrayList<ImageEntity> images = null;// 填充图片列表

    // 表情的相关View
    MyViewPager facePager;// 表情图片的滚动栏框架
    CirclePageIndicator pageIndicator;// 表情图片面板的指示器
    
    // 照片显示的相关View
    Spinner issueRangeSpinner;
    EditText titleEdit;
    EditText contentEdit;
    RadioButton expressionButton;
    RadioButton cameraButton;
    CircleDataApi circleDataApi;
    RadioButton locationButton;
    View expressionLayout;
    View picsLayout;
    TextView locationText;
    LinearLayout picsContainer;
    HorizontalScrollView picsScrollView;
    List<MyGroupEntity> groups;
    
    
    
    // 数据
    SelectedPicsManager picsManager;
    /**
     * Set from the intent in initViews, overwritten by the circle data API's current id in
     * initData, and replaced again whenever a spinner item is selected.
     */
    int circleId;
    int circleGroupId;
    int selectedGroupPosition;
    /**
     * Reset to 0 in onCreate and passed to the address chooser each time it opens.
     */
    int addressPosition;
    private UserSetting userSetting;
    String circleName;
    List<String> groupNames;
    City city;
    ChoiceAddressEntity choiceAddress;
    /**
     * Stays 0.0f here and is passed unchanged to loadMyGroups.
     */
    private float searchRange = 0.0f;
    private DynamicPostRequest dynamicPostRequest;
    /**
     * Name of the most recently chosen address; while it is empty, the content click handler
     * builds no suffix.
     */
    String addressName = "";
    /**
     * Name inside the suffix currently in the body, used to rebuild that exact suffix string so it
     * can be stripped.
     */
    String oldAddressName = "";
    /**
     * Body text without the address suffix, as last computed by the content click or by address
     * selection; onTouch uses its length as the cursor limit.
     */
    String contentText = "";
    String contentWithAddress = "";
    // 辅助工具
    ArrayAdapter<String> groupAdapter = null;
    ErrorLogger errorLogger = new ErrorLogger();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressPosition = 0;
        // initViews must come before initData, because initData binds the spinner that initViews
        // looks up.
        initViews();
        initData();
    }
    private void initViews(){
        // Created first because updatePostButton, called later in this method, reads its size.
        images = new ArrayList<ImageEntity>();
        circleDataApi = AppContext.getInstance().getCircleDataApi();
        issueRangeSpinner = (Spinner)findViewById(R.id.s_issue_range);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        expressionButton = (RadioButton) findViewById(R.id.rb_expression);
        cameraButton = (RadioButton) findViewById(R.id.rb_camer);
        locationButton = (RadioButton) findViewById(R.id.rb_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        titleBar.setRightClickListener(postClickListener);
        titleBar.setRightText(R.string.post);
        titleBar.setTitle(R.string.title_activity_dynamic_post);
        expressionButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        titleEdit.addTextChangedListener(this);
        contentEdit.addTextChangedListener(this);
        locationText.setOnClickListener(this);
        titleEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        contentEdit.setOnTouchListener(this);
        setInputEnabled(true);
        // Must run before the picsLayout visibility call at the end of this method, since this is
        // where picsLayout and the other footer views are looked up.
        initInputFooter();
        UIHelper.hideKeyboard(titleEdit);
        updatePostButton();
        // This intent value does not last: initData overwrites it with the circle data API's
        // current id.
        circleId = getIntent().getIntExtra("circleId", 0);
        city = AppContext.getInstance().getCityProvider().getCurrentCity();
        picsLayout.setVisibility(View.GONE);
    }
    
    private void initData(){
        circleGroupId = getIntent().getIntExtra("circleGroupId", 0);
        // Requires the intent to carry extras; CircleName defaults to null when it is absent.
        circleName = getIntent().getExtras().getString("CircleName",null);
        circleId = AppContext.getInstance().getCircleDataApi().getCurrentCircleId();
        groupNames =  new ArrayList<String>();
        dynamicPostRequest = AppContext.getInstance().getDynamicPostRequest();
        // The adapter is backed by groupNames, so spinner positions index that list.
        groupAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,groupNames);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        issueRangeSpinner.setAdapter(groupAdapter);
        issueRangeSpinner.setOnItemSelectedListener(this);
        // Results are delivered to groupListCallback.
        dynamicPostRequest.loadMyGroups(this, groupListCallback, searchRange,circleId);
    }
//[---logic code------------------------------------------------------------------------
    /**
     * 获取组织
     */
    ResultCallback<MyGroupListWrapper> groupListCallback = new MyGroupListCallback(this);

    /**
     * 发表动态
     */
    View.OnClickListener postClickListener = new PostClickListener(this);
    
    /**
     * Given to the picture manager as its add action; it opens the album with the remaining
     * picture allowance.
     */
    View.OnClickListener addClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            openAlbum();
        }};
    
    /**
     * The deleted picture's position is carried in the view's tag as an Integer.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            removeImage((Integer)v.getTag());
            refreshPics();
            updatePostButton();
        }};

    
//][---logic code------------------------------------------------------------------------
    
    
//[---inputfoot init code------------------------------------------------------------------------
    private void initInputFooter(){
        facePager = (MyViewPager)findViewById(R.id.face_viewpager);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        expressionLayout = findViewById(R.id.v_expression);
        picsLayout = findViewById(R.id.v_pics);
        picsContainer = (LinearLayout)findViewById(R.id.lin_pics_h);
        picsScrollView = (HorizontalScrollView)findViewById(R.id.scroll_h);
        FacePagerAdapter facePagerAdapter =  new FacePagerAdapter(this, contentEdit);
        facePager.setAdapter(facePagerAdapter);
        pageIndicator.setViewPager(facePager);
        pageIndicator.setFillColor(Color.rgb(0x77, 0x77, 0x77));
        pageIndicator.setSnap(true);
        picsManager = new  SelectedPicsManager(this, picsContainer, addClickListener,new ImageDeleteClickListener(this));
    }
    
    /**
     * Enables or disables the three footer toggles together.
     */
    private void setInputEnabled(boolean enable){
        expressionButton.setEnabled(enable);
        cameraButton.setEnabled(enable);
        locationButton.setEnabled(enable);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_post;
    }
//]---inputfoot init code------------------------------------------------------------------------
    
    
//[---listener code----------------------------------------------------------------------
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change on the title or body, gained or lost, hides the emoji panel and shows
        // the picture strip only when pictures are held.
        expressionLayout.setVisibility(View.GONE);
        updatePicsVisibility();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Showing the emoji panel unchecks the camera toggle and hides the soft keyboard.
            case R.id.rb_expression:
                cameraButton.setChecked(false);
                expressionLayout.setVisibility(View.VISIBLE);
                UIHelper.hideKeyboard(titleEdit);
                break;
            case R.id.rb_camer:
                expressionButton.setChecked(false);
                openAlbum();
                expressionLayout.setVisibility(View.GONE);
                UIHelper.hideKeyboard(titleEdit);
                break;
            // The location toggle and the location label both open the address chooser at
            // addressPosition.
            case R.id.rb_location:
                ChooseAddressActivity.start(this,new AddressCallback(this),addressPosition);
                break;
            case R.id.et_title:
                expressionLayout.setVisibility(View.GONE);
                cameraButton.setChecked(false);
                expressionButton.setChecked(false);
                updatePicsVisibility();
                break;
            case R.id.tv_location:
                ChooseAddressActivity.start(this,new AddressCallback(this),addressPosition);
                break;
            case R.id.et_content:
                expressionLayout.setVisibility(View.GONE);
                cameraButton.setChecked(false);
                expressionButton.setChecked(false);
                updatePicsVisibility();
               
                // The selection end is read before the text is split, so it can be compared with
                // the body and suffix lengths below.
                int end = contentEdit.getSelectionEnd();
                contentText = "";
                contentWithAddress = "";
                contentText = contentEdit.getText().toString();
                // Cut off the suffix built from oldAddressName, leaving only the body the user
                // typed.
                if(!StringUtils3.isEmpty(oldAddressName)){
                    if(contentText.contains(oldAddressName)){
                        String endString = "\u2014 在 " + oldAddressName + " 。";
                        int endIndex = contentText.indexOf(endString);
                        if(endIndex >= 0){
                            contentText = contentText.substring(0, endIndex);
                        }
                    }
                }
                // Rebuild the full text with the current address, so its length marks where the
                // suffix ends.
                if(!StringUtils3.isEmpty(addressName)){
                    contentWithAddress = contentText + "\u2014 在 " + addressName + " 。";
                }
                int l = contentWithAddress.length(); //整个字符串的长度
                int lT = contentText.length(); //除去地址的字符串的长度
                // This applies only when a suffix exists. Example: body "hi" and address "Park"
                // give "hi— 在 Park 。" of 12 characters, so lT becomes 2+3=5 and l becomes 11. A
                // cursor end from 6 through 10, inside the address part, reopens the chooser.
                if(lT < l){
                    if(lT == 0){
                        lT = lT + 3;
                    }
                    else if(lT > 0){
                        lT = lT +3;
                    }
                    l = l - 1;
                    // 点击位置落在地址文字内时重新选择地址
                    if(lT < end && end < l){
                        ChooseAddressActivity.start(this,new AddressCallback(this),addressPosition);
                        
                    }
                }
                // A cursor past the body is moved to the body's end, so new typing lands before
                // the suffix.
                if(end > contentText.length()){
                    contentEdit.setSelection(contentText.length());
                }
                break;
                
        }
    }
//]---listener code----------------------------------------------------------------------
 
//[---activity call back area----------------------------------------

    void removeImage(int position){
        // Renumbers by num, not by list order: each entry whose num is larger than that of the
        // entry at position drops by one. For example, with nums 1, 2, 3 and position pointing at
        // 2, the third entry gets num 2. A position outside the list throws
        // IndexOutOfBoundsException.
        ImageEntity removeImage = images.get(position);
        for(int i = 0; i < images.size();i++){
            ImageEntity image = images.get(i);
            if(removeImage.getNum() < image.getNum()){
                image.setNum(image.getNum()-1);
                images.set(i, image);
            }
        }
    }
    
    
    /*********************************相册选择*****************************************/
    final void openAlbum(){
        Intent albumIntent = new Intent(this,LocalAlbumPreActivity.class);
        // The album limit works out to maxImageCount minus the pictures already held, e.g. 40 - 3
        // = 37; the current selection goes along under selectedAlbumImages.
        albumIntent.putExtra("maxImageCount", maxImageCount - 1 - images.size() + 1);
        albumIntent.putExtra("selectedAlbumImages", images);
        // Request code 10051 is the one onActivityResult handles.
        startActivityForResult(albumIntent, 10051);
    }
     
    final void refreshPics(){
    }    
    
    final void updatePostButton(){
        // The setting is reloaded on every call, and both branches apply one rule: enabled when
        // the title, the body or the picture list is non-empty.
        userSetting = UserSettingStore.getInstance().loadSetting();
        if(userSetting.isIsNightMode()){
            if(titleEdit.getText().toString().length() > 0 || images.size() > 0 || contentEdit.getText().toString().length() > 0){
                titleBar.setRightEnabled(true);
            }else{
                titleBar.setRightEnabled(false);
            }
        }else{
            if(titleEdit.getText().toString().length() > 0 || images.size() > 0  || contentEdit.getText().toString().length() > 0){
                titleBar.setRightEnabled(true);
            }else{
                titleBar.setRightEnabled(false);
            }
        }
    }
     
    private void setImages(List<ImageEntity> images){
         // A null or empty list leaves the current pictures and panels untouched.
         if(images == null || images.size() <= 0){
             return;
         }
         picsLayout.setVisibility(View.VISIBLE);
         expressionLayout.setVisibility(View.GONE);
         // The contents are copied into the existing field list instead of replacing the
         // reference.
         this.images.clear();
         this.images.addAll(images);
         picsManager.setImages(images);
         refreshPics();
         updatePostButton();
         // Posted so it runs after the new thumbnails are laid out; the scroll view clamps the
         // oversized offset, leaving the strip at its far end.
         picsScrollView.post(new Runnable() {
             @Override
             public void run() {
                 picsScrollView.scrollBy(100000, 100000);
                 picsScrollView.invalidate();
             }
         });
         
     }
     
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);         
         // Only RESULT_OK with request 10051 is handled; any other result keeps the current
         // pictures.
         switch (resultCode){
             case RESULT_OK:
                 switch(requestCode){
                    case 10051: // 发布事件选择图片返回
                        // With no data, the pictures stay as they were and only their visibility
                        // is refreshed.
                        if(data == null){
                            updatePicsVisibility();
                            break;
                        }
                        List<ImageEntity> images = (ArrayList<ImageEntity>)data.getSerializableExtra("selectedAlbumImages");
                        // A non-empty returned list replaces the pictures through setImages, and
                        // an empty or missing one clears the held list.
                        if(images != null && images.size() != 0){
                            setImages(images);
                        }else{
                            this.images.clear();
                        }
                        updatePicsVisibility();
                     break;
                 }
             break;
         }
         
     }
     
     
     private void updatePicsVisibility(){
         if(images == null || images.size() <= 0){
             picsLayout.setVisibility(View.GONE);
         }else{
             picsLayout.setVisibility(View.VISIBLE);
         }
         
     }
    
//[---listener area----------------------------------------	
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke in the title or body rechecks whether posting is allowed.
        updatePostButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
       // On finger up, a cursor placed past the last computed body length is pulled back in front
       // of the address suffix; returning false lets the EditText still handle the touch.
       if(event.getAction() == MotionEvent.ACTION_UP){
           if(contentText != null){
               int end = contentEdit.getSelectionEnd();
               if(end > contentText.length()){
                   contentEdit.setSelection(contentText.length());
               }
           }
       }
       return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes the adapter's groupNames and is applied directly to groups, so both
        // lists must keep the same order and size; the chosen group's circle id and name replace
        // the earlier ones.
        circleId = groups.get(position).getCircleId();
        circleName = groups.get(position).getCircleName();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
    
    /**
     * Replaces the address suffix in the body with one for the newly chosen address and moves the
     * cursor to the end.
     */
    ChooseAddressActivity.OnAddressSelectedListener addressCallback = new ChooseAddressActivity.OnAddressSelectedListener(){
        
        @Override
        public void onAddressSelected(ChoiceAddressEntity addressEntity) {
            contentText = contentEdit.getText().toString();
            String title = "";
            String text =  "";
            // The old suffix is built from oldAddressName before that field is cleared, so the
            // previous address text can still be found and cut.
            String endString =  "\u2014 在 " + oldAddressName + " 。";
            oldAddressName = "";
            addressName = addressEntity.getName();
            if(contentText != null && !StringUtils3.isEmpty(contentText)){
                if(contentText.contains(endString)){
                    contentText = contentText.substring(0, contentText.indexOf(endString));
                }
            }
            text = contentText;
            title = "— 在 "+addressEntity.getName()+" 。";
            if(!"".equals(text)){
                contentText = text;
            }
            // Example: body "hi— 在 Park 。" with the new address "Lake" becomes "hi— 在 Lake 。", and
            // the cursor is placed after the last character.
            contentText = contentText + title;
            contentEdit.setText(contentText);
            contentEdit.setSelection(contentText.length());
            // Recorded so the next selection or content click can locate this suffix.
            oldAddressName = addressEntity.getName();
            updatePostButton();
        }
    };
//]---listener area----------------------------------------   

}
